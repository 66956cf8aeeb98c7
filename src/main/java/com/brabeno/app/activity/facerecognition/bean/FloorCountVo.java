/*
 * Carries per-floor counts for one premises: room, resident and collection totals as ints, keyed
 * by string premises and floor ids. It holds whatever callers set and checks nothing.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * Its fields are only Strings and ints and no serialVersionUID is declared, so the JVM derives one
 * from the class shape.
 */
public class FloorCountVo implements Serializable {
	private String	premisesId;			//场地id
	private String	floorId;			//楼层id
	private String	floorNum;			//楼层编号
	private int		room;				//房间数
	private int		reside;				//住户数 住户完成数量
	private int		collect;			//宿舍楼采集完成数量	
	
	public String getPremisesId() {
		return premisesId;
	}
	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}
	public String getFloorId() {
		return floorId;
	}
	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}
	public String getFloorNum() {
		return floorNum;
	}
	public void setFloorNum(String floorNum) {
		this.floorNum = floorNum;
	}
	public int getRoom() {
		return room;
	}
	public void setRoom(int room) {
		this.room = room;
	}
	public int getReside() {
		return reside;
	}
	public void setReside(int reside) {
		this.reside = reside;
	}
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
}
