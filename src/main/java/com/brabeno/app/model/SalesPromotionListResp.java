/*
 * Holds one promotion or message entry, combining flat String fields with two nested objects for
 * extra message data and transaction details. Every scalar, including the times and the
 * scheduled-send flag documented as Integer, is stored as a String and returned unchanged, so the
 * rule linking istime and sendtime is not enforced here. toString prints the scalars in quotes and
 * appends the nested objects through their own toString.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SalesPromotionListResp implements Serializable{

	/**
	 * Fixed serial version; when the nested MsgExtinfo and BizTransactionInfoResp values are
	 * non-null, they are serialized with this object, so they must also be serializable for Java
	 * serialization to succeed.
	 */
	private static final long serialVersionUID = -608418457199701509L;

	private String mid;// mid	String	消息编号
	private String title;// title	String	标题
	private String imageurl;// imageurl	String	图像，以 http 或者 https 开头的图片地址
	private String content;// content	String	消息HTML格式内容，以原创、文本格式或HTML格式上传
	private String creationtime;// creationtime	Integer	创建的时间 	 Unix 格式时间戳
	private String bid;// bid	String	厂商保留字段、商户编号
	private String outlink;// outlink	String	促销快讯或活动的链接
	/**
	 * Held as text, so a check for scheduled sending must compare against the string "1"; nothing
	 * here validates it or requires sendtime when it is set.
	 */
	private String istime;// istime	Integer	是否定时发送 	 传递 1 标识定时发送，必须同时传入 sendtime、否则被忽略。 不传或为其它值、立即发送
	private String sendtime;// sendtime	Integer	计划的发送时间 	 istime 传递 1 时该参数位必须，其它情况被忽略
	private String tid;// tid	String	店铺号码
	private String msg_type;// msg_type	String	msg消息对象数据类型，confirm为确认消息
	/**
	 * Nested objects are stored as the references given, so later changes to them show through
	 * this object.
	 */
	private MsgExtinfo msg_extinfo;// msg_extinfo msg消息对象
	private BizTransactionInfoResp biztransactioninfo;// biztransactioninfo 交易信息
	
	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public MsgExtinfo getMsg_extinfo() {
		return msg_extinfo;
	}

	public void setMsg_extinfo(MsgExtinfo msg_extinfo) {
		this.msg_extinfo = msg_extinfo;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getIstime() {
		return istime;
	}

	public void setIstime(String istime) {
		this.istime = istime;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public BizTransactionInfoResp getBiztransactioninfo() {
		return biztransactioninfo;
	}

	public void setBiztransactioninfo(BizTransactionInfoResp biztransactioninfo) {
		this.biztransactioninfo = biztransactioninfo;
	}

	@Override
	public String toString() {
		// Nested values are printed without quotes, so a null nested object appears as the bare
		// text null.
		return "SalesPromotionListResp{" +
				"mid='" + mid + '\'' +
				", title='" + title + '\'' +
				", imageurl='" + imageurl + '\'' +
				", content='" + content + '\'' +
				", creationtime='" + creationtime + '\'' +
				", bid='" + bid + '\'' +
				", outlink='" + outlink + '\'' +
				", istime='" + istime + '\'' +
				", sendtime='" + sendtime + '\'' +
				", tid='" + tid + '\'' +
				", msg_type='" + msg_type + '\'' +
				", msg_extinfo=" + msg_extinfo +
				", biztransactioninfo=" + biztransactioninfo +
				'}';
	}
}
