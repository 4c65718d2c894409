/*
 * Lists exchangeable products page by page. loadData fetches one page on a background thread,
 * posts the parsed products into the adapter and then sends UPDATE_LIST, whose handler refreshes
 * the list and clears the loading flag. Scrolling to the last row while idle requests the next
 * page. Tapping a row passes that product to ExchangeProductActivity through a static field, not
 * through the intent.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Activity.Exchange.ExchangeProductActivity;
import com.telnelix.frogstreet.Adapter.ProductListAdapter;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.WebData.Product;

import java.util.List;

//兑换东西
public class ExchangeActivity extends TopActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private static final int UPDATE_LIST = 495;

	private ListView productList;
	private TextView txtMessage;

	/**
	 * page is the next page to request and starts at 0; loading blocks overlapping requests, and
	 * isOver stops paging once a reply parses to no list.
	 */
	private int page;
	private boolean loading = false;
	private boolean isOver = false;

	private ProductListAdapter exchangeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);

		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		productList = findView(R.id.Fragment_Exchange_ProductList);
		txtMessage = findView(R.id.Fragment_Exchange_Message);
		setTopTitle(getString(R.string.MoneyReal) + "兑换");

		productList.setAdapter(exchangeAdapter = new ProductListAdapter(this));
		productList.setOnItemClickListener(this);
		productList.setOnScrollListener(this);
		loadData();
	}

	private void loadData() {
		// loading is set here on the main thread and cleared only in onHandler, so a second scroll
		// before the reply arrives starts no new request.
		if (!loading && !isOver) {
			txtMessage.setText("正在加载");
			txtMessage.setVisibility(View.VISIBLE);
			loading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					ReturnData rd = MyApi.productList(page);
					if (rd.getStatus() == ReturnDataType.Success) {
						Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
						List<Product> products = gson.fromJson(rd.getData(),
								new TypeToken<List<Product>>() {
								}.getType());

						// Only a null result marks the end; an empty list still advances page, so
						// paging goes on until a reply parses to null.
						if (products != null) {
							// The adapter is filled on the main thread, just before
							// notifyDataSetChanged runs through the handler.
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									exchangeAdapter.add(products);
								}
							});
						} else {
							isOver = true;
						}
						// page advances only on success, so a failed request retries the same page
						// next time; for example, page 0 succeeding makes the next request page 1.
						page++;
					} else {
						TLog.e(rd.getData());
					}

					// Sent on both success and failure so that loading is reset and the message
					// hidden either way.
					myHandler.sendEmptyMessage(UPDATE_LIST);
				}
			}).start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExchangeProductActivity.NowProduct = (Product)exchangeAdapter.getItem(position);
		startActivity(new Intent(this, ExchangeProductActivity.class));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads when scrolling stops with the last row visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onHandler(Message msg) {
		switch (msg.what) {
		case UPDATE_LIST:
			exchangeAdapter.notifyDataSetChanged();
			loading = false;
			txtMessage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
