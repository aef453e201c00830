/*
 * Holds one chat contact: names, logo, unread flag, last message and its send time. It is a
 * Serializable holder with no logic.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 联系人信息
 */
public class ContactsBean  implements Serializable {
	
	/**
	 * realName : 中文名
	 * loginName : ID
	 * contactLogo : logo
	 * newMessage : 是否有未读消息
	 * lastContent : 最后消息
	 * sendTime : 发送时间
	 */
	private String realName;
	private String loginName;
	private String contactLogo;
	/**
	 * Whether unread messages exist, kept as a string, so callers compare text instead of testing
	 * a boolean.
	 */
	private String newMessage;
	private String lastContent;
	private String sendTime;
	/**
	 * Not in the field list above; it has the same name as the message id field in
	 * MessageListBean.
	 */
	private String announcementMessageId;
	public String getRealName() {
		return realName;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getContactLogo() {
		return contactLogo;
	}
	public String getNewMessage() {
		return newMessage;
	}
	public String getLastContent() {
		return lastContent;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getAnnouncementMessageId() {
		return announcementMessageId;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setContactLogo(String contactLogo) {
		this.contactLogo = contactLogo;
	}
	public void setNewMessage(String newMessage) {
		this.newMessage = newMessage;
	}
	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setAnnouncementMessageId(String announcementMessageId) {
		this.announcementMessageId = announcementMessageId;
	}
	
	
	
	
}
