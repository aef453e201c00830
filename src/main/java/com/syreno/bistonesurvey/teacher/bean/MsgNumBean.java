/*
 * Holds three message counts, for unread, replied and sent, as strings. It is a Serializable
 * holder with no logic.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 消息数目
 */
public class MsgNumBean  implements Serializable {
	
	/**
	 * readCount : 未读消息数
	 * replyCount : 回复消息数
	 * sendCount : 发送消息数
	 */
	private String readCount;
	private String replyCount;
	private String sendCount;
	
	
	public String getReadCount() {
		return readCount;
	}
	public String getReplyCount() {
		return replyCount;
	}
	public String getSendCount() {
		return sendCount;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public void setSendCount(String sendCount) {
		this.sendCount = sendCount;
	}
	
	
	
	
}
