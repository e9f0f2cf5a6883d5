/*
 * Walks the input string and yields the index ranges of the pieces between successive matches,
 * with a final piece after the last match. State -1 means not yet computed, 1 means nextItem is
 * ready and 0 means exhausted. hasNext and next compute lazily through calcNext, and next resets
 * the state so each item is returned once.
 */
package regex

import k9.p_2
import matching.MatcherInput

class MatchSequenceIterator(input: MatcherInput) : Iterator<IntRange> {
    val input: MatcherInput = input
    var nextState: Int = -1
    var nextItem: IntRange? = null
    var nextSearchIndex: Int
    /**
     * Coercing 0 into 0..length always gives 0.
     */
    var nextStartIndex: Int = 0.coerceIn(0, (input.input as String).length)

    init {
        nextSearchIndex = nextStartIndex
    }

    fun calcNext() {
        val input = this.input.input as String
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            if (nextSearchIndex > input.length) {
                nextItem = IntRange(nextStartIndex, input.indices.last)
                nextSearchIndex = -1
            } else {
                val match = (this.input.matcher as p_2).d(input, nextSearchIndex) as Pair<*, *>?
                if (match == null) {
                    // The final piece runs from the last match end to the last index, and the
                    // negative search index makes the next calculation end iteration.
                    nextItem = IntRange(nextStartIndex, input.indices.last)
                    nextSearchIndex = -1
                } else {
                    val foundIndex = (match.first as Number).toInt()
                    val matchLength = (match.second as Number).toInt()
                    // If d returns (1, 1) while the start is 0, the item is 0 until 1 and the next
                    // start is 2.
                    nextItem = nextStartIndex until foundIndex
                    nextStartIndex = foundIndex + matchLength
                    // Incrementing by 1 to avoid empty matches
                    nextSearchIndex = nextStartIndex + (if (matchLength == 0) 1 else 0)
                }
            }
            nextState = 1
        }
    }

    override operator fun hasNext(): Boolean {
        if (nextState == -1) calcNext()
        return nextState == 1
    }

    override operator fun next(): IntRange {
        if (nextState == -1) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem as IntRange
        nextItem = null
        nextState = -1
        return result
    }
}
