package com.nd.brushsdk.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维图形事件：一个事件带若干图形（如插入的图片）
 */
public class Shape2dEvent extends Event {
    private boolean isRemote;
    private List<Shape2dInfo> shapes = new ArrayList<>();

    public Shape2dEvent(EventType eventType, boolean isRemote) {
        this.eventType = eventType.getValue();
        this.isRemote = isRemote;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void addShape(Shape2dInfo shape) {
        shapes.add(shape);
    }

    public List<Shape2dInfo> getShapes() {
        return shapes;
    }

    public static class Shape2dInfo {
        public float startX;
        public float startY;
        public float endX;
        public float endY;
        public String name;
        public String url;
        public float degrees;
        public boolean isSelected;
        public boolean isEnableRotate;
        public boolean isUserDefined;
        private int imageAlignType;

        public int getImageAlignType() {
            return imageAlignType;
        }

        public void setImageAlignType(int imageAlignType) {
            this.imageAlignType = imageAlignType;
        }
    }
}
