/*
 * Bundles an integer tag with an untyped payload into one event object.
 */
package com.pelvino.driverecorder.model;

public class MessageEvent {

    public int tag;

    public Object obj;

    public MessageEvent(int tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }

}
