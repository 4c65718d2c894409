/*
 * Gson model of one exchange order: the product, price paid, quantity, creation time, a delivery
 * note and the order status code. Fields come only from the @Expose keys, and the class offers
 * getters and no setters.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeLog {
	
	@Expose
	@SerializedName("ProductName")
	private String productName;
	
	/**
	 * 	需要延迟到账或不需要
	 * 
	 */
	@Expose
	@SerializedName("Data")
	private String data;
	
	/**
	 * 支付价值
	 */
	@Expose
	@SerializedName("Price")
	private float price;
	
	/**
	 * 购买数量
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
	 * 0-等待发货
	 * 1-发货中
	 * 2-已发货
	 */
	@Expose
	@SerializedName("OrderStatus")
	private int orderStatus;
	
	/**
	 * Fields with no matching JSON key keep Java defaults, such as null for strings and 0 for
	 * numbers.
	 */
	public ExchangeLog() {
		super();
	}

	public String getProductName() {
		return productName;
	}

	public String getData() {
		return data;
	}

	/**
	 * A float, matching Product.getPrice, so amounts can carry fractions.
	 */
	public float getPrice() {
		return price;
	}

	public int getNumber() {
		return number;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getOrderStatus() {
		return orderStatus;
	}
	
}
