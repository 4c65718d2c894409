/*
 * Shows one text passed in by the starting intent under the extra key Data, with the title 定时红包
 * and a back button that finishes the activity. Nothing is loaded, and the handler ignores every
 * message.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.R;

public class FreeMoneyResultActivity extends TopActivity {

	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_freemoneyresult);
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setTopTitle("定时红包");
		textView = findView(R.id.Activity_Home_FreeMoney_Data);
		textView.setText(getIntent().getStringExtra("Data"));
	}

	@Override
	public void onHandler(Message msg) {

	}
}
