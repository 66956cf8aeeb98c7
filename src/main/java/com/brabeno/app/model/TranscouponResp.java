/*
 * Carries five coupon string fields whose snake_case names are kept in the getter and setter
 * names. The getters and setters only store and return values, and toString prints all five.
 */
package com.brabeno.app.model;

public class TranscouponResp{

	private static final long serialVersionUID = 5864759431796476877L;
	
	private String t_coupon_id;
	
	private String biz_coupon_sn_id;
	
	private String sn;



	private String biz_coupon_id;

	private String title;


	@Override
	public String toString() {
		// Wraps every field in single quotes, so a missing sn prints as sn='null'.
		return "TranscouponResp{" +
				"t_coupon_id='" + t_coupon_id + '\'' +
				", biz_coupon_sn_id='" + biz_coupon_sn_id + '\'' +
				", sn='" + sn + '\'' +
				", biz_coupon_id='" + biz_coupon_id + '\'' +
				", title='" + title + '\'' +
				'}';
	}

	public String getT_coupon_id() {
		return t_coupon_id;
	}

	public void setT_coupon_id(String t_coupon_id) {
		this.t_coupon_id = t_coupon_id;
	}

	public String getBiz_coupon_sn_id() {
		return biz_coupon_sn_id;
	}

	public void setBiz_coupon_sn_id(String biz_coupon_sn_id) {
		this.biz_coupon_sn_id = biz_coupon_sn_id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getBiz_coupon_id() {
		return biz_coupon_id;
	}

	public void setBiz_coupon_id(String biz_coupon_id) {
		this.biz_coupon_id = biz_coupon_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
