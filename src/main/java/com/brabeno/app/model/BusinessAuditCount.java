/*
 * Holds three integer tallies named AUDITING, UNAUDITED and AUDITED, each read and written through
 * plain accessors.
 */
package com.brabeno.app.model;

/**
 * 经营资质审核状态
 */
public class BusinessAuditCount {
    /**
     * Upper-case names here are ordinary instance fields, not constants; each reads 0 until set.
     */
    private int AUDITING;
    private int UNAUDITED;
    private int AUDITED;

    public int getAUDITING() {
        return AUDITING;
    }

    public void setAUDITING(int AUDITING) {
        this.AUDITING = AUDITING;
    }

    public int getUNAUDITED() {
        return UNAUDITED;
    }

    public void setUNAUDITED(int UNAUDITED) {
        this.UNAUDITED = UNAUDITED;
    }

    public int getAUDITED() {
        return AUDITED;
    }

    public void setAUDITED(int AUDITED) {
        this.AUDITED = AUDITED;
    }
}
