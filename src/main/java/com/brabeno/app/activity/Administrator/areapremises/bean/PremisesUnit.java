/*
 * Serializable unit record holding a num string and a floor list. It reuses
 * HouseManageFloorDetialBean.FloorsBean as the element type for each floor.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import java.io.Serializable;
import java.util.List;

public class PremisesUnit implements Serializable {
    private List<HouseManageFloorDetialBean.FloorsBean> floorList;
    private String num;

    public List<HouseManageFloorDetialBean.FloorsBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<HouseManageFloorDetialBean.FloorsBean> floorList) {
        this.floorList = floorList;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
