/*
 * Holds the detail of one premises: a Premises object, a list of per-floor FloorRatesBean counts,
 * a whole-premises PremisesRateBean, a PremisesExtendBean of building attributes, and a manager
 * String. All three nested classes are static beans with plain accessors.
 * HouseManageFloorDetialBean reuses FloorRatesBean for a single floor, so the two classes share
 * that shape. No totals are computed anywhere here: every count, rate and empty figure is only
 * what was set, and the premises-wide rate is not summed from the floor list.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.model.Premises;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HouseManagePremiseDetialBean implements Serializable {
    /**
     * Kept by reference. The order of the floor entries is the order they were set in, since no
     * sorting by floorNum happens here.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * Java serialization of this bean needs the held Premises to be serializable at runtime as
     * well.
     */
    private Premises premises;
    private HouseManagePremiseDetialBean.PremisesRateBean premisesRate;
    private HouseManagePremiseDetialBean.PremisesExtendBean premisesExtend;
    /**
     * A single String, separate from the staff bean types, with no check.
     */
    private String apartmentManager;

    public List<HouseManagePremiseDetialBean.FloorRatesBean> getFloorRates() {
        return floorRates;
    }

    public void setFloorRates(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates) {
        this.floorRates = floorRates;
    }

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }

    public HouseManagePremiseDetialBean.PremisesRateBean getPremisesRate() {
        return premisesRate;
    }

    public void setPremisesRate(HouseManagePremiseDetialBean.PremisesRateBean premisesRate) {
        this.premisesRate = premisesRate;
    }

    public HouseManagePremiseDetialBean.PremisesExtendBean getPremisesExtend() {
        return premisesExtend;
    }

    public void setPremisesExtend(HouseManagePremiseDetialBean.PremisesExtendBean premisesExtend) {
        this.premisesExtend = premisesExtend;
    }

    public String getApartmentManager() {
        return apartmentManager;
    }

    public void setApartmentManager(String apartmentManager) {
        this.apartmentManager = apartmentManager;
    }

    /**
     * Counts for one floor. Room and empty counts are Strings, while person, bed and graduate
     * counts are ints, so mixed arithmetic needs parsing.
     */
    public static class FloorRatesBean implements Serializable {
        private String id;
        private String floorNum;
        private String staffEmptyRoomCount;
        /**
         * staffOccupancyRate is stored as a String with no format enforced, so any numeric use
         * must parse it.
         */
        private String staffOccupancyRate;
        /**
         * Boxed keys and values. get with an absent key returns null, and unboxing that into an
         * int throws NullPointerException, so use getOrDefault or check before reading.
         */
        private Map<Integer, Integer> roomPersonCount;
        /**
         * roomCount and staffRoomCount are independent Strings, and neither is derived from
         * roomPersonCount.
         */
        private String roomCount;
        private String staffRoomCount;
        private int personCount;
        private int bedCount;
        /**
         * emptyBedCount is not computed from bedCount and personCount. With bedCount 40 and
         * personCount 35 it still holds only what was set, which need not be "5".
         */
        private String emptyBedCount;
        private int graduate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(String floorNum) {
            this.floorNum = floorNum;
        }

        public String getStaffEmptyRoomCount() {
            return staffEmptyRoomCount;
        }

        public void setStaffEmptyRoomCount(String staffEmptyRoomCount) {
            this.staffEmptyRoomCount = staffEmptyRoomCount;
        }

        public String getStaffOccupancyRate() {
            return staffOccupancyRate;
        }

        public void setStaffOccupancyRate(String staffOccupancyRate) {
            this.staffOccupancyRate = staffOccupancyRate;
        }

        public Map<Integer, Integer> getRoomPersonCount() {
            return roomPersonCount;
        }

        public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
            this.roomPersonCount = roomPersonCount;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(String roomCount) {
            this.roomCount = roomCount;
        }

        public String getStaffRoomCount() {
            return staffRoomCount;
        }

        public void setStaffRoomCount(String staffRoomCount) {
            this.staffRoomCount = staffRoomCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public int getBedCount() {
            return bedCount;
        }

        public void setBedCount(int bedCount) {
            this.bedCount = bedCount;
        }

        public String getEmptyBedCount() {
            return emptyBedCount;
        }

        public void setEmptyBedCount(String emptyBedCount) {
            this.emptyBedCount = emptyBedCount;
        }

        public int getGraduate() {
            return graduate;
        }

        public void setGraduate(int graduate) {
            this.graduate = graduate;
        }
    }

    /**
     * Building attributes, mostly ints that default to 0 when unset, plus number, type, builtDay
     * and address as unchecked Strings.
     */
    public static class PremisesExtendBean implements Serializable {
        private String number;
        private String type;
        /**
         * builtDay is a raw String with no date parsing here.
         */
        private String builtDay;
        private int builtArea;
        private int oneFloorRoomCount;
        private int oneRoomBedCount;
        private int roomArea;
        private int feeScale;
        private String address;
        /**
         * Longitude and latitude are ints here, while HouseManageChildBean uses doubles, so moving
         * values between the two needs an explicit conversion, and a cast from double to int drops
         * the fraction.
         */
        private int longitude;
        private int latitude;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBuiltDay() {
            return builtDay;
        }

        public void setBuiltDay(String builtDay) {
            this.builtDay = builtDay;
        }

        public int getBuiltArea() {
            return builtArea;
        }

        public void setBuiltArea(int builtArea) {
            this.builtArea = builtArea;
        }

        public int getOneFloorRoomCount() {
            return oneFloorRoomCount;
        }

        public void setOneFloorRoomCount(int oneFloorRoomCount) {
            this.oneFloorRoomCount = oneFloorRoomCount;
        }

        public int getOneRoomBedCount() {
            return oneRoomBedCount;
        }

        public void setOneRoomBedCount(int oneRoomBedCount) {
            this.oneRoomBedCount = oneRoomBedCount;
        }

        public int getRoomArea() {
            return roomArea;
        }

        public void setRoomArea(int roomArea) {
            this.roomArea = roomArea;
        }

        public int getFeeScale() {
            return feeScale;
        }

        public void setFeeScale(int feeScale) {
            this.feeScale = feeScale;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getLongitude() {
            return longitude;
        }

        public void setLongitude(int longitude) {
            this.longitude = longitude;
        }

        public int getLatitude() {
            return latitude;
        }

        public void setLatitude(int latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * Premises-wide totals in the same shape as part of FloorRatesBean. Nothing sums the floor
     * entries into these values.
     */
    public static class PremisesRateBean implements Serializable {
        private int bedCount;
        /**
         * emptyCount is a String beside the int bed and person counts, so it must be parsed before
         * any comparison with them.
         */
        private String emptyCount;
        private int personCount;
        /**
         * Same boxed map type as in FloorRatesBean, so a lookup of a missing key returns null, and
         * unboxing that throws.
         */
        private Map<Integer, Integer> roomPersonCount;
        private String roomCount;

        public int getBedCount() {
            return bedCount;
        }

        public void setBedCount(int bedCount) {
            this.bedCount = bedCount;
        }

        public String getEmptyCount() {
            return emptyCount;
        }

        public void setEmptyCount(String emptyCount) {
            this.emptyCount = emptyCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public Map<Integer, Integer> getRoomPersonCount() {
            return roomPersonCount;
        }

        public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
            this.roomPersonCount = roomPersonCount;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(String roomCount) {
            this.roomCount = roomCount;
        }
    }
}
