/*
 * Holds one day's totals together with the row-detail records behind them and carries no table
 * mapping of its own. dayTimestamp, in seconds, drives both display dates through different
 * formatters, and duration feeds the formatted duration text. The raw date string is stored
 * separately and is never derived from dayTimestamp, so the two can disagree if they are set from
 * different sources.
 */
package com.fenvatia.rope.db.model;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RopeDailyModel implements Serializable {
    private String id;
    private String date;

    private int ropeNum;
    private int count;

    private int duration;
    private int energy;
    /**
     * Seconds since the epoch; the display getters multiply it by 1000 to get milliseconds for
     * Date.
     */
    private int dayTimestamp;

    /**
     * Stays null until setRowDetailModels is called, and toString prints each element in full.
     */
    private List<RopeRowDetailModel> rowDetailModels;

    public List<RopeRowDetailModel> getRowDetailModels() {
        return rowDetailModels;
    }

    public void setRowDetailModels(List<RopeRowDetailModel> rowDetailModels) {
        this.rowDetailModels = rowDetailModels;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public String getShowDate() {
        // The 1000L makes the product a long; in int arithmetic, 1,700,000,000 seconds times 1000
        // would overflow past 2,147,483,647.
        return TimeFormatUtils.formatDateWith(new Date(dayTimestamp * 1000L), EnumDateFormatter.DATE_MONTH_NUM);
    }

    public String getShowDateToReport() {
        // Same instant as getShowDate, formatted with the DATE_MONTH_NUM_1 pattern instead.
        return TimeFormatUtils.formatDateWith(new Date(dayTimestamp * 1000L), EnumDateFormatter.DATE_MONTH_NUM_1);
    }

    public String getShowDuration() {
        // Passes the stored duration to the formatter without any unit conversion.
        return TimeFormatUtils.DurationToStr(duration);
    }



    public void setDate(String date) {
        this.date = date;
    }

    public int getRopeNum() {
        return ropeNum;
    }

    public void setRopeNum(int ropeNum) {
        this.ropeNum = ropeNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getDayTimestamp() {
        return dayTimestamp;
    }

    public void setDayTimestamp(int dayTimestamp) {
        this.dayTimestamp = dayTimestamp;
    }


    @Override
    public String toString() {
        return "RopeDailyModel{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", ropeNum=" + ropeNum +
                ", count=" + count +
                ", duration=" + duration +
                ", energy=" + energy +
                ", dayTimestamp=" + dayTimestamp +
                ", rowDetailModels=" + rowDetailModels +
                '}';
    }
}
