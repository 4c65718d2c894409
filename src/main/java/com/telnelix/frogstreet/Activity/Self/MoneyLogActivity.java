/*
 * Lists the user's money records of one kind, chosen by the Type extra. The same type value picks
 * the title, configures the adapter and is sent with every page request, so one screen serves both
 * kinds. Loading follows the shared paged flow of parse, append and report.
 */
package com.telnelix.frogstreet.Activity.Self;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.MoneyLogAdapter;
import com.telnelix.frogstreet.Base.BaseUserLogActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.WebData.MoneyLog;

import java.util.List;

public class MoneyLogActivity extends BaseUserLogActivity {

	private int type;
	private MoneyLogAdapter moneyLogAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 0.
		this.type = getIntent().getIntExtra("Type", 0);
		setAdapter(moneyLogAdapter = new MoneyLogAdapter(this,type));
		// A value of 0 gives the MoneyFree title; any other value, for example 1, gives the
		// MoneyReal title.
		if (type==0) {
			setTopTitle(getString(R.string.MoneyFree)+"记录");
		}else{
			setTopTitle(getString(R.string.MoneyReal)+"记录");
		}
		
	}

	@Override
	protected void onLoadData() {
		ReturnData rd = MyApi.moneyLog(MyContext.U.getToken(), type, getPage());
		if(rd.getStatus()==ReturnDataType.Success){
			// Only @Expose-annotated fields of MoneyLog are filled from the JSON.
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			List<MoneyLog> logs = gson.fromJson(rd.getData(), new TypeToken<List<MoneyLog>>(){}.getType());
			// A null or empty data body parses to null, and then nothing is added.
			if(logs != null)
				moneyLogAdapter.add(logs);
		}
		// This is called after both success and failure, so the base class always gets the result.
		returnLoadData(rd);
	}

}
