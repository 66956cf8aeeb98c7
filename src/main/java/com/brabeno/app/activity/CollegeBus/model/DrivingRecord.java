/*
 * Carries one vehicle trip record as a serializable bean. It holds identifiers for the car, unit,
 * schedule and driver, the route, and planned versus actual times. It also holds seat and
 * passenger counts, income and cost figures, odometer and fuel readings, contact details, images,
 * the vehicle position, and the start and return campus. Every field is read and written only
 * through a plain getter and setter with no validation or derived values, so totals, rates and
 * distances must be computed and kept consistent by the code that fills it.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 产生出车记录
 *
 */
public class DrivingRecord implements Serializable {

    /**
     * Has no initializer and stays null until setId is called, unlike the neighbouring String
     * fields, which start empty.
     */
    private String id;
    /**
     * Because these Strings start as "" instead of null, an untouched record returns empty strings
     * from its getters, so a missing value shows up as empty rather than null.
     */
    private String carId = "";
    private String collegeId = "";
    private String date = "";
    private String runningNum = "";// 行车单号
    private String carScheduleId = "";// 车辆排班id
    private String driverId = "";// 司机id
    private String driverName = "";
    private String carNum = "";
    private String startStation = "";// 开始地点
    private String endStation="";// 结束地点
    private String viaStation = "";// 途经地点
    private String startPosition = "";
    private String startTime = "";
    /**
     * Explicitly null rather than empty, so getRealStartTime returns null until a time is set and
     * callers must null-check it before parsing, while startTime and driverStartTime return an
     * empty string instead.
     */
    private String realStartTime = null;// 真实出车时间
    private String arriveTime = "";
    /**
     * Held as a String of minutes, while realCostTime holds seconds, so comparing planned with
     * actual duration needs conversion: a costTime of "30" matches a realCostTime of "1800".
     */
    private String costTime = "";// 该趟车预计耗时时间，分钟
    /**
     * Defaults to 0; the meaning of each status code is not defined in this class and setStatus
     * accepts any int.
     */
    private int status = 0; // 该趟车的状态
    /**
     * Planned distance, stored as given; it is not derived from startReading and endReading.
     */
    private double kilometers = 0;// 预计行驶公里数
    private int passengerNum = 0;
    private String carBrand = "";
    private String carColor = "";
    private int seatNum = 0;
    /**
     * A String, unlike the int seatNum and realSeatsCount, so it must be parsed before any seat
     * arithmetic.
     */
    private String freeSeatsCount = "";// 空闲座位数
    /**
     * Stored as given; nothing here computes it from passengerNum and seatNum, so a caller that
     * changes those must also update this.
     */
    private double attendanceRate = 0;// 上座率

