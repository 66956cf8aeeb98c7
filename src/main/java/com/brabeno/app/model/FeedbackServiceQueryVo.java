/*
 * Serializable result that groups a parent's id, name, department id and accept name with a list
 * of child entries and an allChildCount. The nested ChildListBean carries only an accept phone.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackServiceQueryVo implements Serializable {

    /**
     * Set independently of childList, so it need not equal childList.size(); this class does not
     * keep the two in step.
     */
    private int allChildCount;
    /**
     * Null until set; the setter keeps the caller's list object rather than a copy.
     */
    private List<ChildListBean> childList;
    private String parentAcceptName;
    private String parentDeptId;
    private String parentId;
    private String parentName;

    public int getAllChildCount() {
        return allChildCount;
    }

    public void setAllChildCount(int allChildCount) {
        this.allChildCount = allChildCount;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public String getParentAcceptName() {
        return parentAcceptName;
    }

    public void setParentAcceptName(String parentAcceptName) {
        this.parentAcceptName = parentAcceptName;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * A static nested class, so it can be created without a FeedbackServiceQueryVo. It implements
     * Serializable as well, which Java serialization requires of every non-null object it writes
     * through childList.
     */
    public static class ChildListBean implements Serializable {

        private String acceptPhone;

        public String getAcceptPhone() {
            return acceptPhone;
        }

        public void setAcceptPhone(String acceptPhone) {
            this.acceptPhone = acceptPhone;
        }
    }
}
