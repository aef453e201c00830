package com.syreno.bistonesurvey.bean;

/**
 * Base of the beans that carry a server's status code in "message".
 */
public class BaseBean {
    /**
     * The server's status code as a number, not a message text.
     */
    public int message;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
