/*
 * Static contact page that loads its layout, makes the top bar's back control finish the activity
 * and sets a fixed title.
 */
package com.telnelix.frogstreet.Activity.Self;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.R;

public class SECActivity extends TopActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_sec);
		
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setTopTitle("联系客服");
	}

	/**
	 * Left empty, so any message sent to this screen is dropped.
	 */
	@Override
	public void onHandler(Message msg) {
		
	}

}
