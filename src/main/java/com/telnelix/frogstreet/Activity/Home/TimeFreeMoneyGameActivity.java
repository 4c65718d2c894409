/*
 * Lists timed free-money games in a grid and lets the user try to claim one. loadData fetches and
 * parses the list off the main thread. While the screen is resumed, a RunThread ticker posts a
 * redraw every second and reloads the list when a running game's time left reaches zero. Tapping a
 * running game sends the claim on a worker thread and shows the server's reply in
 * FreeMoneyResultActivity; tapping any other game shows a local message there instead.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.TimeFreeMoneyGameAdapter;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.WebData.TimeFreeMoneyGame;

import java.util.List;

public class TimeFreeMoneyGameActivity extends TopActivity implements AdapterView.OnItemClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_home_timefreemoneygame);
		this.findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView = findView(R.id.Activity_Home_TimeFreeMoneyGame_GridView);
		gridView.setAdapter(timeFreeMoneyGameAdapter = new TimeFreeMoneyGameAdapter(this));
		gridView.setOnItemClickListener(this);
		setTopTitle("定时红包");

		new Thread(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}).start();
	}

	public void loadData() {
		// Called from the onCreate worker thread and from the ticker. With no login it returns
		// without loading or sending GAME_UPDATE_LIST.
		if (MyContext.checkLogin(this, null)) {
			myHandler.showMessage("正在加载");
			ReturnData rd = MyApi.getTimeFreeMoneyGame(MyContext.U.getToken());
			if (rd.getStatus() == ReturnDataType.Success) {
				// Only fields marked with Gson's @Expose are read from the JSON list.
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				List<TimeFreeMoneyGame> games = gson.fromJson(rd.getData(),
						new TypeToken<List<TimeFreeMoneyGame>>() {
				}.getType());
				// The list is replaced as a whole on success, on the main thread just before
				// GAME_UPDATE_LIST redraws the grid there. On failure the old list is kept and the
				// error is only logged.
				myHandler.post(new Runnable() {
					@Override
					public void run() {
						timeFreeMoneyGameAdapter.clear();
						timeFreeMoneyGameAdapter.add(games);
					}
				});
			} else {
				TLog.e(rd.getData());
			}
			myHandler.hideMessage();
			myHandler.sendEmptyMessage(GAME_UPDATE_LIST);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (runThread != null)
			runThread.isRun = false;
		runThread = new RunThread();
		runThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (runThread != null) {
			runThread.isRun = false;
			runThread = null;
		}
	}

	@Override
	public void onHandler(Message msg) {
		if (msg.what == GAME_UPDATE_LIST) {
			// An empty list gives a toast instead of a redraw. The ticker never posts for an empty
			// list, so this toast follows a loadData call.
			if (timeFreeMoneyGameAdapter.getCount() == 0) {
				myHandler.toast("还没有红包可以抢哦");
			} else {
				timeFreeMoneyGameAdapter.notifyDataSetChanged();
			}
		} else if (msg.what == SHOW_MESSAGE) {
			Intent i = new Intent(this, FreeMoneyResultActivity.class);
			i.putExtra("Data", (String) msg.obj);
			startActivity(i);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getTime above zero marks a running game that can be claimed. -1 means ended, and any
		// other value means not yet started; for example, 0 shows the not-started text.
		if (timeFreeMoneyGameAdapter.getDatas().get(position).getTime() > 0) {
			final int tid = timeFreeMoneyGameAdapter.getDatas().get(position).getId();
			// Stops the ticker before the claim so no reload runs meanwhile. onResume restarts it
			// when the result screen closes.
			onPause();
			myHandler.showMessage("正在努力抢红包..");
			new Thread(new Runnable() {
				@Override
				public void run() {
					ReturnData rd = MyApi.joinTimeFreeMoneyGame(MyContext.U.getToken(), tid);
					myHandler.hideMessage();
					// The reply text, success or not, travels as msg.obj to SHOW_MESSAGE on the
					// main thread.
					myHandler.sendMessage(myHandler.obtainMessage(SHOW_MESSAGE, rd.getData()));
				}
			}).start();
		} else {
			String data = "";
			if (timeFreeMoneyGameAdapter.getDatas().get(position).getTime() == -1) {
				data = "已经结束了哦，等下一次吧";
			} else {
				data = "还没有开始呢";
			}
			Intent i = new Intent(this, FreeMoneyResultActivity.class);
			i.putExtra("Data", data);
			startActivity(i);
		}
	}

	private class RunThread extends Thread {
		public volatile boolean isRun = true;
		@Override
		public void run() {
			TLog.i("RunThread开始运行");
			while (isRun) {
				// Empty lists post nothing, so the empty-list toast is not repeated every second.
				if(timeFreeMoneyGameAdapter.getCount()==0){
				}else{
					for(TimeFreeMoneyGame tg:timeFreeMoneyGameAdapter.getDatas()){
						if (tg.getTime()>0){
							// a running game has expired: reload the list
							if(tg.getTimeLeft()<=0){
								// loadData runs here on the ticker thread, so this tick waits for
								// the network call before it sleeps. The break stops checking
								// after the first expired game.
								loadData();
								break;
							}
						}
					}
					myHandler.sendEmptyMessage(GAME_UPDATE_LIST);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			TLog.i("RunThread结束运行");
		}
		
	}

	private static final int GAME_UPDATE_LIST = 346;
	private static final int SHOW_MESSAGE = 316;
	private GridView gridView;
	private TimeFreeMoneyGameAdapter timeFreeMoneyGameAdapter;
	private RunThread runThread;
}
