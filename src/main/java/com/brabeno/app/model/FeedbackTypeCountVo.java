/*
 * Serializable holder of an overall count and four per-category counts, all kept as Strings
 * exactly as set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackTypeCountVo implements Serializable {

    private String adviseCount;
    /**
     * Stored as given and not summed from the other four, so it can disagree with them. To total
     * the four yourself, parse each one; for example "3", "2", "1" and "4" give 10.
     */
    private String allCount;
    private String complainCount;
    private String consultCount;
    private String praiseCount;

    public String getAdviseCount() {
        return adviseCount;
    }

    public void setAdviseCount(String adviseCount) {
        this.adviseCount = adviseCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getComplainCount() {
        return complainCount;
    }

    public void setComplainCount(String complainCount) {
        this.complainCount = complainCount;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(String consultCount) {
        this.consultCount = consultCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }
}
