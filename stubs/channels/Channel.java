// Stand-in for kotlinx.coroutines.channels.Channel (called channels.Channel): made by Channel(capacity); the kotlinx channel is channel.
package channels;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

public final class Channel {
    public final kotlinx.coroutines.channels.Channel<Object> channel;

    // capacity 0 is a rendezvous channel: a send waits until a receiver takes the element.
    public Channel(int capacity) {
        this.channel = ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }
}
