/*
 * Gson model of the current free game. Its countdown is measured from nowTime, which has no
 * @Expose, so Gson never sets it from JSON. TimeThread and CurrentFreeGameThread create instances
 * and read the remaining time through getTimeLeft.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentFreeGame {

	/**
	 * 游戏名称
	 */
	@Expose
	@SerializedName("Name")
	private String name;
	
	/**
	 * 倒计时
	 */
	@Expose
	@SerializedName("Time")
	private float time;
	
	/**
	 * 倒计时起点时间
	 */
	private long nowTime;
	
	/**
	 * 奖励币数量
	 */
	@Expose
	@SerializedName("Money")
	private int money;
	
	/**
	 * 游戏期数
	 */
	@Expose
	@SerializedName("GameNum")
	private int gameNum;
	
	/**
	 * 扣除免费币
	 */
	@Expose
	@SerializedName("SingleFreeMoney")
	private int singleFreeMoney;
	
	/**
	 * Gson calls this no-arg constructor, so nowTime records when the response was parsed and the
	 * countdown starts from there.
	 */
	public CurrentFreeGame() {
		super();
		this.nowTime = System.currentTimeMillis();
	}

	public String getName() {
		return name;
	}

	public float getTime() {
		return time;
	}

	public int getMoney() {
		return money;
	}

	public int getGameNum() {
		return gameNum;
	}
	
	public int getSingleFreeMoney() {
		return singleFreeMoney;
	}

	/**
	 * Elapsed milliseconds are divided as longs, so only whole seconds count: Time 10 with 2500 ms
	 * elapsed gives 10 - 2 = 8.0.
	 */
	public float getTimeLeft() {
		return time-(System.currentTimeMillis()-nowTime)/1000;
	}
	
}
