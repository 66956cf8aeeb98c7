/*
 * Describes one seat in a car layout as a serializable bean: its grid position by row and column,
 * id, seat number, int type, price, booking state, who booked it and the owning car id.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class Seat implements Serializable {
    /**
     * row and column default to 0, so a seat whose position was never set lands at row 0, column 0
     * alongside any real seat there.
     */
    private int column;
    private String id;
    private int type;
    private String seatNum;
    /**
     * A double, so adding several prices can pick up binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double seatPrice;
    /**
     * book is a boolean while isReserve is an int; the two are independent, and turning book false
     * leaves the booked user fields as they were.
     */
    private boolean book;
    private int isReserve;
    private int row;
    private String carId;
    private String bookedUserName;
    private String bookedUserId;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }

    public boolean isBook() {
        return book;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public int getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(int isReserve) {
        this.isReserve = isReserve;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getBookedUserName() {
        return bookedUserName;
    }

    public void setBookedUserName(String bookedUserName) {
        this.bookedUserName = bookedUserName;
    }

    public String getBookedUserId() {
        return bookedUserId;
    }

    public void setBookedUserId(String bookedUserId) {
        this.bookedUserId = bookedUserId;
    }
}
