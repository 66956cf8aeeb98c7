/*
 * Builds request query strings, each starting with "?", from fixed client fields, the device maker
 * and the Android release. FetchToken can add a cid, a timestamp and an MD5 signature made by md5,
 * while FetchKaKaToolToken adds a URL-encoded token instead. Both then escape spaces, double
 * quotes and braces by hand, because values such as the maker name are concatenated unencoded.
 */
package com.brabeno.app.xiaoli.utils;

import android.content.Context;
import android.os.Build;

import com.brabeno.app.util.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * token相关
 *
 */
public class TokenHelper {
	public static final String cid = "YOUR_CID";
	public static final String bid = "YOUR_BID";
	

	public static String FetchToken(Context ctx,boolean ctoken) throws UnsupportedEncodingException{
		String device = "080fd4f8351";
		String ver = "107";
		String platform = "dantinandroid";
		String model = Build.MANUFACTURER;
		String sdkver = "Android"+Build.VERSION.RELEASE;
		String appid = "114";
		String ct = "c";
		
		String param = "";
		if(ctoken){
			String token = "YOUR_TOKEN";
			// This local cid hides the class constant of the same name, and it is the value that
			// is both signed and sent.
			String cid = "YOUR_CID";
			String timestamp = ""+DateUtils.getCurrentDate();
			// The signature hashes cid, token and timestamp concatenated in that order with no
			// separator; only the hash goes into the query, not the token.
			String tokenUrl = md5(cid+token+timestamp);
			param = "?device="+device+"&ver="+ver+"&platform="+platform+"&model="+model+"&sdkver="+sdkver+"&appid="+appid+"&ct="+ct+"&cid="+cid+"&timestamp="+timestamp+"&token="+tokenUrl;
		}else{
			param = "?device="+device+"&ver="+ver+"&platform="+platform+"&model="+model+"&sdkver="+sdkver+"&appid="+appid+"&ct="+ct;
		}
		
		param = param.toString().replace(" ", "%20").replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");
		return param;
	}

	public static String md5(String string) {
	    byte[] hash;
	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        // Pads bytes below 0x10 so each byte gives two characters, for example 0x0a becomes
	        // "0a", which keeps the result at 32 lowercase hex characters.
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
	public static String FetchKaKaToolToken(Context ctx) throws UnsupportedEncodingException{
		String device = "";
		String platform = "dantinandroid";
		String model = Build.MANUFACTURER;
		String sdkver = "Android"+Build.VERSION.RELEASE;
		String appid = "114";
		String ct = "c";
		String ver = "107";
		String token = "YOUR_TOKEN";
   	 String tokenUrl = token;
   	 try {
   		 // If encoding fails, the raw token is sent.
   		 tokenUrl = URLEncoder.encode(token, "utf-8");
   	 } catch (Exception e) {
   	 }
		String param = "?device="+device+"&ver="+ver+"&platform="+platform+"&model="+model+"&sdkver="+sdkver+"&appid="+appid+"&token="+tokenUrl+"&ct="+ct;
		param = param.toString().replace(" ", "%20").replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");
		return param;
	}
}
