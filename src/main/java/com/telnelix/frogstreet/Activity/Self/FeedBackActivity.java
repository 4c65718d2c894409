/*
 * Lets the user type feedback and submit it. A tap on send checks the length first. send then
 * shows a progress message and posts the text, token, app version name and code, and channel on a
 * background thread. The result comes back through the handler as message 1. onHandler clears the
 * field on success and otherwise shows the returned data in a dialog.
 */
package com.telnelix.frogstreet.Activity.Self;

import android.app.AlertDialog.Builder;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;

public class FeedBackActivity extends TopActivity implements OnClickListener{

	
	private TextView textView;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_feedback);
		
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		textView = findView(R.id.Activity_Self_FeedBack_Data);
		button = findView(R.id.Activity_Self_FeedBack_Send);
		button.setOnClickListener(this);
		
		setTopTitle("意见反馈");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Activity_Self_FeedBack_Send:
			// With fewer than 10 characters, for example 9, only a notice dialog appears and
			// nothing is sent. With 10 or more, the text goes to send.
			if(textView.getText().length()<10){
				Builder builder = new Builder(this);
				builder.setMessage("不能少于10字");
				builder.setPositiveButton("确认", null);
				builder.show();
			}else{
				send();
			}
			break;

		default:
			break;
		}
		
	}
	
	
	public void send(){
		myHandler.showMessage("正在提交");
		// The text is read here, on the main thread, before the request's thread starts.
		final String content = textView.getText().toString();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ReturnData rd = MyApi.feedBack(MyContext.U.getToken(),
						content,
						MyContext.getVersionName(FeedBackActivity.this),
						MyContext.getVersionCode(FeedBackActivity.this),
						MyContext.CHANNEL);
				// The code 1 is the case onHandler matches, and the ReturnData travels in obj, so
				// both sides must agree on this number.
				myHandler.sendMessage(myHandler.obtainMessage(1, rd));
				myHandler.hideMessage();
			}
			
		}).start();
	}

	@Override
	public void onHandler(Message msg) {
		switch (msg.what) {
		case 1:
			ReturnData rd = (ReturnData)msg.obj;
			if(rd.getStatus()==ReturnDataType.Success){
				// An emptied field fails the 10-character check, so tapping send again right away
				// does not resend the same text.
				textView.setText("");
				myHandler.toast("提交成功");
			}else{
				Builder builder = new Builder(this);
				// On failure, the data string from the response is used as the dialog text.
				builder.setMessage(rd.getData());
				builder.setPositiveButton("确认", null);
				builder.show();
			}
			break;

		default:
			break;
		}
		
	}

}
