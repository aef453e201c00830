/*
 * Holds one login record as strings: ids, name, password, school, times, user type, status and an
 * external system id. It has getters and setters only and no logic.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 登录信息
 */
public class LoginInfo implements Serializable {

	private String loginId;
	private String loginname;
	private String schschoolId;
	/**
	 * Not transient, so it is written out along with the rest of the object whenever the object is
	 * serialized.
	 */
	private String vcpassword;
	/**
	 * Registration and last login times are plain strings, so comparing or sorting them depends on
	 * their text format.
	 */
	private String registerTime;
	private String lastLoginTime;
	/**
	 * Kept as free text with no set of allowed values enforced here.
	 */
	private String userType;
	private String otherSystemId;
	private String status;
	public String getLoginId() {
		return loginId;
	}
	public String getLoginname() {
		return loginname;
	}
	public String getSchschoolId() {
		return schschoolId;
	}
	public String getVcpassword() {
		return vcpassword;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public String getUserType() {
		return userType;
	}
	public String getOtherSystemId() {
		return otherSystemId;
	}
	public String getStatus() {
		return status;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public void setSchschoolId(String schschoolId) {
		this.schschoolId = schschoolId;
	}
	public void setVcpassword(String vcpassword) {
		this.vcpassword = vcpassword;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setOtherSystemId(String otherSystemId) {
		this.otherSystemId = otherSystemId;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	

}
