/*
 * Holds the content of an event pop page as read from JSON by Jackson: each field is bound to the
 * key named in its @JsonProperty, and keys with no matching field are ignored. The header,
 * extension entries and buttons are the nested Head, ContentItem and Button types, each carrying
 * its own @JsonIgnoreProperties, since the annotation on a class does not cover classes nested in
 * it. Every class here implements Serializable, so the whole object graph, arrays included, can go
 * through Java serialization. Apart from getContentRaw, the members only get and set fields.
 */
package com.nd.pbl.startup.pop.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 弹出页面信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventPopInfo implements Serializable {
    // 弹出样式
    @JsonProperty("style")
    private int style;
    // 标题
    @JsonProperty("title")
    private String title;
    // 标题颜色
    @JsonProperty("title_color")
    private String titleColor;
    // 内容文本
    @JsonProperty("content")
    private String[] content;
    // 内容文本颜色
    @JsonProperty("content_text_color")
    private String contentTextColor;
    //弹出页面停留时间
    @JsonProperty("duration")
    private int duration;
    //活动图片
    @JsonProperty("activity_image")
    private String activityImage;
    // 活动图片跳转
    @JsonProperty("activity_image_action")
    private String activityImageAction;
    //活动页面按钮文字
    @JsonProperty("activity_button_text")
    private String activityButtonText;
    //活动页面按钮跳转action
    @JsonProperty("activity_button_action")
    private String activityButtonAction;
    //覆盖区lotte动画
    @JsonProperty("overlay_lottie_anim")
    private String overlayLottieAnim;
    //覆盖区lotte动画是否循环
    @JsonProperty("overlay_lottie_loop")
    private boolean overlayLottieLoop;
    // 弹窗头部区
    @JsonProperty("head")
    private Head head;
    // 扩展区
    @JsonProperty("content_items")
    private ContentItem[] contentItems;
    // 按钮区
    @JsonProperty("buttons")
    private Button[] buttons;

    /**
     * Stays 0 when the JSON has no style key, as does every primitive field here whose key is
     * absent.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Returns the stored array itself, so changes to its elements show in this object.
     */
    public String[] getContent() {
        return content;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setContent(String[] content) {
        this.content = content;
    }

    /**
     * Joins the content lines with newlines and no trailing one: ["a","b"] gives "a\nb". A null
     * array gives an empty string, and a null element is appended as the text null by
     * StringBuilder.
     */
    public String getContentRaw() {
        StringBuilder sb = new StringBuilder();
        if (content != null) {
            for (int i = 0; i < content.length; i++) {
                sb.append(content[i]);
                if (i != content.length - 1) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    public String getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(String contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    /**
     * Read from the duration key and 0 when absent; this class fixes no unit for it.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getActivityImageAction() {
        return activityImageAction;
    }

    public void setActivityImageAction(String activityImageAction) {
        this.activityImageAction = activityImageAction;
    }

    public String getActivityButtonText() {
        return activityButtonText;
    }

    public void setActivityButtonText(String activityButtonText) {
        this.activityButtonText = activityButtonText;
    }

    public String getActivityButtonAction() {
        return activityButtonAction;
    }

    public void setActivityButtonAction(String activityButtonAction) {
        this.activityButtonAction = activityButtonAction;
    }

    public String getOverlayLottieAnim() {
        return overlayLottieAnim;
    }

    public void setOverlayLottieAnim(String overlayLottieAnim) {
        this.overlayLottieAnim = overlayLottieAnim;
    }

    /**
     * False when overlay_lottie_loop is absent from the JSON.
     */
    public boolean isOverlayLottieLoop() {
        return overlayLottieLoop;
    }

    public void setOverlayLottieLoop(boolean overlayLottieLoop) {
        this.overlayLottieLoop = overlayLottieLoop;
    }

    /**
     * Null when the JSON has no head object, so callers check it before reading its fields.
     */
    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    /**
     * Null, not an empty array, when content_items is absent, since Jackson leaves the field
     * unset.
     */
    public ContentItem[] getContentItems() {
        return contentItems;
    }

    public void setContentItems(ContentItem[] contentItems) {
        this.contentItems = contentItems;
    }

    /**
     * Likewise null when the buttons key is absent.
     */
    public Button[] getButtons() {
        return buttons;
    }

    public void setButtons(Button[] buttons) {
        this.buttons = buttons;
    }

    /**
     * 弹出页面头部区域
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Head implements Serializable {
        // 背景色
        @JsonProperty("bg_color")
        private String bgColor;
        // 头部图片展示
        @JsonProperty("image")
        private String image;
        // 顶部标签
        @JsonProperty("top_label")
        private String topLabel;
        // 顶部标签颜色
        @JsonProperty("top_label_color")
        private String topLabelColor;
        // 底部标签
        @JsonProperty("bottom_label")
        private String bottomLabel;
        // 底部标签颜色
        @JsonProperty("bottom_label_color")
        private String bottomLabelColor;
        // 图标
        @JsonProperty("icon")
        private String icon;

        /**
         * Each Head string stays null when its key is missing from the head object.
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTopLabel() {
            return topLabel;
        }

        public void setTopLabel(String topLabel) {
            this.topLabel = topLabel;
        }

        public String getTopLabelColor() {
            return topLabelColor;
        }

        public void setTopLabelColor(String topLabelColor) {
            this.topLabelColor = topLabelColor;
        }

        public String getBottomLabel() {
            return bottomLabel;
        }

        public void setBottomLabel(String bottomLabel) {
            this.bottomLabel = bottomLabel;
        }

        public String getBottomLabelColor() {
            return bottomLabelColor;
        }

        public void setBottomLabelColor(String bottomLabelColor) {
            this.bottomLabelColor = bottomLabelColor;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }

    /**
     * 弹出页面可扩展内容区域
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ContentItem implements Serializable {
        /**
         * Each ContentItem is one entry of the content_items array, holding the strings from its
         * icon, desc and value keys, each null when absent.
         */
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("value")
        private String value;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 弹出页面按钮
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Button implements Serializable {
        /**
         * Button text and its colour come from the text and text_color keys of each buttons entry.
         */
        @JsonProperty("text")
        private String text;
        @JsonProperty("text_color")
        private String textColor;
        // 按钮动作
        @JsonProperty("action")
        private String action;
        // 是否禁用该按钮
        @JsonProperty("disable")
        private boolean disable;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /**
         * False when the disable key is absent.
         */
        public boolean isDisable() {
            return disable;
        }

        public void setDisable(boolean disable) {
            this.disable = disable;
        }
    }
}
