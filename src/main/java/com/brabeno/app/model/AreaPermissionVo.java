/*
 * Pairs a list of Area objects with a HashMap from String keys to lists of Premises, both stored
 * and returned as the same references.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AreaPermissionVo implements Serializable {

    private List<Area> areas;
    /**
     * get on a key that is absent from the map returns null, not an empty list.
     */
    private HashMap<String, List<Premises>> permissions;

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public HashMap<String, List<Premises>> getPermissions() {
        return permissions;
    }

    public void setPermissions(HashMap<String, List<Premises>> permissions) {
        this.permissions = permissions;
    }
}
