/*
 * Holds app-wide static state and helpers shared by the activities. Sign and MD5 build a request
 * signature, and ParamToJson serializes request maps. getTime and getTimeZH format seconds, and
 * downFile caches a URL on external storage using marker suffixes. checkLogin gates screens on
 * MyContext.U, which the login threads set and LoginActivity clears.
 */
package com.telnelix.frogstreet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.telnelix.frogstreet.Activity.LoginActivity;
import com.telnelix.frogstreet.WebData.AppConfig;
import com.telnelix.frogstreet.WebData.CurrentFreeGame;
import com.telnelix.frogstreet.WebData.User;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * U being null means not logged in; CurrentFG is only set after a successful free-game lookup.
 */
public class MyContext {
	/**渠道*/
	public static String CHANNEL="";
	/**应用配置*/
	public static AppConfig AppConfig=new AppConfig();
	/**用户信息*/
	public static User U;
	/**当前免费游戏*/
	public static CurrentFreeGame CurrentFG;
	/**签名*/
	public static HashMap<String,Object> Sign(HashMap<String,Object> m){
		// The values are joined in the fixed order C, M, A, optional D, U, then a constant suffix.
		// A missing key adds the text "null" through String.valueOf. The digest goes under "S" in
		// the same map, which is changed in place and returned.
		StringBuffer s=new StringBuffer();
		s.append(String.valueOf(m.get("C")));
		s.append(String.valueOf(m.get("M")));
		s.append(String.valueOf(m.get("A")));
		if(m.containsKey("D")){
			s.append(String.valueOf(m.get("D")));
		}
		s.append(String.valueOf(m.get("U")));
		s.append("SIGN_SECRET_PLACEHOLDER");
		m.put("S", MD5(s.toString()));
		return m;
	}
	/**获得字符串md5*/
	public static String MD5(String param) {
		// Returns the 16-byte digest as 32 lowercase hex characters, or an empty string if hashing
		// or UTF-8 encoding throws.
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',  'a', 'b', 'c', 'd', 'e', 'f'};    
		  String s=""; 
	       try {   
	       MessageDigest md = MessageDigest.getInstance("MD5");   
	       byte[] strTemp= param.getBytes("utf-8");   
	       md.update(strTemp);            
	       byte[] b=md.digest();
	              
	       char str[] = new char[16*2];   
	              int k = 0; // 表示转换结果中对应的字符位置   
	              for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节   
	                   // 转换成 16 进制字符的转换   
	                   byte byte0 = b[i]; // 取第 i 个字节   
	                   // The byte is sign-extended to int, so the mask after the shift is needed.
	                   // Byte 0xFF becomes -1, and -1 >>> 4 & 0xf gives 15, printed as 'f'.
	                   str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换   
	                   str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换   
	              }    
	       s=new String(str);                  
	           
	      } catch (Exception e) {   
	      }     
	      return s;   
	}
	
	/**将HashMap装换成Json字符串*/
	public static String ParamToJson(HashMap<String,Object> params){
    	String jsonStr="";
		try {
	    	JSONObject jsonObj = new JSONObject();
	    	// Keys come out in HashMap iteration order. Any failure is logged and an empty string
	    	// is returned.
	    	for (Map.Entry<String, Object> entry : params.entrySet()) {
	    		jsonObj.put(entry.getKey(), entry.getValue());
	    	}
			jsonStr=jsonObj.toString(); 
		} catch (Exception e) {
			TLog.e(e.toString());
		}
    	return jsonStr;
    }
	/**时间转换*/
	public static String getTime(float m){
		if(m<0)
			m=0f;
		// 3725 gives 1 hour, 125/60 = 2 minutes and 3725 % 60 = 5 seconds, so "01:02:05".
		// Fractions are truncated and negatives show as 00:00:00.
		int shi=(int)(m/3600f);
		int fen=(int)(m%3600f/60f);
		int miao=(int)(m%60f);
		return String.format("%02d:%02d:%02d", shi,fen,miao);
	}
	/**时间转换*/
	public static String getTimeZH(float m){
		if(m<0)
			m=0f;
		int shi=(int)(m/3600f);
		int fen=(int)(m%3600f/60f);
		int miao=(int)(m%60f);
		
		String time = "";
		// Leading zero units are dropped: 5 gives "05秒" and 65 gives "01分05秒", while 3605 keeps
		// the zero minutes as "01小时00分05秒".
		if(shi==0 && fen==0)
			time=String.format("%02d秒", miao);
		else {
			if(shi==0)
				time=String.format("%02d分%02d秒", fen,miao);
			else
				time=String.format("%02d小时%02d分%02d秒", shi,fen,miao);
		}
		return time;
	}
	/**下载文件*/
	public static String downFile(String url){
		// The cache name is the MD5 of the URL, so the same URL always maps to the same file.
		return downFile(url,Environment.getExternalStorageDirectory() + "/download/stCache/"+MD5(url));
	}
	/**下载文件，返回本地文件地址*/
	public static String downFile(String url,String path){
		// A ".b" file is a finished download and is returned at once. A ".a" file marks a download
		// in progress, in which case null is returned without downloading. Otherwise the data goes
		// into ".a", which is renamed to ".b" when complete.
		String e=null;
		File b=new File(path+".b");
		if(b.exists()){
			TLog.i("Is Down");
			e=path+".b";
		}else {
			File f=new File(path+".a");
			if(!f.exists()){
				TLog.i("StartDown");
				BufferedInputStream is = null;
		        FileOutputStream os = null;
		        HttpURLConnection connection = null;
		        try {
		            URL url1 = new URL(url);
		            connection = (HttpURLConnection) url1.openConnection();
		            connection.connect();

		            int fileLength = connection.getContentLength();

		            TLog.i("file length---->" + fileLength);

		            is = new BufferedInputStream(connection.getInputStream());
		            if (!f.getParentFile().exists()) {
		                f.getParentFile().mkdirs();
		            }
		            os = new FileOutputStream(f);
		            int data;
		            int len=0;
		            byte[] buf=new byte[50240];
		            while((data=is.read(buf)) != -1){
		            	len+=data;
		            	os.write(buf,0,data);
		            	// Progress is the running byte count over the Content-Length; 25120 of
		            	// 50240 bytes logs 50%.
		            	TLog.i("Down--"+(len*100)/fileLength+"%"+"\n");
		            }
		            os.flush();
		            // 下载完成后由 .a 改名为 .b
		            f.renameTo(new File(path+".b"));
		            e=path+".b";
		        } catch (Exception e1) {
		            TLog.e(e1.toString());
		        } finally {
		            // After a successful rename the ".a" path no longer exists and this does
		            // nothing. After a failure it removes the partial file, so a later call starts
		            // over.
		            f.delete();
		            if (is != null) {
		                try {
		                    is.close();
		                } catch (IOException e1) {
		                    e1.printStackTrace();
		                }
		            }
		            if (os != null) {
		                try {
		                    os.close();
		                } catch (IOException e1) {
		                    e1.printStackTrace();
		                }
		            }
		            if (connection != null) {
		                connection.disconnect();
		            }
		        }
			}else {
				TLog.i("DownIng");
			}
		}
		return e;
	}
	
	/**验证手机号是否正确*/
	public static boolean isMobilePhone(String mobiles) {
		// 验证规则：以13 14 15 17 18开头的11位手机号
		String telRegex = "^(1[34578][0-9])\\d{8}$";
		// Accepts exactly 11 digits: a 1, then 3, 4, 5, 7 or 8. "13812345678" matches;
		// "12812345678" does not.
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/**
	  * 获取应用程序版本名称信息
	  * @param context
	  * @return 当前应用的版本名称
	  */
	 public static String getVersionName(Context context) {
	  try {
	   PackageManager packageManager = context.getPackageManager();
	   PackageInfo packageInfo = packageManager.getPackageInfo(
	     context.getPackageName(), 0);
	   return packageInfo.versionName;
	  } catch (Exception e) {
	   e.printStackTrace();
	  }
	  return "";
	 }
	 
	/**
	  * 获取应用程序版本号
	  * @param context
	  */
	 public static int getVersionCode(Context context) {
	  try {
	   PackageManager packageManager = context.getPackageManager();
	   PackageInfo packageInfo = packageManager.getPackageInfo(
	     context.getPackageName(), 0);
	   return packageInfo.versionCode;
	  } catch (Exception e) {
	   e.printStackTrace();
	  }
	  return 0;
	 }
	 /**检查是否登陆*/
	public static boolean checkLogin(final Activity activity,String msg) {
		// Returns true at once when a user is set. Otherwise it shows the dialog and returns false
		// without waiting for a choice.
		if(msg==null)
			msg="还没有登陆哦";
		if(MyContext.U!=null)
			return true;
		else {
			AlertDialog.Builder myBuilder = new AlertDialog.Builder(activity);
	        myBuilder.setMessage(msg);
	        myBuilder.setNegativeButton("马上登陆",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				    //清除自动登陆内容
					SharedPreferences.Editor editor = activity.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit();
					// Clearing the saved pair first keeps LoginActivity from auto-logging in with
					// it as soon as it opens.
					editor.putBoolean("AutoLogin", false);
					editor.remove("AutoLoginUser");
					editor.remove("AutoLoginPwd");
	    			editor.commit();
	    			//跳转到登陆页面
					activity.startActivity(new Intent(activity,LoginActivity.class));
				}
			});
	        myBuilder.setPositiveButton("再看看", null);
	        myBuilder.show();
	        return false;
		}
	}
}
