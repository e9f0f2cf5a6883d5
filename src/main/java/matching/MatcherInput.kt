package matching

import regex.MatchSequenceIterator

/**
 * A text and the matcher that finds separators in it: [matcher] (a k9.p_2) maps (text, start index)
 * to a Pair(index, length) of the next match, or null. Iterated, it yields the ranges
 * between matches, like a split.
 */
class MatcherInput(val input: Any?, val matcher: Any?) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchSequenceIterator(this)
}
