/*
 * Describes a selectable entry with an id, a title and a paijian_fee. The fee is a String, so any
 * arithmetic on it first needs parsing, which fails on non-numeric text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ExpressPickTime implements Serializable {

    private String id;
    private String paijian_fee;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaijian_fee() {
        return paijian_fee;
    }

    public void setPaijian_fee(String paijian_fee) {
        this.paijian_fee = paijian_fee;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
