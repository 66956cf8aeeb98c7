/*
 * Holds one shipment record's fields as strings and ints. The fields are named with underscores,
 * so the bean properties read exactly as the field names, such as bill_number. The two int fields,
 * allow_paijian and allow_cancel_paijian, are plain numbers with no check, and all dates are kept
 * as unparsed strings.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Express implements Serializable {

    /**
     * Both allow fields default to 0 when not set, and any int is accepted.
     */
    private int allow_cancel_paijian;
    private int allow_paijian;
    private String bill_number;
    private String bill_status_format;
    /**
     * create_date and daozhan_date are stored as text, so comparing them as strings orders them by
     * characters, not by time.
     */
    private String create_date;
    private String daozhan_date;
    private String delivery_name;
    private String fwz_name;
    /**
     * id is a String, so a numeric id keeps any leading zeros as given.
     */
    private String id;

    public int getAllow_cancel_paijian() {
        return allow_cancel_paijian;
    }

    public void setAllow_cancel_paijian(int allow_cancel_paijian) {
        this.allow_cancel_paijian = allow_cancel_paijian;
    }

    public int getAllow_paijian() {
        return allow_paijian;
    }

    public void setAllow_paijian(int allow_paijian) {
        this.allow_paijian = allow_paijian;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public String getBill_status_format() {
        return bill_status_format;
    }

    public void setBill_status_format(String bill_status_format) {
        this.bill_status_format = bill_status_format;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDaozhan_date() {
        return daozhan_date;
    }

    public void setDaozhan_date(String daozhan_date) {
        this.daozhan_date = daozhan_date;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getFwz_name() {
        return fwz_name;
    }

    public void setFwz_name(String fwz_name) {
        this.fwz_name = fwz_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
