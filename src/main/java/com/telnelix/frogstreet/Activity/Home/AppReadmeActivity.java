/*
 * Displays a fixed tutorial layout titled 福利教程, with a back button that finishes the activity. It
 * loads no data, and its handler and click callbacks do nothing.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.R;

public class AppReadmeActivity extends TopActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_app_readme);
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		setTopTitle("福利教程");
	}

	@Override
	public void onHandler(Message msg) {

	}

	@Override
	public void onClick(View v) {

	}

}
