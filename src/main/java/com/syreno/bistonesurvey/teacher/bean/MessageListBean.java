/*
 * Holds one message entry with sender, receiver, content, time, status and paging fields. Two
 * static fields are shared by all instances. Apart from those it is a Serializable holder with no
 * logic.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 消息列表
 */
public class MessageListBean  implements Serializable {
	
	/**
	 * announcementMessageId : 消息ID
	 * content : 消息内容
	 * pageEnd :
	 * pageNum : 1
	 * pageStart :
	 * receiveLoginName : 发送对象
	 * receiverLogo : 消息logo
	 * sendLoginName : 发送者
	 * sendTime : 发送时间
	 * senderLogo : 发送者logo
	 * status : 状态
	 */
	private String announcementMessageId;
	private String content;
	/**
	 * The paging fields are strings, and only pageNum has a documented example value, 1.
	 */
	private String pageEnd;
	private String pageNum;
	private String pageStart;
	private String receiveLoginName;
	private String receiverLogo;
	private String sendLoginName;
	private String sendTime;
	private String senderLogo;
	private String status;
	/**
	 * Not in the field list above; its getter and setter sit at the end of the class.
	 */
	private String imId;
	/**
	 * Static and not final, so one value is shared by every instance, can be changed anywhere, and
	 * is null until assigned. Static fields are not part of serialized state.
	 */
	public static String MESSAGE_TO;
	/**
	 * Same rules as MESSAGE_TO: shared, mutable, null until set, and never serialized.
	 */
	public static String MESSAGE_FROM;
	
	public String getAnnouncementMessageId() {
		return announcementMessageId;
	}
	public String getContent() {
		return content;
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
	public String getReceiverLogo() {
		return receiverLogo;
	}
	public String getSendLoginName() {
		return sendLoginName;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getSenderLogo() {
		return senderLogo;
	}
	public String getStatus() {
		return status;
	}
	public void setAnnouncementMessageId(String announcementMessageId) {
		this.announcementMessageId = announcementMessageId;
	}
	public void setContent(String content) {
		this.content = content;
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
	public void setReceiverLogo(String receiverLogo) {
		this.receiverLogo = receiverLogo;
	}
	public void setSendLoginName(String sendLoginName) {
		this.sendLoginName = sendLoginName;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setSenderLogo(String senderLogo) {
		this.senderLogo = senderLogo;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getImId() {
		return imId;
	}
	public void setImId(String imId) {
		this.imId = imId;
	}

	
	
	
}
