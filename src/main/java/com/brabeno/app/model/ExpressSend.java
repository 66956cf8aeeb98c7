/*
 * Holds one outgoing shipment's details: bill number, barcode, receiver name, mobile and address,
 * sender address, pick time and status, plus two int fields and a formatted string. Each member
 * reads or replaces a single field with no validation, and the underscored names pass straight
 * into the bean property names.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ExpressSend implements Serializable {

    private String barcode;
    private String bill_number;
    /**
     * is_baojia is an int, not a boolean, so it defaults to 0 and accepts any value.
     */
    private int is_baojia;
    /**
     * jijian_fangshi is stored as an int while jijian_fangshi_format holds text; the two are set
     * separately, so nothing keeps the text in step with the number.
     */
    private int jijian_fangshi;
    private String jijian_fangshi_format;
    private String pick_time;
    private String rec_address;
    /**
     * rec_mobile is a String, which keeps leading zeros and a plus sign that an int or long would
     * lose.
     */
    private String rec_mobile;
    private String rec_name;
    private String send_address;
    private String sendbill_status;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public int getIs_baojia() {
        return is_baojia;
    }

    public void setIs_baojia(int is_baojia) {
        this.is_baojia = is_baojia;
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

    public String getRec_address() {
        return rec_address;
    }

    public void setRec_address(String rec_address) {
        this.rec_address = rec_address;
    }

    public String getRec_mobile() {
        return rec_mobile;
    }

    public void setRec_mobile(String rec_mobile) {
        this.rec_mobile = rec_mobile;
    }

    public String getRec_name() {
        return rec_name;
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public String getSend_address() {
        return send_address;
    }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }

    public String getSendbill_status() {
        return sendbill_status;
    }

    public void setSendbill_status(String sendbill_status) {
        this.sendbill_status = sendbill_status;
    }
}
