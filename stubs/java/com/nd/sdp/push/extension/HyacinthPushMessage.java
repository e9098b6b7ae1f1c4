// Stand-in for the push SDK (com.nd.sdp.push.extension), a third-party service: a pushed message.
package com.nd.sdp.push.extension;

public class HyacinthPushMessage {
    private final String content;

    public HyacinthPushMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HyacinthPushMessage{" + content + "}";
    }
}
