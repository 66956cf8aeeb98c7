/*
 * Carries a list of user and college id pairs in one serializable object; the setter keeps the
 * caller's list, not a copy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RoleParamVo implements Serializable {

    private List<RoleUserCollege> userColleges;

    public List<RoleUserCollege> getUserColleges() {
        return userColleges;
    }

    public void setUserColleges(List<RoleUserCollege> userColleges) {
        this.userColleges = userColleges;
    }
}
