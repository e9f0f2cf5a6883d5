package d0;

import com.brinoto.pos.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback whose kind picks what it does. Kind 6 is a batch's answer when no printer could be
 * connected: the busy flag is freed and the batch fails with printer_unavailable.
 */
public final class a_2 implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        MainActivity activity = (MainActivity) first;
        activity.connecting.set(false);
        ((h8.j_2) second).success(MainActivity.errorResult("printer_unavailable"));
        return Unit.INSTANCE;
    }
}
