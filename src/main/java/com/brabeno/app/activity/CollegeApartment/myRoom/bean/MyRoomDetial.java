/*
 * Gathers the details of one room view in a single serializable object. It holds a person's name,
 * phone, address and portrait, the room and bed numbers, a total amount, ids, and four lists of
 * related beans from other packages. Accessors pass values straight through with no checks or
 * copies, so list fields are shared with whoever set them and are null until set. Serializing an
 * instance requires each list and every element in it to be serializable at runtime.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom.bean;

import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.RoomGoodsOrder;
import java.io.Serializable;
import java.util.List;

public class MyRoomDetial implements Serializable {
    private String name;
    /**
     * Each of the four lists is exposed by reference, so adding to or clearing the list a getter
     * returns changes this object's contents directly.
     */
    private List<NenghaoDetialBean> devInfoList;
    private List<FixedAssets> fixedAssetsList;
    private List<RoomGoodsOrder> goodsOrderList;
    private List<BedList> bedList;
    private String phone;
    private String address;
    private String roomNum;
    /**
     * A plain int that reads 0 until setUpAndDown is called. ChoiceRoom keeps a field of the same
     * name as a String, so moving the value between them needs conversion.
     */
    private int upAndDown;
    private String bedNum;
    private String smallPortrait;
    /**
     * Held as a double, so an amount such as 0.1 cannot be represented exactly. It defaults to 0.0
     * when never set.
     */
    private double totalMoney;
    private String studentId;
    private String roomId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NenghaoDetialBean> getDevInfoList() {
        return devInfoList;
    }

    public void setDevInfoList(List<NenghaoDetialBean> devInfoList) {
        this.devInfoList = devInfoList;
    }

    public List<FixedAssets> getFixedAssetsList() {
        return fixedAssetsList;
    }

    public void setFixedAssetsList(List<FixedAssets> fixedAssetsList) {
        this.fixedAssetsList = fixedAssetsList;
    }

    public List<RoomGoodsOrder> getGoodsOrderList() {
        return goodsOrderList;
    }

    public void setGoodsOrderList(List<RoomGoodsOrder> goodsOrderList) {
        this.goodsOrderList = goodsOrderList;
    }

    public List<BedList> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
