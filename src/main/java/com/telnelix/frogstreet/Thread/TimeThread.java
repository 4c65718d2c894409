/*
 * Drives the free-game countdown from the shared MyContext.CurrentFG, checking it about every 300
 * ms. While time remains it posts a tick message. Once time runs out or no game is loaded, it
 * posts open or wait and pauses for the configured wait time. It then refetches the current game
 * and posts open, run or wait depending on the new data.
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

/**
 * 福利游戏 时间线程
 *
 */
public class TimeThread extends Thread {
	
	public volatile boolean isRun = true;
	private Handler handler;
	
	public TimeThread(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		TLog.i("TimeThread开始运行");
		while (isRun) {
			// A remaining time of exactly zero still ticks: Time 5 read 5999 ms ago gives 5 - 5 =
			// 0.0, so FREE_GAME_UPDATE_TIME is sent.
			if (MyContext.CurrentFG!=null && MyContext.CurrentFG.getTimeLeft()>=0) {
				handler.sendEmptyMessage(ThreadConfig.FREE_GAME_UPDATE_TIME);
			} else {
				if (MyContext.CurrentFG!=null && MyContext.CurrentFG.getGameNum()!=-1) {
					handler.sendEmptyMessage(ThreadConfig.FREE_GAME_OPEN);
				} else {
					handler.sendEmptyMessage(ThreadConfig.FREE_GAME_WAIT);
				}
				try {
					Thread.sleep(MyContext.AppConfig.getWaitOpenTime());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Cleared before the request, so a failed fetch leaves it null, and the check
				// below then reports FREE_GAME_WAIT.
				MyContext.CurrentFG = null;
				ReturnData rd = MyApi.currentFreeGame();
				if (rd.getStatus() == ReturnDataType.Success) {
					Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
					MyContext.CurrentFG = gson.fromJson(rd.getData(), CurrentFreeGame.class);
				}
				//判断是否成功获取数据
				if (MyContext.CurrentFG!=null && MyContext.CurrentFG.getGameNum()!=-1) {
					// A fresh game whose Time is already 0 or less goes straight to open; a
					// positive Time means a new round is running.
					if(MyContext.CurrentFG.getTime()<=0) {
						handler.sendEmptyMessage(ThreadConfig.FREE_GAME_OPEN);
					} else {
						handler.sendEmptyMessage(ThreadConfig.FREE_GAME_RUN);
					}
				} else {
					handler.sendEmptyMessage(ThreadConfig.FREE_GAME_WAIT);
				}
			}
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		TLog.i("TimeThread结束运行");
	}
	
}
