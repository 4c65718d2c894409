/*
 * Shows the current free game: its name, countdown, participant count, prize pool, a join button
 * and a live participant list. onCreate sets the button from the cached MyContext.CurrentFG.
 * onResume starts three polling threads that report to onHandler through myHandler, and onPause
 * stops them by clearing their isRun flags. onHandler redraws the views for each ThreadConfig
 * message code. Joining and viewing one's own records both need a login check first.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.FreeGameUserAdapter;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.Thread.CurrentFreeGameThread;
import com.telnelix.frogstreet.Thread.ThreadConfig;
import com.telnelix.frogstreet.Thread.TimeThread;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;
import com.telnelix.frogstreet.WebData.FreeGameUser;

import java.util.List;

//抢福利页面
public class GameStartActivity extends TopActivity implements View.OnClickListener {

	private TextView txtGameTimes;
	private TextView txtTime;
	private TextView txtGameNum;

	private Button btnJoin;

	private ListView freeGameUser;

	private FreeGameUserAdapter freeGameUserAdapter;
	
	/**
	 * Each of these is replaced on every resume and set to null on pause, so the activity holds at
	 * most one of each.
	 */
	private TimeThread timeThread;
	private CurrentFreeGameThread currentFreeGameThread;
	private UserLogThread userLogThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_start);
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.Activity_Home_GameStart_MyLog).setOnClickListener(
				this);
		findViewById(R.id.Activity_Home_GameStart_Join).setOnClickListener(
				this);

		btnJoin = findView(R.id.Activity_Home_GameStart_Join);
		txtGameTimes = findView(R.id.Activity_Home_GameStart_GameTimes);
		txtTime = findView(R.id.Activity_Home_GameStart_Time);
		txtGameNum = findView(R.id.Activity_Home_GameStart_GameNum);

		freeGameUser = findView(R.id.Activity_Home_GameStart_Log);
		freeGameUserAdapter = new FreeGameUserAdapter(this);
		freeGameUser.setAdapter(freeGameUserAdapter);

		setTopTitle("抢福利");
		freeGameUser.setFocusable(false);
		// Sets the initial button state from the cached MyContext.CurrentFG. A game with time left
		// enables joining through FREE_GAME_RUN. No game, a game number of -1, or time at or below
		// zero disables it through FREE_GAME_WAIT or FREE_GAME_OPEN.
		if (MyContext.CurrentFG != null && MyContext.CurrentFG.getGameNum() != -1) {
			if (MyContext.CurrentFG.getTime() <= 0) {
				myHandler.sendEmptyMessage(ThreadConfig.FREE_GAME_OPEN);
			} else {
				myHandler.sendEmptyMessage(ThreadConfig.FREE_GAME_RUN);
			}
		} else {
			myHandler.sendEmptyMessage(ThreadConfig.FREE_GAME_WAIT);
		}
	}

	public void onResume() {
		super.onResume();
		// A thread left from an earlier resume is flagged to stop before its replacement starts;
		// for UserLogThread, the old loop exits at its next check of isRun, after its current
		// sleep.
		if(currentFreeGameThread != null)
			currentFreeGameThread.isRun = false;
		currentFreeGameThread = new CurrentFreeGameThread(myHandler);
		currentFreeGameThread.start();
		
		if(timeThread != null)
			timeThread.isRun = false;
		timeThread = new TimeThread(myHandler);
		timeThread.start();
		
		if(userLogThread != null)
			userLogThread.isRun = false;
		userLogThread = new UserLogThread();
		userLogThread.start();
	}
	
	public void onPause(){
		super.onPause();
		// Clearing isRun does not interrupt the thread: a sleeping UserLogThread ends only after
		// its interval, and one that is mid-request may still post one last update.
		if (currentFreeGameThread != null) {
			currentFreeGameThread.isRun = false;
			currentFreeGameThread = null;
		}
		if(timeThread != null){
			timeThread.isRun = false;
			timeThread = null;
		}
		if(userLogThread != null){
			userLogThread.isRun = false;
			userLogThread = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Activity_Home_GameStart_MyLog) {
			// Both targets need a logged-in user; when checkLogin fails, no activity is started
			// here.
			if (MyContext.checkLogin(this, null)) {
				startActivity(new Intent(this, FreeGameUserLogActivity.class));
			}
		} else if (v.getId() == R.id.Activity_Home_GameStart_Join) {
			if (MyContext.checkLogin(this, null)) {
				startActivity(new Intent(this, JoinFreeGameActivity.class));
			}
		}
	}

	@Override
	public void onHandler(Message msg) {
		switch (msg.what) {
		// FREE_GAME_UPDATE_TIME only redraws the countdown from CurrentFG. FREE_GAME_UPDATE_DATA
		// carries a CurrentFreeGame in msg.obj.
		case ThreadConfig.FREE_GAME_UPDATE_TIME:
			if (MyContext.CurrentFG != null) {
				txtTime.setText(MyContext.getTime(MyContext.CurrentFG.getTimeLeft()));
			}
			break;
		case ThreadConfig.FREE_GAME_UPDATE_DATA:
			// Cast without a null check, so the sender must supply a CurrentFreeGame; with 12
			// players and money 5 the text reads 已有12人参与，奖池金额5 followed by the MoneyReal string.
			CurrentFreeGame cfg = (CurrentFreeGame)msg.obj;
			txtGameNum.setText(String.format("已有%s人参与，奖池金额%s%s", cfg.getGameNum(),
					cfg.getMoney(), getString(R.string.MoneyReal)));
			break;
		case ThreadConfig.FREE_GAME_RUN:
			// With no cached game, this message changes nothing and the button keeps its previous
			// state.
			if (MyContext.CurrentFG != null) {
				btnJoin.setEnabled(true);
				btnJoin.setText("立即参与");

				txtGameTimes.setText(MyContext.CurrentFG.getName());
				txtTime.setText(MyContext.getTime(MyContext.CurrentFG.getTimeLeft()));
				txtGameNum.setText(String.format("已有%s人参与，奖池金额%s%s", MyContext.CurrentFG.getGameNum(),
						MyContext.CurrentFG.getMoney(), getString(R.string.MoneyReal)));
			}
			break;
		case ThreadConfig.FREE_GAME_UPDATE_LIST:
			freeGameUserAdapter.notifyDataSetChanged();
			break;
		// Waiting and drawing both disable joining and show the same label; only FREE_GAME_RUN
		// enables the button again.
		case ThreadConfig.FREE_GAME_WAIT:
		case ThreadConfig.FREE_GAME_OPEN:
			btnJoin.setEnabled(false);
			btnJoin.setText("正在开奖");
			break;
		}
	}
	
	/**
	 * Base for the local polling thread; isRun is volatile, so a false written on the main thread
	 * is seen by the loop without further locking.
	 */
	private class RunThread extends Thread {
		public volatile boolean isRun = true;
	}
	
	private class UserLogThread extends RunThread {
		public void run() {
			TLog.i("UserLogThread开始运行");
			while (isRun) {
				ReturnData rd = MyApi.freeGameUser();
				// A failed request leaves the current list untouched and still waits the full
				// interval before the next try.
				if (rd.getStatus() == ReturnDataType.Success) {
					Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
					List<FreeGameUser> users = gson.fromJson(rd.getData(),
							new TypeToken<List<FreeGameUser>>() {}.getType());
					// The adapter contents are replaced on the main thread, just before
					// FREE_GAME_UPDATE_LIST redraws the list there.
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							freeGameUserAdapter.clear();
							freeGameUserAdapter.add(users);
						}
					});
					myHandler.sendEmptyMessage(ThreadConfig.FREE_GAME_UPDATE_LIST);
				}
				try {
					// The interval comes from MyContext.AppConfig in milliseconds; an interrupt is
					// only logged, and the loop goes on while isRun holds.
					Thread.sleep(MyContext.AppConfig.getRefreshFreeGameUser());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			TLog.i("UserLogThread结束运行");
		}
	}
}
