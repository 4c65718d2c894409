/*
 * Gson model of app settings from the server. The field initializers stay in place for any key the
 * JSON lacks, so they act as defaults. The three interval values are milliseconds, and the
 * free-game threads use them for their sleeps.
 */
package com.telnelix.frogstreet.WebData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

	/**
	 * 福利游戏刷新时间(毫秒)
	 */
	@Expose
	@SerializedName("RefreshCurrentFreeGame")
	private int refreshCurrentFreeGame = 3000;
	
	/**
	 * 福利游戏玩家列表刷新时间(毫秒)
	 */
	@Expose
	@SerializedName("RefreshFreeGameUser")
	private int refreshFreeGameUser = 3000;
	
	/**
	 * 等待福利游戏开奖时间(毫秒)
	 */
	@Expose
	@SerializedName("WaitOpenTime")
	private int waitOpenTime = 3000;
	
	/**
	 * banner状态
	 */
	@Expose
	@SerializedName("BannerStatus")
	private boolean BannerStatus = false;
	
	/**
	 * faq页面地址
	 */
	@Expose
	@SerializedName("FAQUrl")
	private String FAQUrl = null;
	
	/**
	 * 分享内容
	 */
	@Expose
	@SerializedName("ShareContent")
	private String ShareContent = "各位村民，请来领取以下福利";
	
	/**
	 * 分享地址
	 */
	@Expose
	@SerializedName("ShareUrl")
	private String ShareUrl = null;

	/**
	 * Sleep in milliseconds between CurrentFreeGameThread polls; 3000 unless the server overrides
	 * it.
	 */
	public int getRefreshCurrentFreeGame() {
		return refreshCurrentFreeGame;
	}

	public int getRefreshFreeGameUser() {
		return refreshFreeGameUser;
	}

	/**
	 * Pause in milliseconds that TimeThread takes after a countdown ends and before it refetches
	 * the game.
	 */
	public int getWaitOpenTime() {
		return waitOpenTime;
	}

	public boolean isBannerStatus() {
		return BannerStatus;
	}

	public String getShareContent() {
		return ShareContent;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public String getFAQUrl() {
		return FAQUrl;
	}
	
}
