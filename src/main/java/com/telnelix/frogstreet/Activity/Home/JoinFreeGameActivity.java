/*
 * Lets the user join the current free-money game in MyContext.CurrentFG by picking a quantity and
 * paying quantity times the game's unit cost from the free-money balance. Quantity changes and
 * join results both end in updateData, which recomputes the cost and enables the join button only
 * when the balance covers it. While the screen is resumed, a RunThread ticker posts a countdown
 * redraw every 300 ms. Once the game is gone or overdue, it posts one open message that disables
 * joining.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;

public class JoinFreeGameActivity extends TopActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_home_joinfreegame);
		this.findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnJoin = findView(R.id.Activity_Home_JoinFreeGame_Join);
		btnJoin.setOnClickListener(this);
		txtTime = findView(R.id.Activity_Home_JoinFreeGame_Time);
		txtMyMoney = findView(R.id.Activity_Home_JoinFreeGame_MyMoney);
		txtNeedMoney = findView(R.id.Activity_Home_JoinFreeGame_NeedMoney);
		rgSelectNum = findView(R.id.Activity_Home_JoinFreeGame_SelectNum);
		rbNums = new RadioButton[5];
		rbNums[0] = findView(R.id.Activity_Home_JoinFreeGame_Num1);
		rbNums[1] = findView(R.id.Activity_Home_JoinFreeGame_Num2);
		rbNums[2] = findView(R.id.Activity_Home_JoinFreeGame_Num5);
		rbNums[3] = findView(R.id.Activity_Home_JoinFreeGame_Num10);
		rbNums[4] = findView(R.id.Activity_Home_JoinFreeGame_Num20);
		setTopTitle("确认参与");
		rgSelectNum.setOnCheckedChangeListener(this);
		updateData();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (RadioButton rb : rbNums) {
			if (rb.getId() == checkedId) {
				rb.setTextColor(Color.WHITE);
				selectNum = Integer.parseInt(rb.getText().toString());
			} else {
				rb.setTextColor(Color.BLACK);
			}
		}
		updateData();
	}

	public void updateData() {
		// Does nothing once there is no current game or its time left is negative; from then on
		// the button keeps the state FREEGAME_OPEN gave it.
		if (MyContext.CurrentFG != null && MyContext.CurrentFG.getTimeLeft() >= 0) {
			txtNeedMoney.setText(String.format("所需%s：%d", getString(R.string.MoneyFree),
					selectNum * MyContext.CurrentFG.getSingleFreeMoney()));
			txtMyMoney.setText(String.format("余额%d%s", MyContext.U.getFreeMoney(), getString(R.string.MoneyFree)));

			// A balance equal to the cost still enables joining. With a balance of 40, quantity 5
			// and unit cost 10, 40 < 50, so the button is disabled and relabelled.
			if (MyContext.U.getFreeMoney() < selectNum * MyContext.CurrentFG.getSingleFreeMoney()) {
				btnJoin.setEnabled(false);
				btnJoin.setText(getString(R.string.MoneyFree) + "不足");
			} else {
				btnJoin.setEnabled(true);
				btnJoin.setText("立即参与");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The earlier ticker is told to stop before a new one starts, so the old loop exits at its
		// next check instead of running beside the new one.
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
	public void onClick(View v) {
		if (v.getId() == R.id.Activity_Home_JoinFreeGame_Join) {
			joinGame();
		}
	}

	public void joinGame() {
		myHandler.showMessage("正在提交");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread and reads selectNum when the request is built. On
				// success the response data is parsed as the amount charged and subtracted from
				// the local balance, so a non-numeric success payload throws here.
				ReturnData rd = MyApi.joinFreeGame(MyContext.U.getToken(), selectNum);
				myHandler.hideMessage();
				if (rd.getStatus() == ReturnDataType.Success) {
					myHandler.toast("提交成功");
					MyContext.U.changeFreeMoney(-Integer.parseInt(rd.getData()));
				} else {
					myHandler.toast(rd.getData());
				}
				// Sent on success and failure alike, so cost, balance and button state are
				// recomputed on the main thread.
				myHandler.sendEmptyMessage(FREEGAME_UPDATE_MONEY);
			}
		}).start();
	}

	@Override
	public void onHandler(Message msg) {
		switch (msg.what) {
		case FREEGAME_UPDATE_MONEY:
			updateData();
			break;
		case FREEGAME_UPDATE_TIME:
			if (MyContext.CurrentFG != null)
				txtTime.setText(String.format("请在%s内提交", MyContext.getTimeZH(MyContext.CurrentFG.getTimeLeft())));
			break;
		case FREEGAME_OPEN:
			btnJoin.setEnabled(false);
			btnJoin.setText("正在开奖");
			break;
		default:
			break;
		}
	}

	private class RunThread extends Thread {
		/**
		 * Volatile because onResume and onPause clear it from the main thread while this loop
		 * reads it.
		 */
		public volatile boolean isRun = true;

		@Override
		public void run() {
			TLog.i("RunThread开始运行");
			while (isRun) {
				// Negative time left ends the loop after a single FREEGAME_OPEN. Zero still counts
				// as open, matching the >= 0 check in updateData.
				if (MyContext.CurrentFG == null || MyContext.CurrentFG.getTimeLeft() < 0.0f) {
					myHandler.sendEmptyMessage(FREEGAME_OPEN);
					isRun = false;
				} else {
					myHandler.sendEmptyMessage(FREEGAME_UPDATE_TIME);
				}

				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			TLog.i("RunThread结束运行");
		}
	}

	private static final int FREEGAME_UPDATE_MONEY = 495;
	private static final int FREEGAME_UPDATE_TIME = 740;
	private static final int FREEGAME_OPEN = 888;

	private RunThread runThread;
	private TextView txtMyMoney;
	private TextView txtTime;
	private TextView txtNeedMoney;
	private Button btnJoin;
	private int selectNum = 1;
	private RadioGroup rgSelectNum;
	private RadioButton[] rbNums;
}
