/*
 * Integer codes used as Handler message "what" values, posted by CurrentFreeGameThread and
 * TimeThread to report free-game data, countdown ticks and round state.
 */
package com.telnelix.frogstreet.Thread;

public class ThreadConfig {

	/**
	 * 刷新福利游戏
	 */
	public static final int FREE_GAME_UPDATE_DATA = 710;
	
	/**
	 * 刷新剩余时间
	 */
	public static final int FREE_GAME_UPDATE_TIME = 740;
	
	/**
	 * 刷新福利游戏玩家列表
	 */
	public static final int FREE_GAME_UPDATE_LIST = 550;
	
	/**
	 * 等待开奖
	 */
	public static final int FREE_GAME_WAIT = 605;
	
	/**
	 * 开奖中
	 */
	public static final int FREE_GAME_OPEN = 888;
	
	/**
	 * 游戏进行中
	 */
	public static final int FREE_GAME_RUN = 432;
}
