/*
 * Lists the current user's bonus records page by page, on top of the shared paged log screen.
 * onCreate installs the adapter before any load happens. onLoadData, driven by the base class,
 * fetches one page with the user's token, appends the parsed records and reports the outcome back.
 */
package com.telnelix.frogstreet.Activity.Self;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnelix.frogstreet.Adapter.BonusLogAdapter;
import com.telnelix.frogstreet.Base.BaseUserLogActivity;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.WebData.BonusLog;

import java.util.List;

public class BonusLogActivity extends BaseUserLogActivity {

	
	private int type;
	private BonusLogAdapter bonusLogAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.type = getIntent().getIntExtra("Type", 0);
		setAdapter(bonusLogAdapter=new BonusLogAdapter(this));
		setTopTitle("得奖记录");
		
	}
	
	@Override
	protected void onLoadData() {
		ReturnData rd = MyApi.bonusLog(MyContext.U.getToken(), getPage());
		if(rd.getStatus()==ReturnDataType.Success){
			// Only fields marked with @Expose are filled, so any other JSON keys are ignored.
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			List<BonusLog> logs = gson.fromJson(rd.getData(), new TypeToken<List<BonusLog>>(){}.getType());
			// A JSON null or empty data body parses to null, and then nothing is appended.
			if(logs != null)
				bonusLogAdapter.add(logs);
		}
		// This runs whether or not the request succeeded, so the base class gets every outcome.
		returnLoadData(rd);		
	}

}
