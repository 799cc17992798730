/*
 * Holds one hour's sleep fields set through setters; only recordId, values and checksum have
 * getters.
 */
package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): an hour of sleep samples from a 0x53 frame.
 */
public class SleepData extends Result {
    private int recordId, year, month, day, hour, weekOfYear, status, checksum;
    private Integer[] values;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer[] getValues() {
        return values;
    }

    public void setValues(Integer[] values) {
        this.values = values;
    }

    public int getChecksum() {
        return checksum;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }
}
