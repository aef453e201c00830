/*
 * Holds one company entry for a message list: login name, logo, real name, last message text, send
 * time and an int count, each through a plain getter and setter. The class does not implement
 * Serializable, and no field is checked or derived from another.
 */
package com.syreno.bistonesurvey.student.bean;

/**
 * 消息列表实体类,企业信息实体类
 */
public class EntMsgBean {
    private String companyLoginName;
    private String companyLogo;
    private String companyRealName;
    private String lastMessageContent;
    /**
     * newMessage is an int, so it reads 0 rather than null when never set, while the String fields
     * read null.
     */
    private int newMessage;
    /**
     * sendTime stays a raw string; nothing here parses it or orders entries by it.
     */
    private String sendTime;

    public String getCompanyLoginName() {
        return companyLoginName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyRealName() {
        return companyRealName;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public int getNewMessage() {
        return newMessage;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setCompanyLoginName(String companyLoginName) {
        this.companyLoginName = companyLoginName;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyRealName(String companyRealName) {
        this.companyRealName = companyRealName;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
