/*
 * Gson model of one entry in a product's exchange list, holding who exchanged it (ID, avatar URL
 * and nickname), how many, and when. It is read-only after parsing.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 产品兑换列表
 *
 */
public class ProductExchangeLog {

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
	 * 兑换数量
	 */
	@Expose
	@SerializedName("Number")
	private int number;
	
	/**
	 * 创建时间
	 */
	@Expose
	@SerializedName("CreateTime")
	private String createTime;

	/**
	 * Fields lacking a JSON key stay null or 0 after Gson builds the object.
	 */
	public ProductExchangeLog() {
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

	public int getNumber() {
		return number;
	}

	public String getCreateTime() {
		return createTime;
	}
	
}
