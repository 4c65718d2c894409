/*
 * Shows two grids of winner entries on a page with a back button and a fixed title. Both adapters
 * are filled here from entries built in code, with no network data. Each entry holds a bitmap
 * decoded from the same drawable, a name string and two ints. Each grid gets its adapter only
 * after all its entries are added.
 */
package com.telnelix.frogstreet.Activity.Luck;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.telnelix.frogstreet.Adapter.LuckLogUserAdapter;
import com.telnelix.frogstreet.Base.TopActivity;
import com.telnelix.frogstreet.DataModel.LuckLogUserData;
import com.telnelix.frogstreet.R;

public class LuckLogDetailActivity extends TopActivity{

	private GridView grandList,luckList;
	private LuckLogUserAdapter grandAdapter,luckAdapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck_log_detail);
		
		// The back control in the shared top bar closes this screen, like on the other detail
		// pages.
		findViewById(R.id.Layout_BackTop_Back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setTopTitle("中奖详情");
		
		grandList = findView(R.id.Activity_LuckLogDetail_GridView_GrandBonus);
		luckList = findView(R.id.Activity_LuckLogDetail_GridView_LuckBonus);
		
		// Four entries go into the first grid. Each call decodes the drawable again, so every
		// entry gets a bitmap of its own.
		grandAdapter = new LuckLogUserAdapter(this);
		grandAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户1",1,2));
		grandAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户2",2,4));
		grandAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户3",3,5));
		grandAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户4",4,6));
		grandList.setAdapter(grandAdapter);
		
		// Six entries go into the second grid. The last three share the same two int values, 4 and
		// 6, and differ only by name.
		luckAdapter = new LuckLogUserAdapter(this);
		luckAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户11",1,2));
		luckAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户22",2,4));
		luckAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户33",3,5));
		luckAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户44",4,6));
		luckAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户55",4,6));
		luckAdapter.add(new LuckLogUserData(BitmapFactory.decodeResource(getResources(), R.drawable.load_img), "用户66",4,6));
		luckList.setAdapter(luckAdapter);
	}


	/**
	 * Left empty, so any message delivered to this screen is dropped.
	 */
	@Override
	public void onHandler(Message msg) {
		
	}

}
