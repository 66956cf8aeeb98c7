/*
 * Collects several feeds into one payload: arrays of flea-market items, lost items, repairs and
 * feedback, a notice-count object, and two lists of module settings. Arrays and lists are stored
 * and returned by reference, so changes made through a getter's result show up in this object.
 * Every field stays null until its setter is called.
 */
package com.brabeno.app.model;

import com.brabeno.app.activity.Lost.LostBean;

import java.io.Serializable;
import java.util.List;

public class AppHomeEntity implements Serializable {

    /**
     * The four feeds use arrays while the module settings use List, so callers read them
     * differently, and an unset array is null rather than empty.
     */
    private FleaMarketBean[] fleaMarkets;
    private LostBean[] losts;
    private Repair[] repairs;
    private FeedbackBean[] feedbacks;
    private CollegeNoticeAndTypeCount collegeNoticeAndTypeCount;    //获取用户通知公告数量
    /**
     * moduleList and moduleHead share the CollegeModuleSet type; only the field they sit in tells
     * the two apart.
     */
    private List<CollegeModuleSet> moduleList;
    private List<CollegeModuleSet> moduleHead;

    public FleaMarketBean[] getFleaMarkets() {
        return fleaMarkets;
    }

    public void setFleaMarkets(FleaMarketBean[] fleaMarkets) {
        this.fleaMarkets = fleaMarkets;
    }

    public LostBean[] getLosts() {
        return losts;
    }

    public void setLosts(LostBean[] losts) {
        this.losts = losts;
    }

    public Repair[] getRepairs() {
        return repairs;
    }

    public void setRepairs(Repair[] repairs) {
        this.repairs = repairs;
    }

    public FeedbackBean[] getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(FeedbackBean[] feedbacks) {
        this.feedbacks = feedbacks;
    }

    public CollegeNoticeAndTypeCount getCollegeNoticeAndTypeCount() {
        return collegeNoticeAndTypeCount;
    }

    public void setCollegeNoticeAndTypeCount(CollegeNoticeAndTypeCount collegeNoticeAndTypeCount) {
        this.collegeNoticeAndTypeCount = collegeNoticeAndTypeCount;
    }

    public List<CollegeModuleSet> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<CollegeModuleSet> moduleList) {
        this.moduleList = moduleList;
    }

    public List<CollegeModuleSet> getModuleHead() {
        return moduleHead;
    }

    public void setModuleHead(List<CollegeModuleSet> moduleHead) {
        this.moduleHead = moduleHead;
    }
}
