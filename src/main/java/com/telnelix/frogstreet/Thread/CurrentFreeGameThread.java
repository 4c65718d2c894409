/*
 * Polls MyApi for the current free game in a loop, parses each successful response with Gson into
 * a CurrentFreeGame, and posts it to the Handler as a FREE_GAME_UPDATE_DATA message. Between
 * rounds it sleeps for the interval from MyContext.AppConfig, and it exits once isRun becomes
 * false.
 */
package com.telnelix.frogstreet.Thread;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;

public class CurrentFreeGameThread extends Thread {
	
	/**
	 * Volatile, so a false written from another thread is seen by the loop check; the loop notices
	 * it only after the current sleep ends.
	 */
	public volatile boolean isRun = true;
	private Handler handler;
	
	public CurrentFreeGameThread(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		TLog.i("RunThread开始运行");
		while (isRun) {
			ReturnData rd = MyApi.currentFreeGame();
			if (rd.getStatus() == ReturnDataType.Success) {
				// Only @Expose fields are filled, so CurrentFreeGame.nowTime keeps its constructor
				// value rather than coming from JSON.
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				CurrentFreeGame cfg = gson.fromJson(rd.getData(), CurrentFreeGame.class);
				handler.sendMessage(handler.obtainMessage(ThreadConfig.FREE_GAME_UPDATE_DATA, cfg));
			}
			// An interrupt only cuts this sleep short and the loop goes on; stopping needs isRun
			// set to false.
			try {
				Thread.sleep(MyContext.AppConfig.getRefreshCurrentFreeGame());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		TLog.i("RunThread结束运行");
	}
	
}
