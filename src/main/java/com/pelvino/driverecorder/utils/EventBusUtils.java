package com.pelvino.driverecorder.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * All calls go to the default EventBus.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // Registering twice would throw, so an already registered subscriber is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
