/*
 * Carries one received message as the server returns it. ReceiveMsgCallBack parses a Commonbean
 * list of these with a default Gson, which fills each field from the JSON key of the same name.
 * Every field is a String, including the page, time and flag fields, so callers must parse numbers
 * or dates themselves. Keys absent from the JSON leave their fields null.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 接收到的消息
 */

public class ReceiveMsgBean implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible changes such as added
     * fields; it must be changed by hand if a change makes old instances incompatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Field names double as JSON keys under Gson's default naming, so renaming one here silently
     * stops that value from being filled.
     */
    private String announcementMessageId;
    private String contentId;
    private String needReply;
    private String newMessage;
    /**
     * pageEnd, pageNum and pageStart are plain strings copied as received; nothing here checks
     * that they are numeric or consistent with one another.
     */
    private String pageEnd;
    private String pageNum;
    private String pageStart;
    private String receiveLoginName;
    private String receiverType;
    /**
     * seeTime and sendTime are kept as raw text with no date parsing, so their format is whatever
     * the server sends.
     */
    private String seeTime;
    private String sendLoginName;
    private String sendTime;
    private String senderType;
    private String status;
    private String title;

    public String getAnnouncementMessageId() {
        return announcementMessageId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getNeedReply() {
        return needReply;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public String getPageEnd() {
        return pageEnd;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageStart() {
        return pageStart;
    }

    public String getReceiveLoginName() {
        return receiveLoginName;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public String getSendLoginName() {
        return sendLoginName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAnnouncementMessageId(String announcementMessageId) {
        this.announcementMessageId = announcementMessageId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setNeedReply(String needReply) {
        this.needReply = needReply;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public void setPageEnd(String pageEnd) {
        this.pageEnd = pageEnd;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageStart(String pageStart) {
        this.pageStart = pageStart;
    }

    public void setReceiveLoginName(String receiveLoginName) {
        this.receiveLoginName = receiveLoginName;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public void setSendLoginName(String sendLoginName) {
        this.sendLoginName = sendLoginName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
