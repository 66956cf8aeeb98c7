/*
 * Sends one Group together with a list of string ids; the list is stored and returned as the same
 * reference, not copied.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupVo implements Serializable {

    private Group group;
    private List<String> idList;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
