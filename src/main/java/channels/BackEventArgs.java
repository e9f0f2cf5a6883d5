package channels;

import android.window.BackEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Arguments of the back-gesture channel's calls. */
public final class BackEventArgs {
    private BackEventArgs() {
    }

    /** touchOffset [x, y] (null when the touch is unknown), progress and swipeEdge. */
    public static Map<String, Object> toArguments(BackEvent event) {
        Map<String, Object> args = new HashMap<>();
        float x = event.getTouchX();
        float y = event.getTouchY();
        args.put("touchOffset", Float.isNaN(x) || Float.isNaN(y) ? null : Arrays.asList((double) x, (double) y));
        args.put("progress", (double) event.getProgress());
        args.put("swipeEdge", event.getSwipeEdge());
        return args;
    }
}
