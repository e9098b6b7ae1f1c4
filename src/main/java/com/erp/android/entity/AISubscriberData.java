package com.erp.android.entity;

/**
 * An entry that the work platform gives the AI assistant's subscription page: its id, label, style, place,
 * the page it opens and whether it shows.
 */
public class AISubscriberData {

    private String id;
    private String label;
    private AISubscriberStyleData style;
    private int group;
    private int position;
    private int priority;
    private String url;
    private boolean visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public AISubscriberStyleData getStyle() {
        return style;
    }

    public void setStyle(AISubscriberStyleData style) {
        this.style = style;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
