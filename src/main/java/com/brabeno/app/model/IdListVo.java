/*
 * Wraps one list of string ids; the getter returns the stored list itself, not a copy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class IdListVo implements Serializable {

    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
