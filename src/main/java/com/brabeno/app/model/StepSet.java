/*
 * Serializable holder for two lists, of DiaryLeaderSet and CheckinSet entries, each null until
 * set; the setters store the caller's list rather than a copy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class StepSet implements Serializable {
	private List<DiaryLeaderSet> diaryLeaderSets;
	private List<CheckinSet> checkinSets;
	
	public List<DiaryLeaderSet> getDiaryLeaderSets() {
		return diaryLeaderSets;
	}
	public void setDiaryLeaderSets(List<DiaryLeaderSet> diaryLeaderSets) {
		this.diaryLeaderSets = diaryLeaderSets;
	}
	public List<CheckinSet> getCheckinSets() {
		return checkinSets;
	}
	public void setCheckinSets(List<CheckinSet> checkinSets) {
		this.checkinSets = checkinSets;
	}
	
}
