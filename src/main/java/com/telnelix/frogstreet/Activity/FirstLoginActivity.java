/*
 * A dialog-style screen that MainActivity opens once after a first login. Its only button shows a
 * points toast and closes it, and Back closes it with the same dialog animations used to open it.
 */
package com.telnelix.frogstreet.Activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.telnelix.frogstreet.Base.BaseActivity;
import com.telnelix.frogstreet.R;

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_login);
		findViewById(R.id.Activity_FirstLogin_Btn).setOnClickListener(this);
	}

	@Override
	public void onHandler(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		myHandler.toast("获得100积分");
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			// Set after finish() so that the closing uses the dialog exit animation.
			overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	} 
}
