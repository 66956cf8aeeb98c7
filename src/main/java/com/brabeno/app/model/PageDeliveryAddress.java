package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * list stays null, not empty, until setList is called; totalPage is 0 until set.
 */
public class PageDeliveryAddress implements Serializable {

    private List<DeliveryAddress> list;
    private int totalPage;

    public List<DeliveryAddress> getList() {
        return list;
    }

    public void setList(List<DeliveryAddress> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
