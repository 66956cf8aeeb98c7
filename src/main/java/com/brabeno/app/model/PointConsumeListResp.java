/*
 * Holds one entry of a points and payment record list in plain String fields that are set through
 * setters and read back through getters, with no checks or conversion. Every field is stored as a
 * String, including those the field comments list as Integer, so callers parse numbers themselves
 * and a missing value stays null. The class is Serializable, and toString prints every field, with
 * name last.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PointConsumeListResp implements Serializable{
	/**
	 * A fixed serial version keeps serialized instances readable while the field set is unchanged;
	 * changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -3512924436788763704L;
	private String name;//store_name	String	门店的名字
	private String creationtime;// createtime
	private String content;// 付款金额、满减金额
	private String tcid;// tcid  微信支付为微信流水号、none 为现金支付
	private String memo;// 折扣时表示复合明细、满减时表详细情况、其它方式是会员积分账户流水
	private String cptypes;// cptypes	String	支付方式：pot为充值
	private String status;// status	String	状态：自动为none、核销指令为process、核销验证为pass
	/**
	 * Kept as a String although the comment lists Integer; nothing here ties its presence to the
	 * payment method, so any value that is set is returned as is.
	 */
	private String membercardid;// membercardid	Integer	支付方式为会员卡时，会员卡编号
	private String subtype;// subtype	String	类型：折扣为discount、满减为reduction、微信支付为Payment等外部支付
	/**
	 * A numeric quantity held as text; nothing here checks its sign or what it means for a payment
	 * versus a top-up, so callers parse and interpret it themselves.
	 */
	private String points;// 支付是扣除的积分或充值是赠送的积分
	private String adminid;// adminid	Integer	后台操作员
	private String cid;// cid	Integer	模块内码
	private String bid;// bid	String SKServer内部定义的商户编号
	private String clientpointsid;// clientpointsid	String	门店流水与tcid对应
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTcid() {
		return tcid;
	}

	public void setTcid(String tcid) {
		this.tcid = tcid;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getCptypes() {
		return cptypes;
	}

	public void setCptypes(String cptypes) {
		this.cptypes = cptypes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMembercardid() {
		return membercardid;
	}

	public void setMembercardid(String membercardid) {
		this.membercardid = membercardid;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getAdminid() {
		return adminid;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getClientpointsid() {
		return clientpointsid;
	}

	public void setClientpointsid(String clientpointsid) {
		this.clientpointsid = clientpointsid;
	}

	@Override
	public String toString() {
		// Builds a debug string of all fourteen fields; a null field appears as the text null
		// inside the quotes.
		return "PointConsumeListResp{" +
				"creationtime='" + creationtime + '\'' +
				", content='" + content + '\'' +
				", tcid='" + tcid + '\'' +
				", memo='" + memo + '\'' +
				", cptypes='" + cptypes + '\'' +
				", status='" + status + '\'' +
				", membercardid='" + membercardid + '\'' +
				", subtype='" + subtype + '\'' +
				", points='" + points + '\'' +
				", adminid='" + adminid + '\'' +
				", cid='" + cid + '\'' +
				", bid='" + bid + '\'' +
				", clientpointsid='" + clientpointsid + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}
