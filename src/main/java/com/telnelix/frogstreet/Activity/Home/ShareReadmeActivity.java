/*
 * Explains sharing and, after a login check, asks the server how many shares remain today before
 * opening ShareActivity. The server call runs on a worker thread. It hands back to the main thread
 * through the SHOW_SHARE handler message, which starts the share screen.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyApplication;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;

public class ShareReadmeActivity extends TopActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_home_share_readme);
		this.findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.Activity_Home_ShareReadme_Start).setOnClickListener(this);
		setTopTitle("转发积福");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Activity_Home_ShareReadme_Start) {
			if (MyContext.checkLogin(this, "还有有登陆哦")) {
				loadData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				myHandler.setMessage("加载数据");
				ReturnData rd = MyApi.shareNum(MyContext.U.getToken());
				if (rd.getStatus() == ReturnDataType.Success) {
					// The reply is parsed as a remaining count. Zero or less shows a limit dialog
					// instead of opening the share screen, and a non-numeric reply throws.
					if (Integer.parseInt(rd.getData()) <= 0) {
						myHandler.hideMessage();
						myHandler.alertDialog(null, "今天的分享次数已经用完了哦","确认");
					}else{
						((MyApplication) getApplication()).getConfig();
						myHandler.hideMessage();
						myHandler.sendEmptyMessage(SHOW_SHARE);
					}
				} else {
					myHandler.hideMessage();
					myHandler.toast("获取数据失败");
				}
			}
		}).start();
	}

	@Override
	public void onHandler(Message msg) {
		if(msg.what == SHOW_SHARE){
			Intent i = new Intent(this,ShareActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
		}
	}
	
	private static final int SHOW_SHARE= 190;
}
