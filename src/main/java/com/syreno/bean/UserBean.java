/*
 * Holds a user's account and profile values as public String fields that callers read and write
 * directly, with no accessors. The three ids uID, rID and infoID start as "0", and every other
 * instance field starts as null. The class is Serializable with a fixed serialVersionUID, and
 * toString lists every field, ids first.
 */
package com.syreno.bean;

import com.syreno.bistonesurvey.bean.BaseBean;

import java.io.Serializable;

public class UserBean extends BaseBean implements Serializable{
	
	/**
	 * Kept fixed so Java serialization accepts data written by a compatible build. Changing it
	 * makes earlier serialized users fail to deserialize.
	 */
	private static final long serialVersionUID = 396697252487564941L;
	//用户ID
	public String uID="0";
	//注册电话号码
	public String uRegisterPhoneNum;
	//真实姓名
	public String uRealName;
	//用户等级(完成度)
	public String uPercent;
	//登录密码
	public String uLoginPassword;
	//性别  男=M 女=F
	public String uSex;
	//出生日期
	public String uBirthday;
	//身份证
	public String usersTicket; 
	//学号
	public String uStuNum; 
	//QQ号
	public String uQQNum;
	//邮箱
	public String uEmail;
	//民族ID
	public String uNationID;
	//学校培养PIN码
	public String uPIN;
	//头像名称或地址
	public String uHeadImg;
	//学校名称（查询的）
	public String uSchoolName;
	//政治面貌
	public String uZZMM;
	//所在地区
	public String uAddress;
	//招聘会ID
	public String uFairId;
	//就业意向-行业
	public String uIndustry;
	//就业意向-城市
	public String uMostCity;
	//就业意向-期望工资
	public String uExceptSalary;
	//联系方式
	public String uContactNum;
	//简历ID
	public String rID="0";
	//人才信息ID
	public String infoID="0";
	public String dyPassword;
	
	/**
	 * Uses concatenation, so unset ids print as "0" while other unset fields print as "null".
	 */
	@Override
	public String toString() {
		return "UserBean [uID=" + uID + ", rID=" + rID + ", infoID=" + infoID + ", uRegisterPhoneNum=" + uRegisterPhoneNum
				+ ", uRealName=" + uRealName + ", uPercent=" + uPercent + ", uLoginPassword=" + uLoginPassword + ", uSex=" + uSex
				+ ", uBirthday=" + uBirthday + ", usersTicket=" + usersTicket + ", uStuNum=" + uStuNum + ", uQQNum=" + uQQNum + ", uEmail="
				+ uEmail + ", uNationID=" + uNationID + ", uPIN=" + uPIN + ", uHeadImg=" + uHeadImg + ", uSchoolName=" + uSchoolName
				+ ", uZZMM=" + uZZMM + ", uAddress=" + uAddress + ", uFairId=" + uFairId + ", uIndustry=" + uIndustry + ", uMostCity="
				+ uMostCity + ", uExceptSalary=" + uExceptSalary + ", uContactNum=" + uContactNum + ", dyPassword=" + dyPassword + "]";
	}
	
}
