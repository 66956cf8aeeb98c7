/*
 * Serializable holder for a list of ModuleAction items, exposed through a plain getter and setter
 * pair.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule;

import java.io.Serializable;
import java.util.List;

public class ModuleActionListVo implements Serializable{

    private List<ModuleAction> list;

    public List<ModuleAction> getList() {
        return list;
    }

    public void setList(List<ModuleAction> list) {
        this.list = list;
    }

}
