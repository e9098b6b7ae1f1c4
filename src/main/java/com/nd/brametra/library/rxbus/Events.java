/*
 * Event holder with an int code and a payload; setContent leaves code at 0, and getContent casts
 * the payload unchecked to the caller's expected type.
 */
package com.nd.brametra.library.rxbus;

/**
 *  说明：RxBus的事件实体类，可用于内存中传递对象且不用序列化，在对类型要求不是太严格时用。
 */
public class Events<T> {
    public int code;
    public T content;

    public static <O> Events<O> setContent(O content) {
        Events<O> events = new Events<>();
        events.content = content;
        return events;
    }

    public <T> T getContent() {
        return (T) content;
    }
}
