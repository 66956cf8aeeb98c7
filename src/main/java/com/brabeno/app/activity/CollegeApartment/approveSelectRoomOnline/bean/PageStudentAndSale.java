/*
 * Wraps a page of StudentAndSale rows as a single list field.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

public class PageStudentAndSale implements Serializable {
    private List<StudentAndSale> list;

    public List<StudentAndSale> getList() {
        return list;
    }

    public void setList(List<StudentAndSale> list) {
        this.list = list;
    }
}
