/*
 * Holds one chart column: a top and a bottom value that AbstractReoprtView draws as bars, the
 * label text shown under it, a start time, and a type flag whose TODAY_TYPE value switches the
 * x-axis title to Time.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import java.io.Serializable;

public class ReportBarBean implements Serializable
{
    /**
     *今日
     */
    public static final int TODAY_TYPE = 0;
    /**
     * 7日
     */
    public static final int WEEK_TYPE = 1;
    /**
     * 30日
     */
    public static final int MONTH_TYPE = 2;

    /**
     * Defaults to 0, which equals TODAY_TYPE, so a bean built with either constructor counts as
     * today's data unless setType is called.
     */
    private int type;


    private int bottomValue;//底部的数值
    private int topValue; //顶部数值
    private String showTime;//时间或者日期
    private int startTime;//开始时间


    public ReportBarBean() {
    }

    public ReportBarBean(int bottomValue, int topValue, String showTime, int startTime) {
        this.bottomValue = bottomValue;
        this.topValue = topValue;
        this.showTime = showTime;
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBottomValue() {
        return bottomValue;
    }

    public void setBottomValue(int bottomValue) {
        this.bottomValue = bottomValue;
    }

    public int getTopValue() {
        return topValue;
    }

    public void setTopValue(int topValue) {
        this.topValue = topValue;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
