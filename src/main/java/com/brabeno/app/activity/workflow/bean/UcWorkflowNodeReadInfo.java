/*
 * Serializable container for read statistics over workflow nodes: three count strings and three
 * UcWorkflowNode lists for all, read and unread nodes. Each of the six fields is set on its own,
 * and nothing here derives a count from a list or checks that the two agree.
 */
package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;
import java.util.List;

public class UcWorkflowNodeReadInfo implements Serializable {
    /**
     * The counts are strings, not numbers, and are never computed from the lists. Callers must
     * parse them and keep them in step with the lists themselves.
     */
    private String allCount;
    private String readCount;
    private String unReadCount;
    /**
     * The lists are stored by reference and stay null when not set. The getters return the same
     * list objects that were set.
     */
    private List<UcWorkflowNode> allList;
    private List<UcWorkflowNode> readList;
    private List<UcWorkflowNode> unReadList;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public List<UcWorkflowNode> getAllList() {
        return allList;
    }

    public void setAllList(List<UcWorkflowNode> allList) {
        this.allList = allList;
    }

    public List<UcWorkflowNode> getReadList() {
        return readList;
    }

    public void setReadList(List<UcWorkflowNode> readList) {
        this.readList = readList;
    }

    public List<UcWorkflowNode> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<UcWorkflowNode> unReadList) {
        this.unReadList = unReadList;
    }
}
