/*
 * Forms a tree node: each resource has an id, a name, a deploy flag and a list of child resources
 * of the same type.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Resource implements Serializable {

    /**
     * Both a null and an empty children list mark a leaf as far as this class goes, so any walk
     * over the tree has to handle both.
     */
    private List<Resource> child;
    private boolean deploy;
    private String id;
    private String name;

    public List<Resource> getChild() {
        return child;
    }

    public void setChild(List<Resource> child) {
        this.child = child;
    }

    public boolean isDeploy() {
        return deploy;
    }

    public void setDeploy(boolean deploy) {
        this.deploy = deploy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
