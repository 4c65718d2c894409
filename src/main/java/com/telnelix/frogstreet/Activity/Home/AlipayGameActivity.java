/*
 * Shows the state of a cash red-envelope event fetched with the logged-in user's token. Each
 * onResume starts a background thread that runs loadData. loadData parses the reply with Gson and
 * posts UPDATE_MESSAGE or UPDATE_RUN to myHandler, and onHandler then shows either the text
 * message or the run panel with the password. The open button launches another app by package name
 * and shows a toast when that fails.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.WebData.AlipayGame;

//支付宝抢红包搞起来
public class AlipayGameActivity extends TopActivity implements View.OnClickListener {

	private static final int UPDATE_RUN = 315;
	private static final int UPDATE_MESSAGE = 465;

	private TextView txtMessage;
	private TextView txtPassword;
	private View viewRun;

	private AlipayGame alipayGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_alipaygame);
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.Activity_Home_AlipayGame_OpenAlipay)
				.setOnClickListener(this);

		txtMessage = findView(R.id.Activity_Home_AlipayGame_Message);
		txtPassword = findView(R.id.Activity_Home_AlipayGame_Password);

		viewRun = findView(R.id.Activity_Home_AlipayGame_Run);

		setTopTitle("现金红包");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading runs off the main thread on every resume, so coming back to the screen fetches
		// the event state again; results reach the views only through myHandler.
		new Thread(new Runnable() {
			public void run() {
				loadData();
			}
		}).start();
	}

	private void loadData() {
		// When checkLogin fails nothing is shown or sent, so the views keep whatever they showed
		// before.
		if (MyContext.checkLogin(this, null)) {
			myHandler.showMessage("正在加载");
			ReturnData rd = MyApi
					.getAlipayGame(MyContext.U.getToken());

			if (rd.getStatus() == ReturnDataType.Success) {
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				alipayGame = gson.fromJson(rd.getData(), AlipayGame.class);
				// A null parse result or a missing start time gets the generic preparing message,
				// as does any status other than -2 or 0; for example, status 1 with a start time
				// set shows the same text as a failed request.
				if (alipayGame != null && alipayGame.getStartTime() != null) {
					// -2: not started yet, 0: running
					if (alipayGame.getStatus() == -2) {
						myHandler.sendMessage(myHandler.obtainMessage(
								UPDATE_MESSAGE, String.format("红包将于%s正式开抢",
										alipayGame.getStartTime())));
					} else if (alipayGame.getStatus() == 0) {
						myHandler.sendMessage(myHandler.obtainMessage(
								UPDATE_RUN,
								alipayGame.getPassword()));
					} else {
						myHandler.sendMessage(myHandler.obtainMessage(
								UPDATE_MESSAGE, "准备正在准备中"));
					}
				} else {
					myHandler.sendMessage(myHandler.obtainMessage(
							UPDATE_MESSAGE, "准备正在准备中"));
				}
			} else {
				myHandler.sendMessage(myHandler.obtainMessage(UPDATE_MESSAGE,
						"准备正在准备中"));
				TLog.e(rd.getData());
			}

			// Reached on every logged-in path, success or failure, so the loading indicator is
			// dismissed each time.
			myHandler.hideMessage();
		}
	}

	@Override
	public void onHandler(Message msg) {
		// The two branches toggle txtMessage and viewRun in opposite directions, so only one of
		// them is visible; msg.obj is the String built in loadData.
		if (msg.what == UPDATE_MESSAGE) {
			txtMessage.setVisibility(View.VISIBLE);
			viewRun.setVisibility(View.GONE);

			txtMessage.setText((String) msg.obj);
		} else if (msg.what == UPDATE_RUN) {
			txtMessage.setVisibility(View.GONE);
			viewRun.setVisibility(View.VISIBLE);

			txtPassword.setText((String)msg.obj);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Activity_Home_AlipayGame_OpenAlipay) {
			openAlipay();
		}
	}

	public void openAlipay() {
		try {
			// getLaunchIntentForPackage returns null when the package is not installed, so
			// setFlags throws and the catch shows the toast; a failing startActivity also ends
			// there.
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					"com.eg.android.AlipayGphone");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		} catch (Exception e) {
			myHandler.toast("没有安装支付宝哦");
		}
	}

}
