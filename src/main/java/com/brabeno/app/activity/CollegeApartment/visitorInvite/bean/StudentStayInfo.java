/*
 * Read-only holder for one dormitory room: building id and name plus room id and number. Fields
 * have getters but no setters, and implementing Serializable lets an instance be put into an
 * Intent or Bundle.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

/**
 * 学生住宿信息(visitor/student/stay/info)：访客邀请的被访宿舍
 */
public class StudentStayInfo implements Serializable {
    private String premisesId;
    private String premisesName;
    private String roomId;
    private String roomNum;

    public String getPremisesId() {
        return premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }
}
