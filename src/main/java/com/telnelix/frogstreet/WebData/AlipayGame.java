/*
 * Read-only Gson model holding a game's status, start time and password. Every field carries
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation fills them from the
 * capitalised JSON keys named in SerializedName.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 支付宝口令红包
 */
public class AlipayGame {

	/**
	 * -2 未开始，0 进行中
	 */
	@Expose
	@SerializedName("Status")
	private int status;

	/**
	 * 开始时间
	 */
	@Expose
	@SerializedName("StartTime")
	private String startTime;

	/**
	 * 红包口令
	 */
	@Expose
	@SerializedName("Password")
	private String password;

	public int getStatus() {
		return status;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getPassword() {
		return password;
	}
}
