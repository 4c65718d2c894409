/*
 * Gson model of one user who joined a free-game round, holding their ID, avatar URL, nickname,
 * round number and join time. It is read-only after parsing.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 福利游戏投注用户
 *
 */
public class FreeGameUser {

	/**
	 * 用户ID
	 */
	@Expose
	@SerializedName("ID")
	private int id;
	
	/**
	 * 头像地址
	 */
	@Expose
	@SerializedName("HeadUrl")
	private String headUrl;
	
	/**
	 * 用户昵称
	 */
	@Expose
	@SerializedName("Nick")
	private String nick;
	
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

	/**
	 * Gson builds instances through this constructor, and any missing key leaves its field at the
	 * Java default.
	 */
	public FreeGameUser() {
		super();
	}

	public int getId() {
		return id;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getNick() {
		return nick;
	}

	public int getGameNum() {
		return gameNum;
	}

	public String getCreateTime() {
		return createTime;
	}
	
}
