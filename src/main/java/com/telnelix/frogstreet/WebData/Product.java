/*
 * Gson model of a shop product: its ID, name, type code, price in real money, sales count, image
 * and icon URLs, summary, description and update time. Every field carries @Expose and is read
 * only through getters. Missing JSON keys leave fields at Java defaults, so strings may be null.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
	
	@Expose
	@SerializedName("ID")
	private int id;

	@Expose
	@SerializedName("Name")
	private String name;

	/**
	 * 商品类型
	 * 1-真实物品
	 * 2-虚拟物品
	 */
	@Expose
	@SerializedName("Type")
	private int type;

	/**
	 * 商品价格需要的真实币
	 */
	@Expose
	@SerializedName("Price")
	private float price;

	/**
	 * 销量
	 */
	@Expose
	@SerializedName("Sales")
	private int sales;
	
	/**
	 * 扩展图片地址
	 */
	@Expose
	@SerializedName("Photo")
	private String photo;

	/**
	 * 图标地址
	 */
	@Expose
	@SerializedName("Icon")
	private String icon;
	
	/**
	 * 概述信息
	 */
	@Expose
	@SerializedName("Summary")
	private String summary;
	
	/**
	 * 详细信息
	 */
	@Expose
	@SerializedName("Description")
	private String description;
	
	/**
	 * 更新时间
	 */
	@Expose
	@SerializedName("UpdateTime")
	private String updateTime;
	
	/**
	 * Gson fills instances through this no-arg constructor.
	 */
	public Product() {
		super();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * Compared in the same float unit as User.getRealMoney.
	 */
	public float getPrice() {
		return price;
	}

	public int getSales() {
		return sales;
	}

	public String getPhoto() {
		return photo;
	}

	public String getIcon() {
		return icon;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	
}
