/*
 * Shows an order form for the product held in the static NowProduct, lets the user pick a quantity
 * from five radio buttons, and submits the exchange on a background thread. onCreate fills the
 * product views, wires the listeners and calls updateData. onCheckedChanged reads the checked
 * button's label into selectNum and calls updateData again, which recomputes the total as
 * selectNum times price and enables the submit button only when the balance in MyContext.U covers
 * it. buy checks the two entry fields, calls MyApi.productExchange off the main thread and deducts
 * the returned amount on success. It then sends UPDATE so that onHandler clears the fields and
 * refreshes the totals.
 */
package com.telnelix.frogstreet.Activity.Exchange;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.Model.DownloadImageTask;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.Product;

public class ExchangeOrderActivity extends TopActivity implements OnClickListener, OnCheckedChangeListener {
	/**
	 * Must be set before this activity starts; when it is null, onCreate shows only a dialog whose
	 * button finishes the activity, and none of the views below are bound.
	 */
	public static Product NowProduct;
	
	private final static int UPDATE = 852;
	
	private Button btnOK;
	private TextView txtMyMoney, txtNeedMoney, txtData, txtReData;
	private RadioGroup rgSelectNum;
	private RadioButton[] rbNums;
	
	/**
	 * Starts at 1, so the first updateData, which runs before any radio button is checked, shows
	 * the total for a single item.
	 */
	private int selectNum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_order);
		
		if (NowProduct == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("获取信息失败");
			builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} else {
			findViewById(R.id.Layout_BackTop_Back).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
			
			new DownloadImageTask(this, (ImageView) findViewById(R.id.Activity_Exchange_Order_ProductPhoto))
				.execute(NowProduct.getPhoto());
			((TextView) findViewById(R.id.Activity_Exchange_Order_ProductName))
					.setText(String.format("%s(%s)", NowProduct.getName(), NowProduct.getSummary()));
			((TextView) findViewById(R.id.Activity_Exchange_Order_ProductPrice))
					.setText(String.format("价格：%s%.02f", getString(R.string.MoneyReal),NowProduct.getPrice()));
			
			btnOK = findView(R.id.Activity_Exchange_Order_OK);
			txtMyMoney = findView(R.id.Activity_Exchange_Order_MyMoney);
			txtNeedMoney = findView(R.id.Activity_Exchange_Order_NeedMoney);
			txtData = findView(R.id.Activity_Exchange_Order_Data);
			txtReData = findView(R.id.Activity_Exchange_Order_ReData);
			
			// Holds the five fixed quantities; onCheckedChanged walks only this array, so every
			// button in the group must be stored here to get its colour and quantity handled.
			rbNums = new RadioButton[5];
			rgSelectNum = findView(R.id.Activity_Exchange_Order_SelectNum);
			rbNums[0] = findView(R.id.Activity_Exchange_Order_Num1);
			rbNums[1] = findView(R.id.Activity_Exchange_Order_Num2);
			rbNums[2] = findView(R.id.Activity_Exchange_Order_Num5);
			rbNums[3] = findView(R.id.Activity_Exchange_Order_Num10);
			rbNums[4] = findView(R.id.Activity_Exchange_Order_Num20);
			
			setTopTitle("订单确认");
			
			rgSelectNum.setOnCheckedChangeListener(this);
			
			// Type 0 asks for a phone number and type 1 for a QQ number, and buy applies the
			// matching check; any other type keeps the layout's own labels and gets no format
			// check.
			if (NowProduct.getType() == 0) {
				((TextView) findViewById(R.id.Activity_Exchange_Order_Tip)).setText("请填写充值的手机号");
				((TextView) findViewById(R.id.Activity_Exchange_Order_ReTip)).setText("再次输入手机号");
			} else if (NowProduct.getType() == 1) {
				((TextView) findViewById(R.id.Activity_Exchange_Order_Tip)).setText("请填写充值的QQ号");
				((TextView) findViewById(R.id.Activity_Exchange_Order_ReTip)).setText("再次输入QQ号");	
			}
			
			btnOK.setOnClickListener(this);
			
			// Runs after btnOK and the money views are bound, because updateData writes to all of
			// them.
			updateData();
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// the button label holds the quantity
		for (RadioButton rb : rbNums) {
			// Only the checked button turns white and sets the quantity; for example, checking the
			// one labelled 5 sets selectNum to 5 and turns the other four black.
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
		txtMyMoney.setText(String.format("余额：%.02f%s", MyContext.U.getRealMoney(), getString(R.string.MoneyReal)));
		// For example, a price of 9.50 with a quantity of 2 shows 19.00, and the same product is
		// compared with the balance below.
		txtNeedMoney.setText(String.format("总价：%.02f%s", selectNum * NowProduct.getPrice(), getString(R.string.MoneyReal)));
		
		// The comparison is strict, so a balance exactly equal to the total still enables the
		// button.
		if (MyContext.U.getRealMoney() < selectNum * NowProduct.getPrice()) {
			btnOK.setEnabled(false);
			btnOK.setText(getString(R.string.MoneyReal) + "不足");
		} else {
			btnOK.setEnabled(true);
			btnOK.setText("提交订单");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnOK.getId()) {
			buy();
		}
	}
	
	private void buy() {
		// Both fields must match exactly before any format check runs; a mismatch puts the error
		// on the second field.
		if (!txtData.getText().toString().equals(txtReData.getText().toString())) {
			txtReData.requestFocus();
			txtReData.setError("两次输入的内容不一致");
		} else {
			if (NowProduct.getType() == 0) {
				if (!MyContext.isMobilePhone(txtData.getText().toString())) {
					txtData.requestFocus();
					txtData.setError("请输入正确的手机号");
					return;
				}
			} else if (NowProduct.getType() == 1) {
				// QQ numbers are checked only by length, which must be 5 to 11 characters
				// inclusive.
				if (txtData.getText().toString().length() < 5 || txtData.getText().toString().length() > 11) {
					txtData.requestFocus();
					txtData.setError("请输入正确的QQ号");
					return;
				}
			}
			
			myHandler.showMessage("正在提交");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on the worker thread, so selectNum and the field text are read at this
					// moment and not when the button was pressed.
					ReturnData rd = MyApi.productExchange(MyContext.U.getToken(), NowProduct.getId(),
							selectNum, txtData.getText().toString());
					// Hidden before the status is checked, so both success and failure dismiss the
					// progress message.
					myHandler.hideMessage();
					if (rd.getStatus() == ReturnDataType.Success) {
						myHandler.toast("兑换成功");
						// the server returns the amount spent
						MyContext.U.changeRealMoney(-Float.parseFloat(rd.getData()));
					} else {
						myHandler.toast(rd.getData());
					}
					
					// Sent after both outcomes, so the fields are cleared and the balance redrawn
					// even when the exchange failed.
					myHandler.sendEmptyMessage(UPDATE);
				}
			}).start();
		}
	}

	@Override
	public void onHandler(Message msg) {
		switch (msg.what) {
		case UPDATE:
			txtData.setText("");
			txtReData.setText("");
			updateData();
			break;
		}
	}
}
