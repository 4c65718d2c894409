/*
 * Gson model of one bonus record, with fields filled only from the @Expose JSON keys named in
 * @SerializedName. It is read-only after parsing.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BonusLog {
	
	/**
	 * 游戏回合数
	 */
	@Expose
	@SerializedName("GameTimes")
	private int gameTimes;
	
	/**
	 * 免费币
	 */
	@Expose
	@SerializedName("FreeMoney")
	private int FreeMoney;
	
	/**
	 * 真实币
	 */
	@Expose
	@SerializedName("RealMoney")
	private float realMoney;
	
	/**
	 * 奖励类型
	 */
	@Expose
	@SerializedName("BonusType")
	private int bonusType;
	
	/**
	 * 期数
	 */
	@Expose
	@SerializedName("GameNum")
	private int gameNum;
	
	/**
	 * 创建时间
	 */
	@Expose
	@SerializedName("CreateTime")
	private String createTime; 

	public int getGameTimes() {
		return gameTimes;
	}

	public int getFreeMoney() {
		return FreeMoney;
	}

	/**
	 * Real money is a float while free money is an int, matching User, which keeps the same two
	 * balances.
	 */
	public float getRealMoney() {
		return realMoney;
	}

	public int getBonusType() {
		return bonusType;
	}
	
	/**
	 * Round number, the same GameNum key that CurrentFreeGame and FreeGameUser carry.
	 */
	public int getGameNum() {
		return gameNum;
	}

	public String getCreateTime() {
		return createTime;
	}
	
}
