/*
 * Pairs a student's apartment detail with a retreat-room record. Each is stored by reference and
 * returned unchanged, and either one stays null until its setter is called. No check ties the two
 * objects to the same student.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;

public class RetreatDetail {
    private HandChangeStudentDetial apartmentStudentDetail;

    public HandChangeStudentDetial getApartmentStudentDetail() {
        return apartmentStudentDetail;
    }

    public void setApartmentStudentDetail(HandChangeStudentDetial apartmentStudentDetail) {
        this.apartmentStudentDetail = apartmentStudentDetail;
    }

    private RetreatRoom retreatRoom;

    public RetreatRoom getRetreatRoom() {
        return retreatRoom;
    }

    public void setRetreatRoom(RetreatRoom retreatRoom) {
        this.retreatRoom = retreatRoom;
    }

}
