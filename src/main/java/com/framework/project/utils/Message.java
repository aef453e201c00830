/*
 * Carries a method name together with up to three arbitrary objects. The shorter constructors
 * leave the unset objects null, and the no-argument constructor leaves every field null. Every
 * field stays mutable through setters, so one instance can be refilled. Only the method name is
 * typed, so receivers must cast each object to whatever type the sender stored.
 */
package com.framework.project.utils;

public class Message {
    private String method;

    private Object object;

    private Object object2;

    private Object object3;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public Object getObject3() {
        return object3;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }

    public Message(final String method, final Object object,
                   final Object object2, final Object object3) {
        this.method = method;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }

    public Message(final String method, final Object object, final Object object2) {
        this.method = method;
        this.object = object;
        this.object2 = object2;
    }

    public Message(final String method, final Object object) {
        this.method = method;
        this.object = object;
    }

    public Message() {
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(final String method) {
        this.method = method;
    }
}
