/*
 * Runs the parent outside-work screen against the new sign endpoints. getUrl swaps each parent
 * endpoint for its new counterpart through the URLS table. The add…Params hooks add the sign id,
 * group and type to every request. readBatchId takes the batch id from a SignRecord built from the
 * reply body. The group id and type come from intent extras read before the parent's onCreate
 * runs.
 */
package com.brabeno.app.activity.newSign;

import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;
import com.brabeno.app.activity.OutSideWorkActivity;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新版签到的外出办公页：与 {@link OutSideWorkActivity} 相同的界面与流程，
 * 外出记录留在开启它的新版签到服务(/api/sign/goout/...)，带上调用方传入的 signGroupId、signGroupType。
 */
public class NewOutSideWorkActivity extends OutSideWorkActivity {

	/**
	 * Static, so one map is shared by all instances of this screen and outlives each one;
	 * getRuningMap hands it to the parent.
	 */
	public static Map<String,Boolean> runingMap = new HashMap<String,Boolean>();
	/**
	 * Keys are the parent's endpoint URLs and values the new ones; getUrl returns null for any URL
	 * missing from the table.
	 */
	private static final Map<String,String> URLS = new HashMap<String,String>();
	static {
		URLS.put("http://api.server.example:8080/api/social/checkin/user/goout/start", "http://server.example:8080/api/sign/goout/start");
		URLS.put("http://api.server.example:8080/api/social/checkin/user/goout/checkin", "http://server.example:8080/api/sign/goout/checkin");
		URLS.put("http://api.server.example:8080/api/social/checkin/user/goout/end", "http://server.example:8080/api/sign/goout/end");
		URLS.put("http://api.server.example:8080/api/social/checkin/getById", "http://server.example:8080/api/sign/record/singleByUser");
		URLS.put("http://api.server.example:8080/api/social/checkin/user/goout/getLocationList", "http://server.example:8080/api/sign/goout/getBatchByUserId");
	}
	private String signGroupId;
	private int signGroupType;// 0:签到，1：签退

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so both fields already hold their values during the parent's
		// onCreate.
		signGroupId = getIntent().getStringExtra("signGroupId");
		signGroupType = getIntent().getIntExtra("signGroupType", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Map<String,Boolean> getRuningMap() {
		return runingMap;
	}

	@Override
	protected String getUrl(String url) {
		return URLS.get(url);
	}

	/**
	 * 新版签到的签到、签到组和类型(1签到，2签退)
	 */
	@Override
	protected void addSignParams(RequestParams params) {
		// checkinId comes from the parent class.
		params.addQueryStringParameter("signId", checkinId);
		params.addQueryStringParameter("signGroupId", signGroupId);
		// Maps signGroupType 0 to "1" and any other value to "2"; for example 1 becomes "2".
		params.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
	}

	@Override
	protected void addDetailParams(RequestParams params) {
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("date", TimeUtils.getDateString());
		// Detail requests carry the token, today's date and the same sign id, group and type as
		// the other requests.
		addSignParams(params);
	}

	@Override
	protected String validParam(boolean isValid) {
		// Sends the flag as "true" or "false".
		return "" + isValid;
	}

	@Override
	protected String contentKey() {
		return "remark";
	}

	@Override
	protected boolean readBatchId(JSONObject body) {
		// The body is turned into a SignRecord; when that gives null, bathNo keeps its old value
		// and false is returned.
		SignRecord item = JSONBuilder.getBuilder().jsonToObject(body.toString(), SignRecord.class);
		if (item !=null) {
			 bathNo  = item.getBatchId();
			return true;
		}
		return false;
	}
}
