/*
 * Gson model of a timed game whose remaining seconds count down locally. The constructor stamps
 * nowTime, and Gson also runs that no-arg constructor when parsing. nowTime has no @Expose, so it
 * is never read from or written to JSON. getTimeLeft subtracts the whole seconds elapsed since
 * nowTime from the parsed time.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 定时红包
 */
public class TimeFreeMoneyGame {

	@Expose
	@SerializedName("ID")
	private int id;

	/**
	 * 红包名称
	 */
	@Expose
	@SerializedName("Name")
	private String name;

	/**
	 * 开始时间
	 */
	@Expose
	@SerializedName("StartTime")
	private String startTime;

	/**
	 * 剩余秒数，-1 已结束，-2 未开始
	 */
	@Expose
	@SerializedName("Time")
	private float time;

	/**
	 * 倒计时起点时间
	 */
	private long nowTime;

	public TimeFreeMoneyGame() {
		super();
		this.nowTime = System.currentTimeMillis();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStartTime() {
		return startTime;
	}

	public float getTime() {
		return time;
	}

	/**
	 * The long division drops the fraction: with time 30 and 2500 ms elapsed, the result is 30 - 2
	 * = 28.
	 */
	public float getTimeLeft() {
		return time-(System.currentTimeMillis()-nowTime)/1000;
	}
}
