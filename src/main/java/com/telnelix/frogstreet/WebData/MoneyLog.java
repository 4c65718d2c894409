/*
 * Gson model of one balance-change record, holding the currency type code, amount, remark and
 * creation time. It is read-only after parsing.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoneyLog {

	@Expose
	@SerializedName("ID")
	private int id;
	
	/**
	 * 类型
	 * 1-免费币
	 * 2-真实币
	 */
	@Expose
	@SerializedName("Type")
	private int type;
	
	/**
	 * 数量
	 */
	@Expose
	@SerializedName("Money")
	private float money;
	
	/**
	 * 备注说明
	 */
	@Expose
	@SerializedName("Remark")
	private String remark;
	
	/**
	 * 创建时间
	 */
	@Expose
	@SerializedName("CreateTime")
	private String createTime;
	
	public MoneyLog() {
		super();
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	/**
	 * A float, so it can hold both currency types named by type.
	 */
	public float getMoney() {
		return money;
	}
	
	public String getRemark() {
		return remark;
	}

	public String getCreateTime() {
		return createTime;
	}
	
}
