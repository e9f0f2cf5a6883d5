package n2;

import kotlinx.coroutines.flow.Flow;

/** A data store, called the Java way. */
public interface f_2 {
    /** Applies transform, a suspend function of the data, and returns the new data. */
    Object f(k9.p_2 transform, c9.h_2 continuation);

    /** The data: the current value first, then each new one. */
    Flow g();
}
