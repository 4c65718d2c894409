/*
 * Holds a build-time constant, the ad slot id.
 */
package com.telnelix.frogstreet;

public class MyConfig {
	/**百度广告位ID*/
	public static final String BDKEYID = "YOUR_BAIDU_AD_ID";
}
