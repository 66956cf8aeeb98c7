/*
 * Serializable wrapper around one list of CollegeApproval records; the list stays null until
 * setList is called.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeApprovalListVo implements Serializable{

    private List<CollegeApproval> list;

    public List<CollegeApproval> getList() {
        return list;
    }

    public void setList(List<CollegeApproval> list) {
        this.list = list;
    }
}
