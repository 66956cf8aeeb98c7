/*
 * Carries the state of one dispatched trip: record id and int status, start time and a costMin
 * value as text, start and return campuses each as an id plus a name, the assigned car and driver
 * with plate, color, brand and seat count, booking details, schedule id, start and end stations,
 * and a list of CarWayStation entries. Every member is a plain field with a matching getter and
 * setter, and no method computes or validates anything. Paired values such as a campus id and its
 * name are set separately, so keeping them consistent is up to whoever fills the object.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class CarDispatching implements Serializable {
    private String carRecordId;
    /**
     * An int code with no range check; unset it reads 0, so a 0 cannot be told apart from a status
     * that was never assigned.
     */
    private int recordStatus;
    private String startTime;
    /**
     * Text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String costMin;
    private String startCampusId;
    private String startCampusName;
    private String returnedCampusId;
    private String returnedCampusName;
    /**
     * Named set, so its accessors are isSet and setSet; it defaults to false.
     */
    private boolean set;
    /**
     * Independent of seatNum; nothing stops realSeatsCount from exceeding seatNum, for example 12
     * against 10, so callers comparing them must check that themselves.
     */
    private int realSeatsCount;
    private String carNum;
    private String carId;
    private String driverName;
    private String driverId;
    private String bookType;
    private String teacherBookTime;
    private String carScheduleId;
    private String startStation;
    private String endStation;
    /**
     * The getter returns the stored list itself, so adding or removing entries through it changes
     * this object; null until set, and serializing an instance needs serializable CarWayStation
     * elements, otherwise Java throws NotSerializableException.
     */
    private List<CarWayStation> carWayStations;
    /**
     * A stored flag only; it is not worked out from startTime or any clock here.
     */
    private boolean outTime;
    private String color;
    private String brand;
    private int seatNum;

    public String getCarRecordId() {
        return carRecordId;
    }

    public void setCarRecordId(String carRecordId) {
        this.carRecordId = carRecordId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCostMin() {
        return costMin;
    }

    public void setCostMin(String costMin) {
        this.costMin = costMin;
    }

    public String getStartCampusId() {
        return startCampusId;
    }

    public void setStartCampusId(String startCampusId) {
        this.startCampusId = startCampusId;
    }

    public String getStartCampusName() {
        return startCampusName;
    }

    public void setStartCampusName(String startCampusName) {
        this.startCampusName = startCampusName;
    }

    public String getReturnedCampusId() {
        return returnedCampusId;
    }

    public void setReturnedCampusId(String returnedCampusId) {
        this.returnedCampusId = returnedCampusId;
    }

    public String getReturnedCampusName() {
        return returnedCampusName;
    }

    public void setReturnedCampusName(String returnedCampusName) {
        this.returnedCampusName = returnedCampusName;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public int getRealSeatsCount() {
        return realSeatsCount;
    }

    public void setRealSeatsCount(int realSeatsCount) {
        this.realSeatsCount = realSeatsCount;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getTeacherBookTime() {
        return teacherBookTime;
    }

    public void setTeacherBookTime(String teacherBookTime) {
        this.teacherBookTime = teacherBookTime;
    }

    public String getCarScheduleId() {
        return carScheduleId;
    }

    public void setCarScheduleId(String carScheduleId) {
        this.carScheduleId = carScheduleId;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public List<CarWayStation> getCarWayStations() {
        return carWayStations;
    }

    public void setCarWayStations(List<CarWayStation> carWayStations) {
        this.carWayStations = carWayStations;
    }

    public boolean isOutTime() {
        return outTime;
    }

    public void setOutTime(boolean outTime) {
        this.outTime = outTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }
}
