/*
 * Serializable holder for one calendar payload: a list of SchoolCalendar entries, a list of
 * Festival entries, an int flag and a string for today's festival. Each field has a plain getter
 * and setter, and none of them validates or copies what it stores.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.List;

public class SchoolCalendarBean  implements Serializable{
	private List<SchoolCalendar> schoolCalendarList;
	private List<Festival> festivals;
	private int ifFestival;
	private String todayFestival;
	public List<SchoolCalendar> getSchoolCalendarList() {
		return schoolCalendarList;
	}
	public void setSchoolCalendarList(List<SchoolCalendar> schoolCalendarList) {
		this.schoolCalendarList = schoolCalendarList;
	}
	public List<Festival> getFestivals() {
		return festivals;
	}
	public void setFestivals(List<Festival> festivals) {
		this.festivals = festivals;
	}
	public int getIfFestival() {
		return ifFestival;
	}
	public void setIfFestival(int ifFestival) {
		this.ifFestival = ifFestival;
	}
	public String getTodayFestival() {
		return todayFestival;
	}
	public void setTodayFestival(String todayFestival) {
		this.todayFestival = todayFestival;
	}
	
	
	
}
