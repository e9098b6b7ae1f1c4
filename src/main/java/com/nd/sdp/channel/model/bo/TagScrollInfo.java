package com.nd.sdp.channel.model.bo;

/**
 * Where a row of tags was scrolled to: its first visible position and that item's offset.
 */
public class TagScrollInfo {

    private int position;
    private int offset;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
