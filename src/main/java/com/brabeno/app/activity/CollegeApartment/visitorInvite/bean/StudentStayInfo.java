package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

public class StudentStayInfo implements Serializable {
}
