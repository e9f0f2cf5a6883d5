package n8;

import java.util.List;

import kotlin.Unit;
import messaging.ChannelError;
import messaging.ResultListener;

/**
 * An answer from Dart, picked by kind. Kind 13: the answer to a pigeon call for the callback:
 * a list of more than one element is an error (code, message, details), any other list success,
 * anything else a failed connection.
 */
public final class m0_2 implements ResultListener {
    public final int kind;
    public final u_2 callback;

    public m0_2(int kind, u_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        Object result;
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            result = list.size() > 1 ? new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)) : Unit.INSTANCE;
        } else {
            result = new ChannelError("channel-error", "Unable to establish connection on channel.", "");
        }
        callback.j.invoke(result);
    }
}
