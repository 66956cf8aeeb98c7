/*
 * Pairs a list of floor ids with a list of FixedAssets, storing and returning both list references
 * directly.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import java.io.Serializable;
import java.util.List;

public class FixedAssetsAndFloors implements Serializable {
    /**
     * The two lists are independent. Nothing ties their lengths or orders together, so an index
     * into one does not have to match the other.
     */
    private List<String> floorIds;
    private List<FixedAssets> fixedAssetsList;

    public List<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(List<String> floorIds) {
        this.floorIds = floorIds;
    }

    public List<FixedAssets> getFixedAssetsList() {
        return fixedAssetsList;
    }

    public void setFixedAssetsList(List<FixedAssets> fixedAssetsList) {
        this.fixedAssetsList = fixedAssetsList;
    }
}
