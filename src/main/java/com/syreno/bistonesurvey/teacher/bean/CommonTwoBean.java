/*
 * Holds a login or user response: a status code, a server time stamp, a message, a session key and
 * the user's data. It is a plain Serializable holder with no logic.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 登陆信息和用户信息模型
 */
public class CommonTwoBean  implements Serializable{
	
	/**
	 * Fixed at 1, so serialized copies stay readable when fields change, as long as the changes
	 * are compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * code : 1表示成功
	 * stamp :服务器时间戳
	 * context : 表示一个提示信息
	 * msg :key值是 'sessionKey'
	 * data : 用户信息的实体类对象
	 */
	private String code;
	private String stamp;
	private String context;
	private String msg;
	/**
	 * Serializing a non-null data requires UserInfoBean to be Serializable too, otherwise writing
	 * the object fails.
	 */
	private UserInfoBean data;
	
	
	public String getCode() {
		return code;
	}
	public String getStamp() {
		return stamp;
	}
	public String getContext() {
		return context;
	}
	public String getMsg() {
		return msg;
	}
	public UserInfoBean getData() {
		return data;
	}
	
	
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setData(UserInfoBean data) {
		this.data = data;
	}
	
	
}
