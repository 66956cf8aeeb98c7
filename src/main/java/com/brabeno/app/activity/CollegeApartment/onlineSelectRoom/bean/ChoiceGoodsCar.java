/*
 * Records one chosen goods entry: a GoodsStandard object, an int count, and ids for itself, a
 * task, a standard and a goods item.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import java.io.Serializable;

public class ChoiceGoodsCar implements Serializable {
    /**
     * Holds a whole GoodsStandard while standardId holds an id separately. The two are set
     * independently and nothing keeps them matching.
     */
    private GoodsStandard apartmentGoodsStandards;
    /**
     * A plain int with no bound, so zero or negative values are kept as given. It reads 0 when
     * never set.
     */
    private int count;
    private String taskId;
    private String id;
    private String standardId;
    private String goodsId;

    public GoodsStandard getApartmentGoodsStandards() {
        return apartmentGoodsStandards;
    }

    public void setApartmentGoodsStandards(GoodsStandard apartmentGoodsStandards) {
        this.apartmentGoodsStandards = apartmentGoodsStandards;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
