/*
 * Groups one retreat application's configuration, application data and item list. It is
 * Serializable so it can be passed in an Intent or Bundle, but Java serialization succeeds only if
 * the three member types are serializable too.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;
import java.util.List;

public class RetreatApplyVo implements Serializable {
    private RetreatConfig retreatConfig;
    private RetreatApplyData applyData;
    private List<RetreatItem> items;

    public RetreatConfig getRetreatConfig() {
        return retreatConfig;
    }

    public void setRetreatConfig(RetreatConfig retreatConfig) {
        this.retreatConfig = retreatConfig;
    }

    public List<RetreatItem> getItems() {
        return items;
    }

    public void setItems(List<RetreatItem> items) {
        this.items = items;
    }

    /**
     * The accessors are named retreatApplyData while the field is applyData, so a mapper that
     * reads properties and one that reads fields bind different keys.
     */
    public RetreatApplyData getRetreatApplyData() {
        return applyData;
    }

    public void setRetreatApplyData(RetreatApplyData retreatApplyData) {
        this.applyData = retreatApplyData;
    }

}
