package com.pelvino.driverecorder.model;

import org.greenrobot.eventbus.EventBus;

/**
 * An event for the default EventBus. modelTagId says what happened (20: firmware list changed,
 * 19: download progress); modelTag names the camera model; arg carries a number such as the
 * progress 0..100.
 */
public class EventModel {

    public String modelTag;

    public int modelTagId;

    public int arg;

    public EventModel(String modelTag, int modelTagId) {
        this.modelTag = modelTag;
        this.modelTagId = modelTagId;
    }

    public void send() {
        EventBus.getDefault().post(this);
    }
}