    /**
     * income, totalIncome, otherIncome, cost and profitLoss are independent fields, and profitLoss
     * is never recomputed when the others change.
     */
    private double income = 0;// 预计总摊合收入
    private double totalIncome = 0;// 总收入
    private double otherIncome = 0;// 其它收入
    private double cost = 0;// 总支出
    private double profitLoss = 0;// 盈亏
    private double testScore = 0;// 系统对该趟车的分析指数
    /**
     * startReading and endReading are stored independently. A trip's odometer distance, such as
     * 12045 − 12000 = 45, is never computed here, and kilometers and invalidKilometers are not
     * updated from it.
     */
    private double startReading = 0;// 起始里程数
    private double endReading = 0;// 结束里程数
    /**
     * The fuel-gauge readings are kept alongside the odometer ones, and the class derives no fuel
     * use from their difference.
     */
    private double startOilReading = 0;// 起始油表读数
    private double endOilReading = 0;// 结束油表读数
    /**
     * The distance and its explanation text are set separately, and changing one leaves the other
     * untouched.
     */
    private double invalidKilometers = 0;// 无效公里数
    private String invalidKilometersExplain = "";//	无效公里数说明
    /**
     * By their comments, this field and oilCost are in fen, while repairCost, maintenanceCost,
     * insuranceCost and tollFee carry no unit note. Units must therefore be matched before summing
     * them, since 350 fen is 3.50 yuan.
     */
    private double aveKilometerCost = 0;// 平均每公里成本（分）
    /**
     * outType and bookType take any String; their allowed values are not defined in this class.
     */
    private String outType = "";// 出车类型
    private String bookType = "";// 订车类型
    private String teacherBookTime = "";// 老师约车时要求的开车时间
    private double oilCost = 0;// 油费成本（分）
    private double repairCost = 0;// 维修费
    private double maintenanceCost = 0;// 保养费用
    private double insuranceCost = 0;// 保险费用
    private double tollFee = 0;// 通行费
    private String contactNum = "";
    private String contactPerson = "";
    private String remarks = "";// 用车预约事由
    private String createTime = "";
    private String quiteReason = "";// 不等待的原因描述
    private String driverStartTime = "";// 司机开始行驶的时间
    private String startRemarks = "";
    /**
     * Starts null, not as an empty list, so getImage returns null until setImage is called and
     * callers must check before iterating.
     */
    private List<ImageContainer> image = null;
    /**
     * realSeatsCount and alreadyBookCount have no initializer and start at 0. alreadyBookCount is
     * kept separately from passengerNum, and neither is updated from the other.
     */
    private int realSeatsCount;
    private int alreadyBookCount;// 表示该条行车记录已经被记录的乘客数
    /**
     * userCost and totalCost are Strings with no initializer, so they start null, unlike the
     * double cost fields above, which start at 0.
     */
    private String userCost;// 每个人在本次出行中的费用
    private String totalCost;// 总成本
    /**
     * Defaults to 0; the codes are not defined in this class.
     */
    private int payType; // 支付类型
    private String realCostTime = ""; // 实际运行时间s
    /**
     * The coordinates are Strings that default to "0" rather than empty, so a record whose
     * position was never set still parses as 0 on both axes.
     */
    private String longitude = "0"; //车辆经度
    private String latitude = "0"; //车辆纬度
    /**
     * updatedTime and createTime are free-form Strings; no date format is enforced on them.
     */
    private String updatedTime = "";
    /**
     * The six campus fields pair an id with a display name and a colour for both the start and the
     * return campus. They are set independently, so changing an id does not update its name or
     * colour.
     */
    private String startCampusId = ""; //教职工用车申请出车校区id
    private String returnedCampusId = ""; //归还校区id
    private String startCampusColor = ""; //出车校区颜色
    private String returnedCampusColor = ""; //归还校区颜色
    private String startCampusName = ""; //教职工用车申请出车校区
    private String returnedCampusName = ""; //教职工用车申请归还校区

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRunningNum() {
        return runningNum;
    }

    public void setRunningNum(String runningNum) {
        this.runningNum = runningNum;
    }

    public String getCarScheduleId() {
        return carScheduleId;
    }

