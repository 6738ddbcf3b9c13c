/*
 * Holds a user's profile as plain strings set one by one. UserConnect reads it to build its form.
 * The same type also carries the answer: UserConnect returns a new instance holding only msgCode
 * and userNo, and every other field of that instance is left null.
 */
package kr.co.velvador.entity;

/** A user's profile as sent to the user server, and the server's answer (msgCode). */
public class UserEntity {
	/**
	 * Both sent and returned. An answer without its own userNo carries the number that was sent.
	 */
	private String userNo;
	private String email;
	private String tel;
	private String sex;
	private String birthday;
	/**
	 * The tests store "Y" here when the consent box should show as ticked.
	 */
	private String agree14;
	private String deviceNo;
	private String deviceOs;
	private String deviceType;
	private String appNo;
	/**
	 * Filled only on answers. UserConnect never puts it into the request form.
	 */
	private String msgCode;

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAgree14() {
		return agree14;
	}

	public void setAgree14(String agree14) {
		this.agree14 = agree14;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public String getDeviceOs() {
		return deviceOs;
	}

	public void setDeviceOs(String deviceOs) {
		this.deviceOs = deviceOs;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}
}
