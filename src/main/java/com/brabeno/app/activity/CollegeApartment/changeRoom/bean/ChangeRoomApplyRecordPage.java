/*
 * Wraps one page of application records with the total page count, so a caller can tell whether
 * more pages remain by comparing its own page index with totalPage.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;
import java.util.List;

public class ChangeRoomApplyRecordPage implements Serializable {
    private int totalPage;
    /**
     * Null until set, so an unset list and an empty page are different states.
     */
    private List<ChangeRoomApplyRecord> changeRoomApplyRecord;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ChangeRoomApplyRecord> getChangeRoomApplyRecord() {
        return changeRoomApplyRecord;
    }

    public void setChangeRoomApplyRecord(List<ChangeRoomApplyRecord> changeRoomApplyRecord) {
        this.changeRoomApplyRecord = changeRoomApplyRecord;
    }
}
