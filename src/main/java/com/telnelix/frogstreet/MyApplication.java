/*
 * Starts a background thread at process start that fetches the app configuration for
 * MyContext.CHANNEL. Only on success does it parse the result into MyContext.AppConfig; on failure
 * the previous value stays. It also hands out one shared UMSocialService and exposes a static
 * SnsUnit.
 */
package com.telnelix.frogstreet;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnelix.frogstreet.Model.SnsUnit;
import com.telnelix.frogstreet.Network.MyApi;
import com.telnelix.frogstreet.Network.ReturnData;
import com.telnelix.frogstreet.Network.ReturnDataType;
import com.telnelix.frogstreet.WebData.AppConfig;
import com.umeng.socialize.controller.UMSocialService;

public class MyApplication extends Application {
	/**分享结果监听*/
	public static SnsUnit SnsUnit = new SnsUnit();
	/**分享服务*/
	private static UMSocialService umSocial;

	@Override
	public void onCreate() {
		super.onCreate();
		// The fetch does network I/O, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getConfig();
			}
		}).start();
	}

	public static UMSocialService getUMSocial() {
		// Created on the first call and reused on every later one.
		if (umSocial == null)
			umSocial = new UMSocialService();
		return umSocial;
	}

	/**获取应用配置，需在子线程中调用*/
	public void getConfig() {
		ReturnData rd = MyApi.appConfig(MyContext.CHANNEL);
		if (rd.getStatus() == ReturnDataType.Success) {
			// Only fields marked @Expose are filled; every other field keeps its default.
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			MyContext.AppConfig = gson.fromJson(rd.getData(), AppConfig.class);
		}
	}
}
