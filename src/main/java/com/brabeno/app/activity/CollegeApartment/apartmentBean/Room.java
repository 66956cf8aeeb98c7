/*
 * Models one space in a college building as a Serializable bean. It holds identity and location
 * (college, area, building, floor, room number), layout and type codes, occupancy counts, meter
 * readings and balances, bed and image lists, and edit metadata. Every method is a getter or
 * setter that stores or returns a field unchanged, so no count, ratio or total is computed here
 * and none is checked against another. Nested values (the bed list, the image lists and the
 * RoomStaff householder) are held by reference, and serialization only succeeds if their classes
 * are serializable too.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {
    /** The id:房间Id. */
    private String id;

    /** The college id:学校ID. */
    private String collegeId;

    /**
     * sort is separate from position below; both are plain ints that default to 0, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int sort;


    /**
     * staffCount is declared just below its accessors; field order has no effect on access in
     * Java.
     */
    public int getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    private int staffCount;

    /** The premises id. 所在楼Id */
    private String premisesId;
    /** The premises name:所在楼名称*/
    private String premisesName;
    /** The college area name 所在地区名称*/
    private String collegeAreaName;

    /** The floor. 楼层 0是一楼*/
    private String floor;

    /** The floor num. 实际楼层号*/
    private String floorNum;

    /** The room num:房间号. */
    private String roomNum;
    /** The room num real:拼好的房间号. */
    private String roomNumReal;

    /** The type 房型：1标准间，2复式，3普通，4HOUSE，5SUITE. */
    private int type;

    /** The type name:房型中文名字. */
    private String typeName;

    /** The roomType : 房间类型：1寝室 2卫生间 3浴室 4锅炉房 5生活垃圾房6.公共洗衣房 7.公厕8.公共用房 */
    private int roomType;
    /** The room type name :房间类型：中文名字. */
    private String roomTypeName;



    /** The area 面积*/
    private double area;

    private double feeScale;

    private String windowPosition;//窗户位置
    private String doorPosition;//门的位置
    private String updateUserPhone;//修改人电话
    /**
     * Edit metadata for the room, its beds and its meters is stored as strings, so the time format
     * is whatever the source supplies and nothing is parsed here.
     */
    private String updateTime;//修改时间
    private String bedUpdateUserPhone;//修改床位的人
    private String bedUpdateTime;//修改床位的时间
    /**
     * Electricity and water each keep their own update time, independent of updateTime and
     * bedUpdateTime.
     */
    private String elecUpdateTime;
    private String waterUpdateTime;

    public String getElecUpdateTime() {
        return elecUpdateTime;
    }

    public void setElecUpdateTime(String elecUpdateTime) {
        this.elecUpdateTime = elecUpdateTime;
    }

    public String getWaterUpdateTime() {
        return waterUpdateTime;
    }

    public void setWaterUpdateTime(String waterUpdateTime) {
        this.waterUpdateTime = waterUpdateTime;
    }

    /** The status 房间状态：1弃用，0正常.*/
    private int status;

    /** The position 坐标位置 顺序*/
    private int position;

    /**
     * 房间是否是可以选择的
     * 1 可选择，0不可选择
     */
    private int ifShowChoice;

    /**
     * bedAllCount is not tied to bedList: setting one does not update the other, so bedList.size()
     * and bedAllCount can differ.
     */
    private int bedAllCount;//床位数

    /** The person count. 人数*/
    private int personCount;
    /**
     * 空床位个数 emptyBed
     */
    private int emptyBed;

    /**
     * airFee is stored whatever ifAir says, and nothing here links the two.
     */
    private double airFee;//空调绑定费用

    /**
     * These are two separate image lists, and each stays null until its setter runs, so callers
     * should null-check before iterating.
     */
    private List<RoomImage> roomImageList;//室内图片地址
    private List<RoomImage> roomPublicImageList;//公摊图片地址

    private List<BedList> bedList;

    /**
     * Length and width are independent of area, which is never recomputed from them. A 4.0 by 3.0
     * room keeps whatever area was set rather than becoming 12.0.
     */
    private double length;//长
    private double width;//宽
    /**
     * The ratio is stored, not computed. If it follows the noted formula, a room with personCount
     * 3 and bedAllCount 4 needs 0.75 set by the caller, and nothing here divides or guards against
     * a bedAllCount of 0.
     */
    private double ratio;//比率：比率是 当前房间 住了的床位人/最大床位人

    /**
     * These strings are separate from the numeric eleczydl and waterzysl fields, and the two forms
     * are not kept in step.
     */
    private String electricity;
    private String water;

    private String spaceIcon;

    /**
     * Unlike the other counts, roomAllNum is a String, so it must be parsed before arithmetic and
     * may be null.
     */
    private String roomAllNum;//房间数量

    /** The space type.  1是床位2是公摊空间 */
    private int spaceType;
    /**
     * Like typeName and roomTypeName, this text is set independently of its code field. Changing
     * spaceType, type or roomType does not update the matching name, so each pair must be set
     * together.
     */
    private String spaceTypeName;//spaceType 对应中文名字

    /**
     * eleczydl and eleczye, and waterzysl and waterzye below, are doubles that default to 0.0. A
     * room with no reading set therefore shows zero rather than an absent value.
     */
    private double eleczydl;//总电量
    private double eleczye;//余额
    /**
     * This is separate from the company field further down, which sits with cardNum and cardType;
     * each has its own accessor and neither fills the other.
     */
    private String eleCompany;//电表公司

    private double waterzysl;//总水量
    private double waterzye;//余额
    private String waterCompany;

    /*电卡编码*/
    private String cardNum;
    /*电卡类型*/
    private String cardType;
    /*电表公司*/
    private String company;

    /**
     * ifAir is compared by value, and nothing restricts it to the noted 0 and 1.
     */
    private int ifAir;//是否有安装空调  0:没有安装  1:安装了

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAirFee() {
        return airFee;
    }

    public void setAirFee(double airFee) {
        this.airFee = airFee;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getSpaceIcon() {
        return spaceIcon;
    }

    public void setSpaceIcon(String spaceIcon) {
        this.spaceIcon = spaceIcon;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(double feeScale) {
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

    /**
     * Returns the stored roomNumReal, which is not assembled from roomNum or any other field here,
     * so it must be set alongside roomNum.
     */
    public String getRoomNumReal() {
        return roomNumReal;
    }

    public void setRoomNumReal(String roomNumReal) {
        this.roomNumReal = roomNumReal;
    }

    /**
     * ifAuthority is declared below this accessor, and an unset value reads as 0.
     */
    public int getIfAuthority() {
        return ifAuthority;
    }

    public void setIfAuthority(int ifAuthority) {
        this.ifAuthority = ifAuthority;
    }
    /** The if authority:是否有权限 1是有，0是没有.*/
    private int ifAuthority;

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public String getSpaceTypeName() {
        return spaceTypeName;
    }

    public void setSpaceTypeName(String spaceTypeName) {
        this.spaceTypeName = spaceTypeName;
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

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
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

    public String getEleCompany() {
        return eleCompany;
    }

    public void setEleCompany(String eleCompany) {
        this.eleCompany = eleCompany;
    }

    public String getWaterCompany() {
        return waterCompany;
    }

    public void setWaterCompany(String waterCompany) {
        this.waterCompany = waterCompany;
    }

    /**
     * floor and floorNum are both strings stored separately; neither is derived from the other.
     */
    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public double getEleczydl() {
        return eleczydl;
    }

    public void setEleczydl(double eleczydl) {
        this.eleczydl = eleczydl;
    }

    public double getEleczye() {
        return eleczye;
    }

    public void setEleczye(double eleczye) {
        this.eleczye = eleczye;
    }

    public double getWaterzysl() {
        return waterzysl;
    }

    public void setWaterzysl(double waterzysl) {
        this.waterzysl = waterzysl;
    }

    public double getWaterzye() {
        return waterzye;
    }

    public void setWaterzye(double waterzye) {
        this.waterzye = waterzye;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDoorPosition() {
        return doorPosition;
    }

    public void setDoorPosition(String doorPosition) {
        this.doorPosition = doorPosition;
    }

    public String getWindowPosition() {
        return windowPosition;
    }

    public void setWindowPosition(String windowPosition) {
        this.windowPosition = windowPosition;
    }

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    /**
     * Returns the same list reference passed to setBedList, not a copy, so changes through either
     * reference affect this room. The result is null if the list was never set.
     */
    public List<BedList> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public List<RoomImage> getRoomImageList() {
        return roomImageList;
    }

    public void setRoomImageList(List<RoomImage> roomImageList) {
        this.roomImageList = roomImageList;
    }

    public List<RoomImage> getRoomPublicImageList() {
        return roomPublicImageList;
    }

    public void setRoomPublicImageList(List<RoomImage> roomPublicImageList) {
        this.roomPublicImageList = roomPublicImageList;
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

    public int getIfShowChoice() {
        return ifShowChoice;
    }

    public void setIfShowChoice(int ifShowChoice) {
        this.ifShowChoice = ifShowChoice;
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

    /**
     * roomPropertyId and roomProperty are set separately, and nothing keeps the id and the text in
     * step.
     */
    private String roomPropertyId;//房间属性ID

    private String roomProperty;//房间属性

    /**
     * hadHouseholder is an int flag kept apart from householder. It can say a householder exists
     * while householder is still null, or the reverse, so check the object itself before
     * dereferencing it.
     */
    private int hadHouseholder;

    /**
     * RoomStaff comes from another package. Because Room is Serializable, serializing a room with
     * a non-null householder requires RoomStaff to be serializable as well.
     */
    private RoomStaff householder;

    public int getHadHouseholder() {
        return hadHouseholder;
    }

    public void setHadHouseholder(int hadHouseholder) {
        this.hadHouseholder = hadHouseholder;
    }

    public RoomStaff getHouseholder() {
        return householder;
    }

    public void setHouseholder(RoomStaff householder) {
        this.householder = householder;
    }

    public String getRoomPropertyId() {
        return roomPropertyId;
    }

    public void setRoomPropertyId(String roomPropertyId) {
        this.roomPropertyId = roomPropertyId;
    }

    public String getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(String roomProperty) {
        this.roomProperty = roomProperty;
    }

}
