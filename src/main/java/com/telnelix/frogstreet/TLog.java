/*
 * Writes to android.util.Log under one fixed tag, at info, debug or error level. String.valueOf
 * turns a null message into the text null, so a null message is still logged.
 */
package com.telnelix.frogstreet;

import android.util.Log;

/**
 * 日志输出
 */
public class TLog {
	private static final String TAG = "FrogStreet";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
