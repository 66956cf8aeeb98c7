/*
 * Carries binding counts for one premises within an area: total residents, bound and unbound
 * counts as ints, plus string ids and a name. Nothing here checks that bind plus unbind equals
 * reside, so callers must set all three consistently.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class PremisesCountVo implements Serializable{
	private String areaId;
	private String premisesId;
	private String name;
	private int reside;  // 住户数量
	private int bind;	 //已绑定住户数量
	private int unbind;	 //未绑定住户数量
	
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getPremisesId() {
		return premisesId;
	}
	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getReside() {
		return reside;
	}
	public void setReside(int reside) {
		this.reside = reside;
	}
	public int getBind() {
		return bind;
	}
	public void setBind(int bind) {
		this.bind = bind;
	}
	public int getUnbind() {
		return unbind;
	}
	public void setUnbind(int unbind) {
		this.unbind = unbind;
	}
	
}
