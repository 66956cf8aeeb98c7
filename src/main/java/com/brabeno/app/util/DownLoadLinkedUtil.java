/*
 * Maps the build flavor in BuildConfig.FLAVOR to per-flavor values: a download page address for
 * the main app, one for the business app, a share icon drawable and an update type code. Each
 * getter compares the flavor string with fixed names and falls back to a default for any flavor it
 * does not list.
 */
package com.brabeno.app.util;

import com.brabeno.app.BuildConfig;
import com.brabeno.app.R;

public class DownLoadLinkedUtil {
	private static final String BUSI_DEV_URL="http://www.pgyer.com/BUSI_DEV_APP_ID";
	private static final String DEV_URL="https://www.pgyer.com/DEV_APP_ID";
	private static final String BUSI_STAGE_URL="http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.bizcircle";
	private static final String STAGE_URL="http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app";
	private static final String SXSFDX_URL="http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.sxsfdx";
	private static final String KEGONG_URL="http://a.app.qq.com/o/simple.jsp?pkgname=com.brabeno.app.hebei";
	
	
	/**
	 * Any flavor other than dev, hebei, stage and sxsfdx falls back to the dev address.
	 */
	public static String getDownLoadUrlByFlavor(){
		String flavor = BuildConfig.FLAVOR;
		if("dev".equals(flavor)){
			return DEV_URL;
		}else if ("hebei".equals(flavor)){
			return KEGONG_URL;
		}else if("stage".equals(flavor)){
			return STAGE_URL;
		}else if("sxsfdx".equals(flavor)){
			return SXSFDX_URL;
		}else{
			return DEV_URL;
		}
	}
	
	/**
	 * Only stage gets its own business address. Every other flavor, including hebei and sxsfdx,
	 * gets the dev business address.
	 */
	public static String getBUSIDownLoadUrlByFlavor(){
		String flavor = BuildConfig.FLAVOR;
		if("dev".equals(flavor)){
			return BUSI_DEV_URL;
		}else if("stage".equals(flavor)){
			return BUSI_STAGE_URL;
		}else{
			return BUSI_DEV_URL;
		}
	}
	
	public static int getShareIconByFlavor(){
		// Starting from ic_launcher means dev, stage and unlisted flavors all share the launcher
		// icon.
		int iconId = R.drawable.ic_launcher;
		String flavor = BuildConfig.FLAVOR;
		if("dev".equals(flavor)){
			iconId = R.drawable.ic_launcher;
		}else if ("hebei".equals(flavor)){
			iconId = R.drawable.sjzkjgczyxy_icon;
		}else if("stage".equals(flavor)){
			iconId = R.drawable.ic_launcher;
		}else if("sxsfdx".equals(flavor)){
			iconId = R.drawable.sxsfdx_icon;
		}
		return iconId;
	}
	
	//1-日常升级；2-阶段升级(only sxsf); 3-重要版本升级
	public static int getUpdateAppType(){
		// Starting at 0 means dev, stage and any unlisted flavor return 0. hebei returns 3 and
		// sxsfdx returns 2.
		int type = 0; 
		String flavor = BuildConfig.FLAVOR;
		if("dev".equals(flavor)){
			type = 0;
		}else if ("hebei".equals(flavor)){
			type = 3;
		}else if("stage".equals(flavor)){
			type = 0;
		}else if("sxsfdx".equals(flavor)){
			type = 2;
		}
		return type;
	}
}
