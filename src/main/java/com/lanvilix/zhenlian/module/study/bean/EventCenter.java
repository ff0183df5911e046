package com.lanvilix.zhenlian.module.study.bean;

/**
 * EventBus 事件：事件码，可带数据和位置
 */
public class EventCenter<T> {

    private final int eventCode;
    private T data;
    private int eventPosition;

    public EventCenter(int eventCode) {
        this.eventCode = eventCode;
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode, T data, int eventPosition) {
        this.eventCode = eventCode;
        this.data = data;
        this.eventPosition = eventPosition;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

    public int getEventPosition() {
        return eventPosition;
    }
}
