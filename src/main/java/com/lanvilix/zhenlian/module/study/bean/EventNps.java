package com.lanvilix.zhenlian.module.study.bean;

/**
 * NPS 问卷事件，数据为问卷编码
 */
public class EventNps<T> {

    private final int eventCode;
    private final T data;

    public EventNps(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
