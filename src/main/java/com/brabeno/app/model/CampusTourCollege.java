/*
 * Describes one school for a campus view: an id, a name, longitude and latitude, a set of boolean
 * flags and two int values. Each accessor reads or writes its field unchanged; boolean fields use
 * is-prefixed getters, the JavaBeans form for boolean properties.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * 随心看校实体类
 */
public class CampusTourCollege implements Serializable{
	
	private String id;    //主键
	private String xxmc;    //学校名称
	/**
	 * Longitude and latitude are plain doubles with no range check, so a position that was never
	 * set reads 0.0, 0.0.
	 */
	private double xxjd;     //经度
	private double xxwd;    //纬度
	/**
	 * Primitive booleans default to false, so an unset flag cannot be told apart from one
	 * explicitly set to false.
	 */
	private boolean xx211gczk;    //学校是否是211工程  true是  false 否
	private boolean xx985gcyxzk;    //学校是否是985工程优秀大学  true是  false 否
	private boolean gjsfxgzyxzk;
	private boolean xxbszk;
	private boolean zdxxzk;
	private boolean yjsyzk;  //是否有研究生院 true是  false 否
	private boolean jbwljyzk;
	private boolean jbcrjyzk;
	/**
	 * These ints read 0 when unset, and nothing here checks their values.
	 */
	private int xkmls;
	private int xxpm;
	
	public String getXxmc() {
		return xxmc;
	}
	
	public void setXxmc(String xxmc) {
		this.xxmc = xxmc;
	}
	
	public boolean isXx211gczk() {
		return xx211gczk;
	}
	
	public void setXx211gczk(boolean xx211gczk) {
		this.xx211gczk = xx211gczk;
	}
	
	public boolean isXx985gcyxzk() {
		return xx985gcyxzk;
	}
	
	public void setXx985gcyxzk(boolean xx985gcyxzk) {
		this.xx985gcyxzk = xx985gcyxzk;
	}
	
	public boolean isXxbszk() {
		return xxbszk;
	}
	
	public void setXxbszk(boolean xxbszk) {
		this.xxbszk = xxbszk;
	}
	
	public boolean isZdxxzk() {
		return zdxxzk;
	}
	
	public void setZdxxzk(boolean zdxxzk) {
		this.zdxxzk = zdxxzk;
	}
	
	public boolean isYjsyzk() {
		return yjsyzk;
	}
	
	public void setYjsyzk(boolean yjsyzk) {
		this.yjsyzk = yjsyzk;
	}

	public boolean isJbwljyzk() {
		return jbwljyzk;
	}

	public void setJbwljyzk(boolean jbwljyzk) {
		this.jbwljyzk = jbwljyzk;
	}

	public boolean isJbcrjyzk() {
		return jbcrjyzk;
	}

	public void setJbcrjyzk(boolean jbcrjyzk) {
		this.jbcrjyzk = jbcrjyzk;
	}

	public int getXkmls() {
		return xkmls;
	}

	public void setXkmls(int xkmls) {
		this.xkmls = xkmls;
	}

	public boolean isGjsfxgzyxzk() {
		return gjsfxgzyxzk;
	}

	public void setGjsfxgzyxzk(boolean gjsfxgzyxzk) {
		this.gjsfxgzyxzk = gjsfxgzyxzk;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getXxjd() {
		return xxjd;
	}

	public void setXxjd(double xxjd) {
		this.xxjd = xxjd;
	}

	public double getXxwd() {
		return xxwd;
	}

	public void setXxwd(double xxwd) {
		this.xxwd = xxwd;
	}

	public int getXxpm() {
		return xxpm;
	}

	public void setXxpm(int xxpm) {
		this.xxpm = xxpm;
	}
	
}
