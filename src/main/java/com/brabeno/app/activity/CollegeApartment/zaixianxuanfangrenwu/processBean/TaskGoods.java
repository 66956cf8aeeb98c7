/*
 * One bookable goods item as passed between the task screens: id, number, name, selectable count
 * and supplier, all Strings with plain accessors. The goods picker builds these from server JSON
 * and matches them to list rows by id.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;

/**
 * 选房任务的可预订物品：学校物品(ApartmentGoods)中选房物品列表所示的字段
 */
public class TaskGoods implements Serializable {
    private String id;
    private String num;
    private String name;
    /**
     * choiceCount is a String here, while the goods picker reads the same JSON key with optInt for
     * display.
     */
    private String choiceCount;
    private String supplier;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChoiceCount() {
        return choiceCount;
    }

    public void setChoiceCount(String choiceCount) {
        this.choiceCount = choiceCount;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
