/*
 * Builds a share message from the app config, filling in the user's free and real money. It also
 * registers QQ and QZone single-sign-on handlers that point at the configured share URL. Tapping
 * either target posts the share through the shared UMSocialService. A completion code of 200 then
 * reports the share to the server through loadData, whose reply is shown in a dialog.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.telnelix.frogstreet.Base.BaseActivity;
import com.telnelix.frogstreet.Model.SnsUnit;
import com.telnelix.frogstreet.MyApplication;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_share);
		findViewById(R.id.Activity_Home_Share_QQ).setOnClickListener(this);
		findViewById(R.id.Activity_Home_Share_QZone).setOnClickListener(this);

		mController = MyApplication.getUMSocial();
		String shareContent=MyContext.AppConfig.getShareContent();
		// A null config text falls back to a fixed message, so the replacements below always have
		// a string to work on.
		if (shareContent==null) shareContent="各位村民，请来领取以下福利";
		

		shareContent=shareContent.replace("[FreeMoney]", String.valueOf(MyContext.U.getFreeMoney()));
		// [FreeMoney] becomes the plain integer balance and [RealMoney] a two-decimal figure, so a
		// real balance of 3.5 appears as 3.50. Every occurrence of each placeholder is replaced.
		shareContent=shareContent.replace("[RealMoney]",String.format("%.02f", MyContext.U.getRealMoney()));
		
					
		mController.setShareContent(shareContent);
		mController.setShareMedia(new UMImage(this, R.drawable.icon));
		mController.setShareImage(new UMImage(this, R.drawable.icon));

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		qqSsoHandler.setTargetUrl(MyContext.AppConfig.getShareUrl());

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		qZoneSsoHandler.setTargetUrl(MyContext.AppConfig.getShareUrl());
	}

	@Override
	public void onClick(View v) {
		// The two branches differ only in the target. Any code other than 200 counts as failure,
		// and no server call is made.
		if (v.getId() == R.id.Activity_Home_Share_QQ) {
			mController.postShare(this, SHARE_MEDIA.QQ,
					MyApplication.SnsUnit.set(new SnsUnit.ISnsunit() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
							if (eCode == 200) {
								loadData();
							} else {
								myHandler.toast("分享失败");
							}
						}
					}));
		} else if (v.getId() == R.id.Activity_Home_Share_QZone) {
			mController.postShare(this, SHARE_MEDIA.QZONE,
					MyApplication.SnsUnit.set(new SnsUnit.ISnsunit() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
							if (eCode == 200) {
								loadData();
							} else {
								myHandler.toast("分享失败");
							}
						}
					}));
		}
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread. On success the server's text becomes the dialog body;
				// otherwise a fixed failure text is shown.
				myHandler.setMessage("加载数据");
				ReturnData rd = MyApi.shareApp(MyContext.U.getToken());
				myHandler.hideMessage();
				if (rd.getStatus() == ReturnDataType.Success) {
					myHandler.alertDialog(null, rd.getData(), "确定");
				} else {
					myHandler.alertDialog(null, "分享失败", "确定");
				}
			}
		}).start();
	}

	private UMSocialService mController;

	@Override
	public void onHandler(Message msg) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same dialog animations that ShareReadmeActivity uses
		// when it opens it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
