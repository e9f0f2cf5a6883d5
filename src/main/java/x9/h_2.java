package x9;

import kotlinx.coroutines.flow.FlowCollector;

/** A flow collector (kotlinx FlowCollector) under the Java name. */
public interface h_2 extends FlowCollector<Object> {

    /** The collector itself when it already is one, else a view that forwards to it. */
    @SuppressWarnings("unchecked")
    static h_2 of(FlowCollector<?> collector) {
        if (collector instanceof h_2) {
            return (h_2) collector;
        }
        FlowCollector<Object> target = (FlowCollector<Object>) collector;
        return target::emit;
    }
}
