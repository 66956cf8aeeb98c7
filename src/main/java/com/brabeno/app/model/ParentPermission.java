/*
 * A one-level permission tree: a parent PermissionSelectVo and a list of child PermissionSelectVo
 * entries, with accessors and a toString.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ParentPermission implements Serializable {


    private PermissionSelectVo parent;

    private List<PermissionSelectVo> child;

    @Override
    public String toString() {
        return "ParentPermission{" +
                "parent=" + parent +
                ", child=" + child +
                '}';
    }

    public PermissionSelectVo getParent() {
        return parent;
    }

    public void setParent(PermissionSelectVo parent) {
        this.parent = parent;
    }

    /**
     * Returns the stored list itself, so a caller's additions change this object; it may be null
     * if never set.
     */
    public List<PermissionSelectVo> getChild() {
        return child;
    }

    public void setChild(List<PermissionSelectVo> child) {
        this.child = child;
    }
}
