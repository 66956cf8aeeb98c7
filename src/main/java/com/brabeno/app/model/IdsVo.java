/*
 * Carries a list of string ids under the name ids, stored and returned by reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class IdsVo implements Serializable {

    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
