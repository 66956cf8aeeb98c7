/*
 * Wraps a list of ChargeRecord, keeping the caller's list reference as given, so later changes to
 * that list show through the getter.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class ChargeRecordList implements Serializable {
    private List<ChargeRecord> chargeRecords;

    public List<ChargeRecord> getChargeRecords() {
        return chargeRecords;
    }

    public void setChargeRecords(List<ChargeRecord> chargeRecords) {
        this.chargeRecords = chargeRecords;
    }
}