    public void setCarScheduleId(String carScheduleId) {
        this.carScheduleId = carScheduleId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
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

    public String getViaStation() {
        return viaStation;
    }

    public void setViaStation(String viaStation) {
        this.viaStation = viaStation;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    /**
     * Accepts null, which returns the field to its initial unset state.
     */
    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public double getKilometers() {
        return kilometers;
    }

    public void setKilometers(double kilometers) {
        this.kilometers = kilometers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getFreeSeatsCount() {
        return freeSeatsCount;
    }

    /**
     * Takes the count as text and does no check that it stays within seatNum.
     */
    public void setFreeSeatsCount(String freeSeatsCount) {
        this.freeSeatsCount = freeSeatsCount;
    }

    public double getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(double attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getOtherIncome() {
        return otherIncome;
    }

    public void setOtherIncome(double otherIncome) {
        this.otherIncome = otherIncome;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    public double getTestScore() {
        return testScore;
    }

    public void setTestScore(double testScore) {
        this.testScore = testScore;
    }

    public double getStartReading() {
        return startReading;
    }

    public void setStartReading(double startReading) {
        this.startReading = startReading;
    }

    public double getEndReading() {
        return endReading;
    }

    public void setEndReading(double endReading) {
        this.endReading = endReading;
    }

    public double getStartOilReading() {
        return startOilReading;
    }

    public void setStartOilReading(double startOilReading) {
        this.startOilReading = startOilReading;
    }

    public double getEndOilReading() {
        return endOilReading;
    }

    public void setEndOilReading(double endOilReading) {
        this.endOilReading = endOilReading;
    }

    public double getInvalidKilometers() {
        return invalidKilometers;
    }

    public void setInvalidKilometers(double invalidKilometers) {
        this.invalidKilometers = invalidKilometers;
    }

    public String getInvalidKilometersExplain() {
        return invalidKilometersExplain;
    }

    public void setInvalidKilometersExplain(String invalidKilometersExplain) {
        this.invalidKilometersExplain = invalidKilometersExplain;
    }

    public double getAveKilometerCost() {
        return aveKilometerCost;
    }

    public void setAveKilometerCost(double aveKilometerCost) {
        this.aveKilometerCost = aveKilometerCost;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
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

    public double getOilCost() {
        return oilCost;
    }

    public void setOilCost(double oilCost) {
        this.oilCost = oilCost;
    }

    public double getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(double repairCost) {
        this.repairCost = repairCost;
    }

    public double getMaintenanceCost() {
        return maintenanceCost;
    }

    public void setMaintenanceCost(double maintenanceCost) {
        this.maintenanceCost = maintenanceCost;
    }

    public double getInsuranceCost() {
        return insuranceCost;
    }

    public void setInsuranceCost(double insuranceCost) {
        this.insuranceCost = insuranceCost;
    }

    public double getTollFee() {
        return tollFee;
    }

    public void setTollFee(double tollFee) {
        this.tollFee = tollFee;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQuiteReason() {
        return quiteReason;
    }

    public void setQuiteReason(String quiteReason) {
        this.quiteReason = quiteReason;
    }

    public String getDriverStartTime() {
        return driverStartTime;
    }

    public void setDriverStartTime(String driverStartTime) {
        this.driverStartTime = driverStartTime;
    }

    public String getStartRemarks() {
        return startRemarks;
    }

    public void setStartRemarks(String startRemarks) {
        this.startRemarks = startRemarks;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list are visible
     * through getImage.
     */
    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public int getRealSeatsCount() {
        return realSeatsCount;
    }

    public void setRealSeatsCount(int realSeatsCount) {
        this.realSeatsCount = realSeatsCount;
    }

    public int getAlreadyBookCount() {
        return alreadyBookCount;
    }

    /**
     * Has no bound check against seatNum or realSeatsCount, so callers must keep bookings within
     * capacity.
     */
    public void setAlreadyBookCount(int alreadyBookCount) {
        this.alreadyBookCount = alreadyBookCount;
    }

    public String getUserCost() {
        return userCost;
    }

    public void setUserCost(String userCost) {
        this.userCost = userCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRealCostTime() {
        return realCostTime;
    }

    public void setRealCostTime(String realCostTime) {
        this.realCostTime = realCostTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getStartCampusId() {
        return startCampusId;
    }

    public void setStartCampusId(String startCampusId) {
        this.startCampusId = startCampusId;
    }

    public String getReturnedCampusId() {
        return returnedCampusId;
    }

    public void setReturnedCampusId(String returnedCampusId) {
        this.returnedCampusId = returnedCampusId;
    }

    public String getStartCampusName() {
        return startCampusName;
    }

    public void setStartCampusName(String startCampusName) {
        this.startCampusName = startCampusName;
    }

    public String getReturnedCampusName() {
        return returnedCampusName;
    }

    public void setReturnedCampusName(String returnedCampusName) {
        this.returnedCampusName = returnedCampusName;
    }

    public String getStartCampusColor() {
        return startCampusColor;
    }

    public void setStartCampusColor(String startCampusColor) {
        this.startCampusColor = startCampusColor;
    }

    public String getReturnedCampusColor() {
        return returnedCampusColor;
    }

    public void setReturnedCampusColor(String returnedCampusColor) {
        this.returnedCampusColor = returnedCampusColor;
    }
}
