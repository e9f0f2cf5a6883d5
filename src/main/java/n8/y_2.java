package n8;

import messaging.StandardCodec;

/**
 * The pigeon registrar of the camera API: the messenger a, whether calls to Dart are ignored
 * (b), the instance manager c, and the codec a().
 */
public final class y_2 {
    public final i8.f_2 a;
    public volatile boolean b;
    public final r_2 c = new r_2();

    public y_2(i8.f_2 messenger) {
        this.a = messenger;
    }

    public i8.l_2 a() {
        return StandardCodec.INSTANCE;
    }
}
