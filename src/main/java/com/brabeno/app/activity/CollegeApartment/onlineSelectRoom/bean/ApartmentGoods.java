/*
 * Describes one goods item: its id, name, supplier, remark, contact and payment account text, the
 * list of GoodsStandard entries it offers, and a list of ChoiceGoodsCar entries. Every accessor
 * stores or returns its field directly, so the two lists are shared references and are null until
 * set. Counts and flags are split between int and String fields, so callers must read each with
 * its own type.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import java.io.Serializable;
import java.util.List;

public class ApartmentGoods implements Serializable {
    /**
     * Each ChoiceGoodsCar also holds its own GoodsStandard and ids for goods and standard. Nothing
     * here checks that those entries belong to this item.
     */
    private List<ChoiceGoodsCar> choiceGoodsCarList;
    private String name;
    private String id;
    private List<GoodsStandard> apartmentGoodsStandards;
    /**
     * There are two counts. alreadyChoiceCount is an int that reads 0 when unset, while
     * choiceCount is a String that reads null. Neither is derived from the other or from
     * choiceGoodsCarList.
     */
    private int alreadyChoiceCount;
    private String supplier;
    private String remark;
    private String collegeId;
    private String wxPayAccount;
    private String aliPayAccount;
    private String phone;
    private String num;
    private String choiceCount;
    /**
     * An int flag with no allowed range enforced, which reads 0 when never set.
     */
    private int ifOpen;

    public List<ChoiceGoodsCar> getChoiceGoodsCarList() {
        return choiceGoodsCarList;
    }

    public void setChoiceGoodsCarList(List<ChoiceGoodsCar> choiceGoodsCarList) {
        this.choiceGoodsCarList = choiceGoodsCarList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<GoodsStandard> getApartmentGoodsStandards() {
        return apartmentGoodsStandards;
    }

    public void setApartmentGoodsStandards(List<GoodsStandard> apartmentGoodsStandards) {
        this.apartmentGoodsStandards = apartmentGoodsStandards;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getWxPayAccount() {
        return wxPayAccount;
    }

    public void setWxPayAccount(String wxPayAccount) {
        this.wxPayAccount = wxPayAccount;
    }

    public String getAliPayAccount() {
        return aliPayAccount;
    }

    public void setAliPayAccount(String aliPayAccount) {
        this.aliPayAccount = aliPayAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getChoiceCount() {
        return choiceCount;
    }

    public void setChoiceCount(String choiceCount) {
        this.choiceCount = choiceCount;
    }

    public int getIfOpen() {
        return ifOpen;
    }

    public void setIfOpen(int ifOpen) {
        this.ifOpen = ifOpen;
    }
}
