package c7;

import app.core.SharedStateHolder;
import common.QueueToken;
import messaging.ResultListener;

/**
 * A holder whose slots j, k, l and m mean what its role says. Message channel role: j is the
 * channel (a SharedStateHolder of kind 11) that Q sends on. Camera roles: for camera availability
 * (SuspendBlock kind 0) j provides the CameraManager and k is the camera threads (f0.o_2); for a
 * message worker (SuspendBlock kind 10) j is its scope, k the block values go to, l the channel
 * they come from and m holds the pending count (j0.z0_2.j).
 */
public final class d0_2 {
    public Object j;
    public Object k;
    public Object l;
    public Object m;

    public d0_2(i8.f_2 messenger, String name, i8.l_2 codec, QueueToken queue) {
        j = new SharedStateHolder(messenger, name, codec, queue);
    }

    /** A camera role with its four slots. */
    public d0_2(Object j, Object k, Object l, Object m) {
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }

    /** Sends message on the channel; reply, when given, gets Dart's decoded answer. */
    public void Q(Object message, ResultListener reply) {
        ((SharedStateHolder) j).sendMessage(message, reply);
    }
}
