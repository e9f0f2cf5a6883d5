package app.store

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

/** The store's state in memory; [flow] emits it and each later one. */
class StoreCache {
    private val state = MutableStateFlow<StoreState>(UninitializedState)

    val flow: Flow<StoreState> get() = state

    fun currentState(): StoreState = state.value

    /**
     * Takes [newState] unless the cache holds newer data or is final; returns the state now held.
     */
    fun update(newState: StoreState): StoreState = state.updateAndGet { cached ->
        when (cached) {
            is ReadErrorState, is UninitializedState -> newState
            is DataState -> if (newState.version > cached.version) newState else cached
            is FinalState -> cached
        }
    }
}
