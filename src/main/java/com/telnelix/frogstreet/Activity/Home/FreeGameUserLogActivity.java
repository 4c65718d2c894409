/*
 * Shows the logged-in user's participation records for the free game, one page at a time, on top
 * of BaseUserLogActivity. onCreate installs the adapter, and onLoadData fetches the page given by
 * getPage and appends its entries. GameStartActivity opens this screen only after checkLogin
 * succeeds.
 */
package com.telnelix.frogstreet.Activity.Home;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.FreeGameUserLogAdapter;
import com.telnelix.frogstreet.Base.BaseUserLogActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.WebData.FreeGameUserLog;

import java.util.List;

//我的抢福利记录
public class FreeGameUserLogActivity extends BaseUserLogActivity {

	private FreeGameUserLogAdapter freeGameUserLogAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("我的参与记录");

		setAdapter(freeGameUserLogAdapter = new FreeGameUserLogAdapter(this));
	}

	@Override
	protected void onLoadData() {
		ReturnData rd = MyApi.freeGameUserLog(MyContext.U.getToken(), getPage());
		if (rd.getStatus() == ReturnDataType.Success) {
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			List<FreeGameUserLog> logs = gson.fromJson(rd.getData(),
					new TypeToken<List<FreeGameUserLog>>() {
					}.getType());
			if (logs != null) {
				freeGameUserLogAdapter.add(logs);
			}
		}
		
		// Called whether or not the request succeeded, handing the raw result to the base class;
		// on failure nothing is added to the adapter first.
		returnLoadData(rd);
	}
}
