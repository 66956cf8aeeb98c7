/*
 * Serializable aggregate for one room: its basic Room record, the FixedAssets in it, its bed list
 * and a list of NenghaoDetialBean device entries. It has no logic beyond getters and setters, and
 * each list is null until set, so callers must check before iterating. Writing it through Java
 * serialization also writes every contained object, so each element type must be serializable, or
 * writing fails with NotSerializableException.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import java.io.Serializable;
import java.util.List;

public class RoomDetialBean implements Serializable {
    private Room roomBasic;
    private List<FixedAssets> fixedAssetsList;
    private List<BedList> bedList;
    private List<NenghaoDetialBean> devInfoList;

    public Room getRoomBasic() {
        return roomBasic;
    }

    public void setRoomBasic(Room roomBasic) {
        this.roomBasic = roomBasic;
    }

    public List<FixedAssets> getFixedAssetsList() {
        return fixedAssetsList;
    }

    public void setFixedAssetsList(List<FixedAssets> fixedAssetsList) {
        this.fixedAssetsList = fixedAssetsList;
    }

    public List<BedList> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public List<NenghaoDetialBean> getDevInfoList() {
        return devInfoList;
    }

    public void setDevInfoList(List<NenghaoDetialBean> devInfoList) {
        this.devInfoList = devInfoList;
    }
}
