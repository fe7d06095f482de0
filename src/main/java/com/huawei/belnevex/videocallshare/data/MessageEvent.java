/*
 * Generic event that carries a message string plus either one payload object or a list of
 * payloads; each constructor fills only its own payload field, so the other stays null and readers
 * must check the one they expect.
 */
package com.huawei.belnevex.videocallshare.data;

import java.util.List;

public class MessageEvent<T> {
    public String message;

    public T object;

    public List<T> objects;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, T object) {
        this.message = message;
        this.object = object;
    }

    public MessageEvent(String message, List<T> objects) {
        this.message = message;
        this.objects = objects;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }

    public List<T> getObjects() {
        return objects;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
