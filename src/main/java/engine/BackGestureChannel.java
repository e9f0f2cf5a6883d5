package engine;

import channel.ChannelBinder;
import messaging.Messenger;

/** The engine's predictive-back channel: back gesture events go to Dart by method call. */
public final class BackGestureChannel {
    public final ChannelBinder channel;

    public BackGestureChannel(Messenger messenger) {
        channel = new ChannelBinder(messenger, "flutter/backgesture");
    }
}
