/*
 * Lists the current user's exchange records page by page through the shared paged log screen.
 * onCreate sets the title and installs the adapter. Each onLoadData call then requests the page
 * from getPage with the user's token, appends what parses and hands the raw result back to the
 * base class.
 */
package com.telnelix.frogstreet.Activity.Self;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.ExchangeLogAdapter;
import com.telnelix.frogstreet.Base.BaseUserLogActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.WebData.ExchangeLog;

import java.util.List;

public class ExchangeLogActivity extends BaseUserLogActivity{

	private ExchangeLogAdapter exchangeLogAdapter;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("兑换记录");
		this.type = getIntent().getIntExtra("Type", 0);
		setAdapter(exchangeLogAdapter = new ExchangeLogAdapter(this));
		
	}
	@Override
	protected void onLoadData() {
		ReturnData rd = MyApi.exchangeLog(MyContext.U.getToken(),getPage());
		if(rd.getStatus()==ReturnDataType.Success){
			// Gson here reads only @Expose fields of ExchangeLog and skips all other keys.
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			List<ExchangeLog> logs = gson.fromJson(rd.getData(), new TypeToken<List<ExchangeLog>>(){}.getType());
			// A null or empty data string yields null, which leaves the adapter unchanged for this
			// page.
			if(logs != null)
				exchangeLogAdapter.add(logs);
		}
		// This is reached on failure too, so the base class can finish its loading state either
		// way.
		returnLoadData(rd);			
	}
}
