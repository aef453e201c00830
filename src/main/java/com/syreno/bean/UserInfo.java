package com.syreno.bean;

import java.io.Serializable;

/**
 * The logged-in user as the oldest screens read it (utils.AppUtils.getUserInfo): the user and
 * résumé ids, the phone, the user type, and the survey service's codes that the survey log-in fills in.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", so an unset value reads as empty text, not null.
	 */
	public String uid = "";
	public String rid = "";
	public String resumeId = "";
	public String phone = "";
	public String type = "";
	/**
	 * The survey codes stay "" until the survey log-in fills them.
	 */
	public String userCode = "";
	public String ssoUid = "";
	public String ssoSFUid = "";
	public String sfIPAddr = "";

	public String getUserCode() {
		return userCode;
	}

	public String getSsoUid() {
		return ssoUid;
	}
}
