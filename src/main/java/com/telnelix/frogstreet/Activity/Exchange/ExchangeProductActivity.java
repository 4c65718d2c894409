/*
 * Shows the details of the product held in the static NowProduct together with a list of its past
 * exchanges, and opens ExchangeOrderActivity for it. onCreate binds the product views and the list
 * adapter. Every onResume starts loadProductExchangeLog, which fetches the log on a worker thread
 * and parses the JSON with Gson into ProductExchangeLog items. It then has the adapter's contents
 * replaced through the handler and sends UPDATE_LIST, and onHandler shows the log section only
 * when the adapter holds entries. The exchange button hands NowProduct to ExchangeOrderActivity's
 * static field once MyContext.checkLogin passes.
 */
package com.telnelix.frogstreet.Activity.Exchange;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.ProductExchangeLogAdapter;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.Model.DownloadImageTask;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.Product;
import com.telnelix.frogstreet.WebData.ProductExchangeLog;

import java.lang.reflect.Type;
import java.util.List;

public class ExchangeProductActivity extends TopActivity implements OnClickListener {
	/**
	 * Must be set before launch; when it is null, only a dialog that finishes the activity is
	 * shown, and onResume skips loading.
	 */
	public static Product NowProduct;

	private final static int UPDATE_LIST = 868;
	
	private ListView productExchangeLog;
	private ProductExchangeLogAdapter productExchangeLogAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		if (NowProduct == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("获取信息失败");
			builder.setNegativeButton("确认",
					new DialogInterface.OnClickListener() {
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

			new DownloadImageTask(this, (ImageView) findViewById(R.id.Activity_Exchange_ProductDetail_Photo))
				.execute(NowProduct.getPhoto());
						
			((TextView) findViewById(R.id.Activity_Exchange_ProductDetail_Price))
				.setText(String.format("%s：%.02f", getString(R.string.MoneyReal), NowProduct.getPrice()));
			
			((TextView) findViewById(R.id.Activity_Exchange_ProductDetail_Summary))
				.setText(String.format("%s(%s)", NowProduct.getName(), NowProduct.getSummary()));
			
			((TextView) findViewById(R.id.Activity_Exchange_ProductDetail_Description))
			.setText(NowProduct.getDescription());

			findViewById(R.id.Activity_Exchange_ProductDetail_ExChange).setOnClickListener(this);

			this.productExchangeLog = findView(R.id.Activity_Exchange_ProductLog);
			productExchangeLog.setAdapter(productExchangeLogAdapter = new ProductExchangeLogAdapter(this));
			setTopTitle("商品详情");
			
			productExchangeLog.setFocusable(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Covers the null case from onCreate, where the adapter was never created and the product
		// id cannot be read.
		if (NowProduct == null) {
			return;
		}
		// Reloaded on every resume rather than only once in onCreate, so coming back from the
		// order screen fetches the log again.
		loadProductExchangeLog();
	}
	
	private void loadProductExchangeLog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReturnData rd = MyApi.productExchangeList(NowProduct.getId());
				// On any status other than success nothing is posted, so the list and its section
				// keep their previous state.
				if (rd.getStatus() == ReturnDataType.Success) {
					// Only fields marked with Gson's @Expose annotation are read from the JSON.
					Gson gson = new GsonBuilder()
							.excludeFieldsWithoutExposeAnnotation().create();
					Type type = new TypeToken<List<ProductExchangeLog>>() {
					}.getType();
					List<ProductExchangeLog> logs = gson.fromJson(
							rd.getData(), type);
					// Replaced on the main thread, just before UPDATE_LIST redraws the list there.
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							productExchangeLogAdapter.clear();
							productExchangeLogAdapter.add(logs);
						}
					});
					myHandler.sendEmptyMessage(UPDATE_LIST);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Activity_Exchange_ProductDetail_ExChange) {
			// The order screen opens only when checkLogin returns true.
			if (MyContext.checkLogin(this, "需要登陆才能兑换哦")) {
				// Passed through the static field rather than the Intent; ExchangeOrderActivity
				// reads it in its onCreate.
				ExchangeOrderActivity.NowProduct = NowProduct;
				startActivity(new Intent(this, ExchangeOrderActivity.class));
			}
		}
	}

	@Override
	public void onHandler(Message msg) {
		if (msg.what == UPDATE_LIST) {
			// An empty log hides the whole log section instead of showing an empty list.
			if (productExchangeLogAdapter.getCount() > 0) {
				findViewById(R.id.Activity_Exchange_LayoutLog).setVisibility(View.VISIBLE);
				productExchangeLogAdapter.notifyDataSetChanged();
			} else {
				findViewById(R.id.Activity_Exchange_LayoutLog).setVisibility(View.GONE);
			}
		}
	}
}
