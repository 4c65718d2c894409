/*
 * Hosts the main screen: a one-row GridView of bottom-menu entries picks which of three fragments
 * is shown, sliding left or right by comparing the tapped and current positions. onCreate also
 * repeats a saved auto-login in the background and enables push; that login only refreshes
 * MyContext.U and MyContext.CurrentFG. onResume opens FirstLoginActivity once whenever the shared
 * user is flagged as logging in for the first time.
 */
package com.telnelix.frogstreet.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Adapter.BottomMenuAdapter;
import com.telnelix.frogstreet.Base.BaseFragment;
import com.telnelix.frogstreet.Base.BaseFragmentActivity;
import com.telnelix.frogstreet.DataModel.BottomMenuData;
import com.telnelix.frogstreet.Fragment.ExchangeFragment;
import com.telnelix.frogstreet.Fragment.HomeFragment;
import com.telnelix.frogstreet.Fragment.SelfFragment;
import com.telnelix.frogstreet.MyContext;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.R;
import com.telnelix.frogstreet.TLog;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;
import com.telnelix.frogstreet.WebData.User;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{
	
	/**创建底部菜单适配器*/
	private BottomMenuAdapter bottomMenuAdapter;
	/**菜单列表*/
	private GridView gridView;
	
	//=============碎片页面Start=====================
	/**碎片页面*/
	private List<BaseFragment> allFragment=new ArrayList<BaseFragment>();
	//=============碎片页面End=======================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		gridView=findView(R.id.Activity_Main_GradView);
		List<BottomMenuData> menuDatas=new ArrayList<BottomMenuData>();
		BottomMenuData bottomMenuData1=new BottomMenuData();
		bottomMenuData1.setImg(new int[]{R.drawable.menu_home_normal,R.drawable.menu_home_press});
		bottomMenuData1.setText("首页");
		menuDatas.add(bottomMenuData1);
		BottomMenuData bottomMenuData2=new BottomMenuData();
		bottomMenuData2.setImg(new int[]{R.drawable.menu_discovery_normal,R.drawable.menu_discovery_press});
		bottomMenuData2.setText("发现");
		BottomMenuData bottomMenuData3=new BottomMenuData();
		bottomMenuData3.setImg(new int[]{R.drawable.menu_luck_normal,R.drawable.menu_luck_press});
		bottomMenuData3.setText("福气");
		BottomMenuData bottomMenuData4=new BottomMenuData();
		bottomMenuData4.setImg(new int[]{R.drawable.menu_exchange_normal,R.drawable.menu_exchange_press});
		bottomMenuData4.setText("兑换");
		menuDatas.add(bottomMenuData4);
		BottomMenuData bottomMenuData5=new BottomMenuData();
		bottomMenuData5.setImg(new int[]{R.drawable.menu_self_normal,R.drawable.menu_self_press});
		bottomMenuData5.setText("我的");
		menuDatas.add(bottomMenuData5);
		
		
		// One column per entry added to menuDatas keeps the menu in a single row; here that is
		// three entries.
		gridView.setNumColumns(menuDatas.size());
		bottomMenuAdapter=new BottomMenuAdapter(this, menuDatas);
		gridView.setAdapter(bottomMenuAdapter);
		gridView.setOnItemClickListener(this);
		//===========================初始目录Start======================
		allFragment.add(new HomeFragment());
		// The grid position indexes allFragment directly, so this list must keep the same order
		// and count as the entries added to menuDatas: home, exchange, self.
		allFragment.add(new ExchangeFragment());
		allFragment.add(new SelfFragment());
		//===========================初始目录End========================
		bottomMenuAdapter.setCurrentSelect(0);
		bottomMenuAdapter.notifyDataSetChanged();
		// Tab 0 is selected and shown at start with 0 for both animations, so the first page
		// appears without a slide.
		showFragment(allFragment.get(0), 0, 0);
		
		//===========================自动登录Start=======================
		SharedPreferences sp = getSharedPreferences("SPDATA",Context.MODE_PRIVATE);
		if(sp.getBoolean("AutoLogin", false)){
			// Whenever AutoLogin is saved as true, this sends another login with the stored pair.
			// On success it replaces MyContext.U without leaving this screen.
			login(sp.getString("AutoLoginUser", ""), sp.getString("AutoLoginPwd", ""));
		}
		//===========================自动登录End=========================
		
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		// The push registration id is only logged.
		TLog.i("device_token "+UmengRegistrar.getRegistrationId(context));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the popup starts, so the onResume that follows its closing
		// does not open it again. If the auto-login above finishes after this check, the popup
		// waits for the next resume.
		if(MyContext.U!=null && MyContext.U.isFirstLogin()){
			MyContext.U.setFirstLogin(false);
			//弹出第一次登陆页面
			startActivity(new Intent(this, FirstLoginActivity.class));
			overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
		}
	}

	
	/**=======================按钮多页面Start=================================*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Tapping the tab already shown does nothing.
		if(position!=bottomMenuAdapter.getCurrentSelect()){
			// A higher position slides the new page in from the right, a lower one from the left.
			// Going from 0 to 2 uses activity_in_right; going from 2 to 1 uses activity_in_left.
			if(position>bottomMenuAdapter.getCurrentSelect())
				showFragment(allFragment.get(position), R.anim.activity_in_right,R.anim.activity_out_left);
			else {
				showFragment(allFragment.get(position), R.anim.activity_in_left,R.anim.activity_out_right);
			}
			// The selection is stored only after showFragment, so the comparison above always sees
			// the previous position.
			bottomMenuAdapter.setCurrentSelect(position);
			bottomMenuAdapter.notifyDataSetChanged();
		}
	}
	/**=======================按钮多页面End===================================*/
	/**========================消息处理Start=================================*/
	@Override
	public void onHandler(Message msg) {
	}
	/**=======================消息处理End====================================*/
	
	private long lastBackTime = 0;
	private long exitTime = 3000;
	
	
	
	/**=====================登录Start================================*/
	/**
	 * 登录
	 * @param user
	 * @param pwd
	 */
	public void login(final String user,final String pwd) {
		myHandler.showMessage("正在登陆");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ReturnData rd=MyApi.userLogin(user, pwd);
				// Unlike LoginActivity, success here neither navigates nor writes the preferences;
				// it only refreshes the shared state.
				if(rd.getStatus()==ReturnDataType.Success){
					Gson g=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
					MyContext.U=g.fromJson(rd.getData(), User.class);
					rd=MyApi.currentFreeGame();
					if(rd.getStatus()==ReturnDataType.Success){
						g=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
						MyContext.CurrentFG=g.fromJson(rd.getData(), CurrentFreeGame.class);
					}
					myHandler.hideMessage();
				}else {
					//清除自动登陆内容
					SharedPreferences.Editor editor = getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit();
					// A failure clears the saved credentials so the next launch skips auto-login.
					// MyContext.U keeps whatever value it had.
					editor.putBoolean("AutoLogin", false);
					editor.remove("AutoLoginUser");
					editor.remove("AutoLoginPwd");
	    			editor.commit();
					myHandler.hideMessage();
					myHandler.toast(rd.getData());
				}
			}
		}).start();
			
	}
	/**=====================登录End==================================*/
	
}
