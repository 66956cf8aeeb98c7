/*
 * Bundles two group listings in one object: a flat list of Group objects and a list of
 * GroupCollegeVo entries, each of which holds its own group list under a college name.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupAllVo implements Serializable {

    private List<Group> socialList;
    private List<GroupCollegeVo> teamList;

    public List<Group> getSocialList() {
        return socialList;
    }

    public void setSocialList(List<Group> socialList) {
        this.socialList = socialList;
    }

    public List<GroupCollegeVo> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<GroupCollegeVo> teamList) {
        this.teamList = teamList;
    }
}
