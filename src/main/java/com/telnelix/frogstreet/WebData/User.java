/*
 * Gson model of the signed-in user, covering identity, login flag, nickname, token and two
 * balances. Unlike the other WebData models, it can change after parsing: the setters replace
 * values, and the change methods adjust balances by a signed amount. Initializers give defaults
 * for any missing JSON key.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
	
	@Expose
	@SerializedName("ID")
	private int id = 0;

	@Expose
	@SerializedName("Name")
	private String name = "";
	
	@Expose
	@SerializedName("FirstLogin")
	private boolean firstLogin = false;
	
	@Expose
	@SerializedName("Nick")
	private String nick = "";
	
	/**
	 * 免费币
	 */
	@Expose
	@SerializedName("FreeMoney")
	private int freeMoney = 0;
	
	/**
	 * 真实币
	 */
	@Expose
	@SerializedName("RealMoney")
	private float realMoney = 0;
	
	@Expose
	@SerializedName("Token")
	private String token = "1";

	public User() {
		super();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public String getNick() {
		return nick;
	}

	public int getFreeMoney() {
		return freeMoney;
	}

	public float getRealMoney() {
		return realMoney;
	}

	public String getToken() {
		return token;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Replaces the balance outright, unlike changeFreeMoney, which adds to it.
	 */
	public void setFreeMoney(int freeMoney) {
		this.freeMoney = freeMoney;
	}

	public void setRealMoney(float realMoney) {
		this.realMoney = realMoney;
	}

	/**
	 * Adds a signed delta: with a balance of 100, changeFreeMoney(-30) leaves 70, and any sign is
	 * accepted.
	 */
	public void changeFreeMoney(int money) {
		freeMoney += money;
	}
	
	/**
	 * A float sum, so repeated fractional changes can collect rounding error, as usual for float.
	 */
	public void changeRealMoney(float money) {
		realMoney += money;
	}

	public boolean isFirstLogin() {
		return firstLogin;
	}

	/**
	 * The only setter for the login flag, which otherwise comes from the FirstLogin key.
	 */
	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}
	
}
