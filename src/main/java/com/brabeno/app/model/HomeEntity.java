/*
 * Gathers many content sections into a single Serializable bean: arrays of Activity, Boy,
 * CampusView, Fangle, Girl, ExpressionWall, Moment and Vote, two lists of CollegeModuleSet and a
 * related count. Each section is set and read on its own, and the getters return the stored array
 * or list itself rather than a copy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {

    private Activity[] activities;
    private Boy[] boys;
    private CampusView[] campusViews;
    private Fangle[] fangles;
    private Girl[] girls;
    private ExpressionWall[] loveWalls;
    /**
     * moduleHead and moduleList share the same element type; nothing here decides which entries
     * belong in which list, so callers must keep them apart.
     */
    private List<CollegeModuleSet> moduleHead;
    private List<CollegeModuleSet> moduleList;
    private Moment[] moments;
    /**
     * relatedCount is a separate int, not the length of any array here, so it stays 0 until set.
     */
    private int relatedCount;
    private Vote[] votes;

    public Activity[] getActivities() {
        return activities;
    }

    public void setActivities(Activity[] activities) {
        this.activities = activities;
    }

    public Boy[] getBoys() {
        return boys;
    }

    public void setBoys(Boy[] boys) {
        this.boys = boys;
    }

    public CampusView[] getCampusViews() {
        return campusViews;
    }

    public void setCampusViews(CampusView[] campusViews) {
        this.campusViews = campusViews;
    }

    public Fangle[] getFangles() {
        return fangles;
    }

    public void setFangles(Fangle[] fangles) {
        this.fangles = fangles;
    }

    public Girl[] getGirls() {
        return girls;
    }

    public void setGirls(Girl[] girls) {
        this.girls = girls;
    }

    public ExpressionWall[] getLoveWalls() {
        return loveWalls;
    }

    public void setLoveWalls(ExpressionWall[] loveWalls) {
        this.loveWalls = loveWalls;
    }

    public List<CollegeModuleSet> getModuleHead() {
        return moduleHead;
    }

    public void setModuleHead(List<CollegeModuleSet> moduleHead) {
        this.moduleHead = moduleHead;
    }

    public List<CollegeModuleSet> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<CollegeModuleSet> moduleList) {
        this.moduleList = moduleList;
    }

    public Moment[] getMoments() {
        return moments;
    }

    public void setMoments(Moment[] moments) {
        this.moments = moments;
    }

    public int getRelatedCount() {
        return relatedCount;
    }

    public void setRelatedCount(int relatedCount) {
        this.relatedCount = relatedCount;
    }

    public Vote[] getVotes() {
        return votes;
    }

    public void setVotes(Vote[] votes) {
        this.votes = votes;
    }
}
