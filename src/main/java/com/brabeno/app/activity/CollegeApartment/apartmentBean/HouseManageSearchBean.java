/*
 * Full record of one room: location by area, building and floor, type and status codes, size, fee
 * and energy figures, update fields, and the room's beds as BedList entries. It holds values only.
 * No field is computed from another, and no setter checks a value against the ranges noted beside
 * the fields. Several int codes treat 0 as a real state, so a field left unset reads as that
 * state.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

public class HouseManageSearchBean implements Serializable {

    /**
     * id, roomNum, roomNumReal and roomAllNum are four separate strings; nothing here derives one
     * from another.
     */
    private String id;          //房间ID
    private String floor;        //楼层
    private String premisesId;  //楼栋ID
    private String roomNum;    //房间编码
    /**
     * type has codes 1 to 4 only, so an unset 0 matches none of them. By contrast, status already
     * means available at its default of 0.
     */
    private int type;           //房间类型：1 学生用房，2 教工用房，3公用用房，4禁用用房
    /**
     * area is an int that is not computed from length and width: a 4 by 5 room shows area 20 only
     * if the supplier sets 20.
     */
    private int area;           //面积
    private int feeScale;       //费用比例
    private int status;         //房间状态，0可用，1禁用
    /**
     * Codes are 1 and 2, so the default 0 is neither left nor right.
     */
    private int position;       //位置：1左，2右
    private int sort;           //排序号
    private int personCount;    //居住人数
    /**
     * emptyBed and personCount are not checked against bedList: a room whose list holds 4 beds
     * with 1 student keeps whatever emptyBed it was given.
     */
    private int emptyBed;       //空置床位
    private String collegeAreaName;     //学生公寓所在区域名称
    private String premisesName;        //学生公寓所在宿舍楼名称
    /**
     * BedList elements must be serializable for this object to serialize, and the list is null
     * until set.
     */
    private List<BedList> bedList;//床位集合
    private String roomNumReal;//房间名称
    /**
     * Here 0 means the room may be authorized, so a new instance starts out authorizable until set
     * to 1.
     */
    private int ifAuthority ;//是否可授权   0可授权 1不可授权
    /**
     * spaceType and roomType both use 0 for not set, which matches their default.
     */
    private int spaceType;//费用类型 0：未设置 1：空调 2：空调电混合 3：电
    /**
     * electricity and water are strings while the energy totals below are ints, so the two groups
     * need different handling before any arithmetic.
     */
    private String electricity;//电
    private String water;//水
    private int length;//长
    private int width;//宽
    /**
     * Codes 0 to 10 line up with the indexes of ApartmentConst.MoRen_Room_Bed, so code 4 finds the
     * four-person label there. That array also has labels for 11 to 20, which this code list does
     * not name.
     */
    private int roomType ;//房间类型   0：未设置 1：单人间 2：双人间 3：三人间 4：四人间 5：五人间 6：六人间 7：七人间 8：八人间 9：九人间 10：十人间
    private String roomAllNum;//房间编号
    /**
     * setRatio accepts any double, so the 0.01 to 0.99 range and two-decimal precision hold only
     * if callers keep them. A value such as 0.15 is stored as the nearest double.
     */
    private double ratio;//比例 0.01-0.99 精确到2位小数
    private int bedAllCount;//总床位数   未用
    /**
     * These totals are ints, so an amount such as 12.5 cannot be held without losing its fraction.
     */
    private int eleczydl;//用电总电量  kw
    private int eleczye;//用电总余额 度
    private int waterzysl;//用水总水量  吨
    private int waterzye;//用水总余额 吨
    private int ifAir; //是否空调机 0,不是 1,是
    private double airFee; //空调费 收取空调费时用
    /**
     * The update fields are plain strings with no time parsing. Room updates and bed updates are
     * recorded in separate pairs of fields.
     */
    private String updateUserPhone;//更新人
    private String updateTime;//更新时间
    private String bedUpdateUserPhone;//床位更新人
    private String bedUpdateTime;//床位更新时间
    /**
     * 0 hides the choice box, so a new instance starts with it hidden.
     */
    private int ifShowChoice;//0：不显示选择框  1：显示选择框

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(int feeScale) {
        this.feeScale = feeScale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getEmptyBed() {
        return emptyBed;
    }

    public void setEmptyBed(int emptyBed) {
        this.emptyBed = emptyBed;
    }

    public String getCollegeAreaName() {
        return collegeAreaName;
    }

    public void setCollegeAreaName(String collegeAreaName) {
        this.collegeAreaName = collegeAreaName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public List<BedList> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public String getRoomNumReal() {
        return roomNumReal;
    }

    public void setRoomNumReal(String roomNumReal) {
        this.roomNumReal = roomNumReal;
    }

    public int getIfAuthority() {
        return ifAuthority;
    }

    public void setIfAuthority(int ifAuthority) {
        this.ifAuthority = ifAuthority;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomAllNum() {
        return roomAllNum;
    }

    public void setRoomAllNum(String roomAllNum) {
        this.roomAllNum = roomAllNum;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getEleczydl() {
        return eleczydl;
    }

    public void setEleczydl(int eleczydl) {
        this.eleczydl = eleczydl;
    }

    public int getEleczye() {
        return eleczye;
    }

    public void setEleczye(int eleczye) {
        this.eleczye = eleczye;
    }

    public int getWaterzysl() {
        return waterzysl;
    }

    public void setWaterzysl(int waterzysl) {
        this.waterzysl = waterzysl;
    }

    public int getWaterzye() {
        return waterzye;
    }

    public void setWaterzye(int waterzye) {
        this.waterzye = waterzye;
    }

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    public double getAirFee() {
        return airFee;
    }

    public void setAirFee(double airFee) {
        this.airFee = airFee;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBedUpdateUserPhone() {
        return bedUpdateUserPhone;
    }

    public void setBedUpdateUserPhone(String bedUpdateUserPhone) {
        this.bedUpdateUserPhone = bedUpdateUserPhone;
    }

    public String getBedUpdateTime() {
        return bedUpdateTime;
    }

    public void setBedUpdateTime(String bedUpdateTime) {
        this.bedUpdateTime = bedUpdateTime;
    }

    public int getIfShowChoice() {
        return ifShowChoice;
    }

    public void setIfShowChoice(int ifShowChoice) {
        this.ifShowChoice = ifShowChoice;
    }
}
