/*
 * Gson model of one record of a user's free-game participation, holding the round number, the free
 * money used, the game count and the creation time. It is read-only after parsing.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeGameUserLog {

	@Expose
	@SerializedName("ID")
	private int id;
	
	/**
	 * 参与局数
	 */
	@Expose
	@SerializedName("GameTimes")
	private String gameTimes;
	
	/**
	 * 参与免费币数
	 */
	@Expose
	@SerializedName("FreeMoney")
	private int freeMoney;
	
	/**
	 * 游戏期数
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
	
	public FreeGameUserLog() {
		super();
	}

	public int getId() {
		return id;
	}

	/**
	 * Held as a String here, while BonusLog keeps its GameTimes value as an int.
	 */
	public String getGameTimes() {
		return gameTimes;
	}

	public int getFreeMoney() {
		return freeMoney;
	}

	public int getGameNum() {
		return gameNum;
	}

	public String getCreateTime() {
		return createTime;
	}
	
}
