/*
 * Bundles a list of approval rows with two counts, waitCount and alreadyCount, exactly as the
 * caller sets them.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

public class WaitAlreadyApproveList implements Serializable {

    private List<ApproveList> approveLists;
    /**
     * Both counts are stored independently of the list, so they need not match its size; for
     * example, a list of 10 rows may come with a waitCount of 25.
     */
    private int waitCount;
    private int alreadyCount;

    public List<ApproveList> getApproveLists() {
        return approveLists;
    }

    public void setApproveLists(List<ApproveList> approveLists) {
        this.approveLists = approveLists;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public int getAlreadyCount() {
        return alreadyCount;
    }

    public void setAlreadyCount(int alreadyCount) {
        this.alreadyCount = alreadyCount;
    }
}
