/*
 * Wraps a single list of CollegeScenery entries; the list reference passed to the setter is stored
 * and returned unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeGeneralSituation implements Serializable {

    private List<CollegeScenery> sceneries;

    public List<CollegeScenery> getSceneries() {
        return sceneries;
    }

    public void setSceneries(List<CollegeScenery> sceneries) {
        this.sceneries = sceneries;
    }
}
