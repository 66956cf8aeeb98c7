/*
 * Holds one premises record as a mutable bean in which each private field is reached only through
 * a getter and setter pair that stores and returns the value unchanged, with no validation,
 * defaults or derived values. Besides plain values it refers to a list of Coordinate entries, a
 * User and a PremisesRate, next to separate id strings such as areaId and picUserId, and nothing
 * here keeps an id in step with its object. Because it implements Serializable, instances can go
 * through Java serialization as long as the objects they reference are serializable too.
 */
package com.brabeno.app.model;

import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.PremisesRate;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * layout; adding, removing or retyping a field changes that value, and bytes written before the
 * change then fail to deserialize with InvalidClassException.
 */
public class Premises implements Serializable {

    private String address;
    private String areaId;
    /**
     * builtArea is a primitive double that reads 0.0 when never set, while roomArea below is a
     * boxed Double that reads null, so only roomArea can show that no value was given.
     */
    private double builtArea;
    private String builtDay;
    /**
     * The setter keeps the caller's list reference instead of a copy, so later changes to that
     * list show through getCoordinates; the field is null until set.
     */
    private List<Coordinate> coordinates;
    private int costOption;
    private String createTime;
    private String description;
    private String doorPosition;
    /**
     * floorCount, oneFloorRoomCount, sort, type and unitCount are boxed Integers that stay null
     * until set, so a line such as int n = getFloorCount() throws NullPointerException on an unset
     * value.
     */
    private Integer floorCount;
    private String floorPosition;
    private String id;
    /**
     * latitude and longitude are primitive doubles that read 0.0 when unset, and the setters
     * accept any double, NaN included, without a range check.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String num;
    /**
     * officerCount, projectCount and roomAllCount hold counts as text, so arithmetic needs
     * parsing: Integer.parseInt("12") gives 12, and a null value throws NumberFormatException.
     */
    private String officerCount;
    private Integer oneFloorRoomCount;
    /**
     * picUser and picUserId are independent fields, so setting one leaves the other unchanged, and
     * picUser.getId() is not checked against picUserId.
     */
    private User picUser;
    private String picUserId;
    private PremisesRate premisesRate;
    private String projectCount;
    private String roomAllCount;
    private Double roomArea;
    /**
     * roomNumMakeRule and roomNumOrderByRule are primitive ints that read 0 until set; the class
     * accepts any int and gives no meaning to particular values.
     */
    private int roomNumMakeRule;
    private int roomNumOrderByRule;
    private Integer sort;
    /**
     * status, structure and costOption are primitive int codes that default to 0, so an unset code
     * looks the same as an explicit 0.
     */
    private int status;
    private int structure;
    /**
     * type and typeName are stored separately; setting type never fills in or changes typeName.
     */
    private Integer type;
    private String typeName;
    private Integer unitCount;
    private String updateTime;
    private String updateUserPhone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public double getBuiltArea() {
        return builtArea;
    }

    public void setBuiltArea(double builtArea) {
        this.builtArea = builtArea;
    }

    public String getBuiltDay() {
        return builtDay;
    }

    public void setBuiltDay(String builtDay) {
        this.builtDay = builtDay;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public int getCostOption() {
        return costOption;
    }

    public void setCostOption(int costOption) {
        this.costOption = costOption;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoorPosition() {
        return doorPosition;
    }

    public void setDoorPosition(String doorPosition) {
        this.doorPosition = doorPosition;
    }

    public Integer getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(Integer floorCount) {
        this.floorCount = floorCount;
    }

    public String getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOfficerCount() {
        return officerCount;
    }

    public void setOfficerCount(String officerCount) {
        this.officerCount = officerCount;
    }

    public Integer getOneFloorRoomCount() {
        return oneFloorRoomCount;
    }

    public void setOneFloorRoomCount(Integer oneFloorRoomCount) {
        this.oneFloorRoomCount = oneFloorRoomCount;
    }

    public User getPicUser() {
        return picUser;
    }

    public void setPicUser(User picUser) {
        this.picUser = picUser;
    }

    public String getPicUserId() {
        return picUserId;
    }

    public void setPicUserId(String picUserId) {
        this.picUserId = picUserId;
    }

    public PremisesRate getPremisesRate() {
        return premisesRate;
    }

    public void setPremisesRate(PremisesRate premisesRate) {
        this.premisesRate = premisesRate;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getRoomAllCount() {
        return roomAllCount;
    }

    public void setRoomAllCount(String roomAllCount) {
        this.roomAllCount = roomAllCount;
    }

    public Double getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(Double roomArea) {
        this.roomArea = roomArea;
    }

    public int getRoomNumMakeRule() {
        return roomNumMakeRule;
    }

    public void setRoomNumMakeRule(int roomNumMakeRule) {
        this.roomNumMakeRule = roomNumMakeRule;
    }

    public int getRoomNumOrderByRule() {
        return roomNumOrderByRule;
    }

    public void setRoomNumOrderByRule(int roomNumOrderByRule) {
        this.roomNumOrderByRule = roomNumOrderByRule;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStructure() {
        return structure;
    }

    public void setStructure(int structure) {
        this.structure = structure;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(Integer unitCount) {
        this.unitCount = unitCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }
}
