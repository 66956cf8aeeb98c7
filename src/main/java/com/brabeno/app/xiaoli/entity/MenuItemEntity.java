/*
 * Serializable menu entry with fourteen string fields: id, name, iconurl, actionurl,
 * actionandroid, actionios, actiontype, weight, appid, status, bno, bsecret, mtype and extra.
 * Accessors store and return values with no checks or conversion. toString prints every field in
 * declaration order, each value in single quotes.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

public class MenuItemEntity implements Serializable {

	private static final long serialVersionUID = -7144005638274693121L;
	private String id ; // "56",
    private String name ;
    private String iconurl ;
    private String actionurl ; // "",
    private String actionandroid ;
    private String actionios ;
    /**
     * A text code, so compare it as a string such as "1", not as an int.
     */
    private String actiontype ; // "1",
    /**
     * Held as text, so ordering by it needs parsing first: as strings "10" sorts before "7", while
     * as numbers 7 comes before 10.
     */
    private String weight ; // "7",
    private String appid ;
    private String status ; // "1",
    /**
     * May hold null, and toString then prints bno='null' with the word inside the quotes.
     */
    private String bno ; // null,
    private String bsecret ; // null,
    private String mtype ; // "4"
    /**
     * Declared last while its getter and setter come after toString; toString still prints it as
     * the final field.
     */
    private String extra;//": 16(校园引用);12(商城引用)
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getActionurl() {
		return actionurl;
	}
	public void setActionurl(String actionurl) {
		this.actionurl = actionurl;
	}
	public String getActionandroid() {
		return actionandroid;
	}
	public void setActionandroid(String actionandroid) {
		this.actionandroid = actionandroid;
	}
	public String getActionios() {
		return actionios;
	}
	public void setActionios(String actionios) {
		this.actionios = actionios;
	}
	public String getActiontype() {
		return actiontype;
	}
	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBno() {
		return bno;
	}
	public void setBno(String bno) {
		this.bno = bno;
	}
	public String getBsecret() {
		return bsecret;
	}
	public void setBsecret(String bsecret) {
		this.bsecret = bsecret;
	}
	public String getMtype() {
		return mtype;
	}
	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

    /**
     * Builds the string by concatenation, so null fields appear as the text null, and adding a
     * field needs a matching term here.
     */
    @Override
    public String toString() {
        return "MenuItemEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", actionurl='" + actionurl + '\'' +
                ", actionandroid='" + actionandroid + '\'' +
                ", actionios='" + actionios + '\'' +
                ", actiontype='" + actiontype + '\'' +
                ", weight='" + weight + '\'' +
                ", appid='" + appid + '\'' +
                ", status='" + status + '\'' +
                ", bno='" + bno + '\'' +
                ", bsecret='" + bsecret + '\'' +
                ", mtype='" + mtype + '\'' +
                ", extra='"+extra+'\''+'}';
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
