/*
 * Logs a user in from typed or saved credentials, then hands over to MainActivity. login() runs
 * the MyApi calls on a worker thread, fills MyContext.U and MyContext.CurrentFG, and posts
 * LOGIN_SUCCESS; onHandler turns that into starting MainActivity and finishing this screen. Saved
 * credentials live in the "SPDATA" preferences under AutoLogin, AutoLoginUser and AutoLoginPwd.
 * onCreate reads them and logs in at once, and login() writes or clears them according to the
 * result and the checkbox.
 */
package com.telnelix.frogstreet.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;
import com.telnelix.frogstreet.WebData.User;

public class LoginActivity extends TopActivity implements View.OnClickListener{
	
	/**登陆成功*/
	private static final int LOGIN_SUCCESS=34;
	/**登陆状态*/
	private int loginType=0;
	/**是否自动登陆*/
	private boolean autoLogin;
	/**是否自动登陆控件*/
	private CheckBox chkAutoLogin;
	/**登陆用户*/
	private TextView txtName;
	/**登陆密码*/
	private TextView txtPwd;
	/**保存信息*/
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Clearing the shared user makes MyContext.checkLogin report not logged in until a login
		// here succeeds.
		MyContext.U=null;
		findViewById(R.id.Activity_Login_Register).setOnClickListener(this);
		findViewById(R.id.Activity_Login_ForgotPwd).setOnClickListener(this);
		findViewById(R.id.Activity_Login_LoginUser).setOnClickListener(this);
		findViewById(R.id.Activity_Login_Button_WxLogin).setOnClickListener(this);
		chkAutoLogin=findView(R.id.Activity_Login_AutoLogin);
		txtName=findView(R.id.Activity_Login_TextView_User);
		txtPwd=findView(R.id.Activity_Login_TextView_Password);
		//====自动登陆
		SharedPreferences sp = getSharedPreferences("SPDATA",Context.MODE_PRIVATE);
		// The views are filled before login() because the worker thread reads the name and
		// password from them, not from the preferences.
		if(sp.getBoolean("AutoLogin", false)){
			chkAutoLogin.setChecked(true);
			txtName.setText(sp.getString("AutoLoginUser", ""));
			txtPwd.setText(sp.getString("AutoLoginPwd", ""));
			login();
		}
		// The other-login area stays only for the exact channel "Wx"; with the default empty
		// CHANNEL it is hidden.
		if (!MyContext.CHANNEL.equals("Wx")) {
			findViewById(R.id.Activity_Login_Other).setVisibility(View.GONE);
		}
	}

	/**==========================消息处理Start===============================*/
	@Override
	public void onHandler(Message msg) {
		switch (msg.what) {
		case LOGIN_SUCCESS:
			
				//跳转到首页
				startActivity(new Intent(this, MainActivity.class));
				// Finishing here keeps Back on the main screen from returning to login.
				finish();
			break;
		}
	}
	/**==========================消息处理End=================================*/
	/**==========================界面操作Start===============================*/
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Activity_Login_LoginUser:
			login();
			break;
		case R.id.Activity_Login_Register:
			finish();
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		}
	}
	/**
	 * 登陆
	 */
	public void login() {
		// The progress message is hidden on both the success and the failure branch.
		myHandler.showMessage("正在登陆");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ReturnData rd=MyApi.userLogin(txtName.getText().toString(), txtPwd.getText().toString());
				if(rd.getStatus()==ReturnDataType.Success){
					Gson g=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
					MyContext.U=g.fromJson(rd.getData(), User.class);
					// The free-game lookup is best effort: if it fails, CurrentFG keeps its
					// earlier value and the login still counts as successful.
					rd=MyApi.currentFreeGame();
					if(rd.getStatus()==ReturnDataType.Success){
						g=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
						MyContext.CurrentFG=g.fromJson(rd.getData(), CurrentFreeGame.class);
					}
					myHandler.hideMessage();
					// Success is posted before the preferences are written, so navigation does not
					// wait on the commit. The checkbox state at this moment decides whether the
					// pair is kept.
					myHandler.sendEmptyMessage(LOGIN_SUCCESS);
					
					//保存
					SharedPreferences.Editor editor = getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit();
					if(chkAutoLogin.isChecked()){
						editor.putBoolean("AutoLogin", true);
						editor.putString("AutoLoginUser",txtName.getText().toString());
		    			editor.putString("AutoLoginPwd", txtPwd.getText().toString());
					}else {
						editor.putBoolean("AutoLogin", false);
						editor.remove("AutoLoginUser");
						editor.remove("AutoLoginPwd");
					}
	    			editor.commit();
				}else {
					//清除自动登陆内容
					SharedPreferences.Editor editor = getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit();
					// Any failed login clears the saved credentials, so a rejected pair is not
					// tried again on the next launch.
					editor.putBoolean("AutoLogin", false);
					editor.remove("AutoLoginUser");
					editor.remove("AutoLoginPwd");
	    			editor.commit();
					myHandler.hideMessage();
					// On failure the response's data string is shown as the error text.
					myHandler.toast(rd.getData());
				}
			}
		}).start();
			
	}
	/**==========================界面操作End=================================*/
}
