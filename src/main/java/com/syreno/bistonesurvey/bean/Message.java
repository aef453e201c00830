/*
 * Carries a method string plus up to three untyped payload objects, filled by one of four
 * constructors or by the setters. Because the payloads are typed Object, a receiver has to know
 * from the method string which types to cast them to.
 */
package com.syreno.bistonesurvey.bean;

public class Message {
    private String method;
    private Object object;
    private Object object2;
    private Object object3;

    /**
     * The no-argument form leaves all four fields null, so the setters must fill them before the
     * message is used.
     */
    public Message() {
    }

    public Message(String method, Object object) {
        this.method = method;
        this.object = object;
    }

    public Message(String method, Object object, Object object2) {
        this.method = method;
        this.object = object;
        this.object2 = object2;
    }

    /**
     * No constructor delegates to another; each one assigns only its own arguments, and the slots
     * it skips stay null.
     */
    public Message(String method, Object object, Object object2,
                   Object object3) {
        this.method = method;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;

    }

    public String getMethod() {
        return method;
    }

    public Object getObject() {
        return object;
    }

    public Object getObject2() {
        return object2;
    }

    public Object getObject3() {
        return object3;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }

    public void setObject3(Object object3) {
        this.object3 = object3;
    }

}
