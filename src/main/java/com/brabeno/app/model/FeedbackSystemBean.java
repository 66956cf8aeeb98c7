/*
 * Serializable settings record for one college id, with three boolean switches and keywords held
 * twice: as one keyword String and as a keywordList. Neither form is derived from the other, so a
 * caller that changes one must set the other itself to keep them consistent.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackSystemBean implements Serializable {

    private String collegeId;
    /**
     * All three booleans default to false when not set.
     */
    private boolean enablePush;
    private String id;
    private String keyword;
    /**
     * Null until set; the getter returns the same list object that was given to the setter.
     */
    private List<String> keywordList;
    private boolean officialReply;
    private boolean whetherFollowUp;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public boolean isEnablePush() {
        return enablePush;
    }

    public void setEnablePush(boolean enablePush) {
        this.enablePush = enablePush;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public boolean isOfficialReply() {
        return officialReply;
    }

    public void setOfficialReply(boolean officialReply) {
        this.officialReply = officialReply;
    }

    public boolean isWhetherFollowUp() {
        return whetherFollowUp;
    }

    public void setWhetherFollowUp(boolean whetherFollowUp) {
        this.whetherFollowUp = whetherFollowUp;
    }
}
