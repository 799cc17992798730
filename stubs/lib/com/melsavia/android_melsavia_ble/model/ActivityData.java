package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the activity reminder windows of a 0x19
 * frame.
 */
public class ActivityData extends Result {
    /**
     * In frame order: hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval, duration, then
     * as many of hour3Start, minute3Start, hour3End, minute3End, hour4Start, minute4Start,
     * hour4End, minute4End as the frame carries.
     */
    private final int[] fields;

    public ActivityData(int... fields) {
        this.fields = fields;
    }
}
