/*
 * Holds one pickup-and-send record: service-site and recipient details, courier and fee, send
 * status and bill number, the sending method, on-site pickup scheduling and status, and quote
 * details. Fields with a _format suffix hold display text alongside the coded int value. The class
 * keeps no link between them, so setting one does not update the other. It has no toString, so
 * printing an instance shows only the class name and hash.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the fields,
 * and any field change breaks reading older serialized copies.
 */
public class MySendExpress implements Serializable {

	private String id;//": 0,//揽件单记录id
	private String fwz_name;//": "",//服务站名称
	private String barcode;//": "",//揽件单码
	private String rec_name;//": "",//收件联系人
	private String rec_mobile;//": "",//收件人联系方式
	private String region_format;//": "",//寄件地址
	private String rec_address;//": "",//寄件详细地址
	/**
	 * zip is stored as a String even though the sample shows a number.
	 */
	private String zip;//": 0,//邮编
	private String delivery_name;//": "",//快递公司
	private String delivery_fee;//": 0,//快递费
	/**
	 * sendbill_status is a String while pick_status and is_baojia are ints, so compare this one as
	 * text, e.g. "1".equals(getSendbill_status()).
	 */
	private String sendbill_status;// 0 待寄件 1 已寄件
	
	private String bill_number;//": "",//寄件单号
	/**
	 * As a primitive int this defaults to 0 when never set or absent from input, which reads as
	 * the first listed method rather than as missing.
	 */
	private int jijian_fangshi;//": 0,//寄件方式 0门店自寄，1门店上门提寄
	private String jijian_fangshi_format;//": "",//寄件方式
	private String pick_time;//": "",//预约时间
	
	/**
	 * Also a primitive, so an unset value is 0, the same code as the listed not-accepted state;
	 * the negative codes -1 and -2 are listed states too.
	 */
	private int pick_status;//": 0,//上门取件状态： -1等待接单， 0未接单，  1 已分配，   2派件途中，3 完成  , -2已取消
	private String pick_status_format;//": "",//上门取件状态描述
	private String pick_desc;//": "",//上门取件描述
	private String pick_people_format;//":"",//代取快递员
	
	/**
	 * Defaults to 0 when unset, which by the listed codes selects the path without an on-site
	 * quote.
	 */
	private int is_baojia;//": 0,//是否需要报价，直接决定该揽件单是否需要在寄件前现场报价，并生成正式订单： 0不需要，直接生成正式订单，跳转支付流程 1 需要，先去生成报价单，供学生确认
	/**
	 * The quote amount and fee are Strings; parse them before doing arithmetic.
	 */
	private String baojia_amount;//": 0,//报价金额(网点报价)
	private String baojia_fee;//": 0,//报价物料费（网点报价）
	
	public String getPick_people_format() {
		return pick_people_format;
	}
	public void setPick_people_format(String pick_people_format) {
		this.pick_people_format = pick_people_format;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFwz_name() {
		return fwz_name;
	}
	public void setFwz_name(String fwz_name) {
		this.fwz_name = fwz_name;
	}
	
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getRec_name() {
		return rec_name;
	}
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
	public String getRec_mobile() {
		return rec_mobile;
	}
	public void setRec_mobile(String rec_mobile) {
		this.rec_mobile = rec_mobile;
	}
	public String getRegion_format() {
		return region_format;
	}
	public void setRegion_format(String region_format) {
		this.region_format = region_format;
	}
	public String getRec_address() {
		return rec_address;
	}
	public void setRec_address(String rec_address) {
		this.rec_address = rec_address;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getDelivery_name() {
		return delivery_name;
	}
	public void setDelivery_name(String delivery_name) {
		this.delivery_name = delivery_name;
	}
	public String getDelivery_fee() {
		return delivery_fee;
	}
	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}
	public String getSendbill_status() {
		return sendbill_status;
	}
	public void setSendbill_status(String sendbill_status) {
		this.sendbill_status = sendbill_status;
	}
	public String getBill_number() {
		return bill_number;
	}
	public void setBill_number(String bill_number) {
		this.bill_number = bill_number;
	}
	public int getJijian_fangshi() {
		return jijian_fangshi;
	}
	public void setJijian_fangshi(int jijian_fangshi) {
		this.jijian_fangshi = jijian_fangshi;
	}
	public String getJijian_fangshi_format() {
		return jijian_fangshi_format;
	}
	public void setJijian_fangshi_format(String jijian_fangshi_format) {
		this.jijian_fangshi_format = jijian_fangshi_format;
	}
	public String getPick_time() {
		return pick_time;
	}
	public void setPick_time(String pick_time) {
		this.pick_time = pick_time;
	}
	public int getPick_status() {
		return pick_status;
	}
	public void setPick_status(int pick_status) {
		this.pick_status = pick_status;
	}
	public String getPick_status_format() {
		return pick_status_format;
	}
	public void setPick_status_format(String pick_status_format) {
		this.pick_status_format = pick_status_format;
	}
	public String getPick_desc() {
		return pick_desc;
	}
	public void setPick_desc(String pick_desc) {
		this.pick_desc = pick_desc;
	}
	public int getIs_baojia() {
		return is_baojia;
	}
	public void setIs_baojia(int is_baojia) {
		this.is_baojia = is_baojia;
	}
	public String getBaojia_amount() {
		return baojia_amount;
	}
	public void setBaojia_amount(String baojia_amount) {
		this.baojia_amount = baojia_amount;
	}
	public String getBaojia_fee() {
		return baojia_fee;
	}
	public void setBaojia_fee(String baojia_fee) {
		this.baojia_fee = baojia_fee;
	}
	

}
