/*
 * Static helpers for java.util.Calendar in the default time zone and locale. They build calendars
 * for a month, a day or a date; snap them to midnight or to month boundaries; compare dates and
 * count days between them; find the Monday-to-Sunday week around a date; and turn dates, times and
 * weekday numbers into text with the app's string resources. Month arguments use Calendar's
 * zero-based numbering.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.common.internal.Preconditions;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Returns midnight on the first of the given month; month 0 is January.
     */
    public static Calendar getCalendar(int year, int month) {
        Calendar calendar = DateUtils.getCurrentCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        setFirstDayOfMonth(calendar);
        return calendar;
    }

    /**
     * The calendar is lenient by default, so an out-of-range day rolls over: day 32 of month 0
     * lands on the first of month 1.
     */
    public static Calendar getCalendarByDay(int year, int month, int day) {
        Calendar calendar = getCalendar(year, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = DateUtils.getCurrentCalendar();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A null date returns the current time with the default first day of week; otherwise the first
     * day is set before the time.
     */
    public static Calendar getCalendarWithFirstDay(Date date, int firstDay) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            return calendar;
        }
        calendar.setFirstDayOfWeek(firstDay);
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Keeps the date and moves the time to midnight.
     */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
    }

    public static void setFirstDayOfMonth(Calendar calendar) {
        clearTime(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    public static Calendar getFirstDayOfMonth() {
        Calendar calendar = getCurrentCalendar();
        setFirstDayOfMonth(calendar);
        return calendar;
    }

    /**
     * Midnight on the last day of the current month, for example day 30 in a 30-day month.
     */
    public static Calendar getLastDayOfMonth() {
        Calendar calendar = getCurrentCalendar();
        clearTime(calendar);
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * The day is set to 1 before the year and month, so today's day number can't push a short
     * month into the next one. Year 2024 with month 1 gives 29.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A null calendar gives 0 instead of throwing.
     */
    public static int getMaxDayOfMonth(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    public static int getCurrentMonthDays() {
        return getCurrentCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares only year, month and day, ignoring time; neither argument may be null.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(Calendar.MONTH) == second.get(Calendar.MONTH) && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns -1, 0 or 1 by comparing year, then month, then day of month; the time of day is
     * ignored. A null argument makes Preconditions throw.
     */
    public static int compareDate(Date first, Date second) {
        Preconditions.checkNotNull(first);
        Preconditions.checkNotNull(second);

        final Calendar firstCalender = DateUtils.getCalendar(first);
        final Calendar secondCalendar = DateUtils.getCalendar(second);

        if (firstCalender.get(Calendar.YEAR) == secondCalendar
                .get(Calendar.YEAR)) {
            if (firstCalender.get(Calendar.MONTH) == secondCalendar
                    .get(Calendar.MONTH)) {
                if (firstCalender.get(Calendar.DAY_OF_MONTH) == secondCalendar
                        .get(Calendar.DAY_OF_MONTH)) {
                    return 0;
                } else if (firstCalender.get(Calendar.DAY_OF_MONTH) < secondCalendar
                        .get(Calendar.DAY_OF_MONTH)) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (firstCalender.get(Calendar.MONTH) < secondCalendar
                    .get(Calendar.MONTH)) {
                return -1;
            } else {
                return 1;
            }
        } else if (firstCalender.get(Calendar.YEAR) < secondCalendar
                .get(Calendar.YEAR)) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * True only when the year and month equal today's and the day is exactly one less; on the 1st
     * of a month no date qualifies.
     */
    public static boolean isYesterday(Date date) {
        Preconditions.checkNotNull(date);

        final Calendar calendar = DateUtils.getCalendar(date);
        final Calendar dateCalendar = DateUtils.getCurrentCalendar();

        return calendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == dateCalendar
                .get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH)
                - dateCalendar.get(Calendar.DAY_OF_MONTH) == -1;
    }

    /**
     * Counts calendar days, not 24-hour spans: it adds the length of every year from the older
     * year up to the newer one, then the difference in day of year. From day 364 of a 365-day year
     * to day 2 of the next year gives 365 + (2 - 364) = 3. It throws when the older date is later
     * than the newer one.
     */
    public static int daysBetween(Date olderDate, Date newerDate) {
        Calendar cal1 = getCalendar(olderDate);
        Calendar cal2 = getCalendar(newerDate);
        long time1 = cal1.getTimeInMillis();
        long time2 = cal2.getTimeInMillis();

        if (time1 > time2) {
            throw new IllegalArgumentException(String.format(
                    Locale.getDefault(),
                    "newerDate must newer than olderDate : olderDate(%d), newerDate(%d)",
                    cal1.getTimeInMillis(), cal2.getTimeInMillis()));
        }
        int between_days = 0;
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {
            for (int i = year1; i < year2; i++) {
                // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, has
                // 366 days.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    between_days += 366;
                } else {
                    between_days += 365;
                }
            }

            between_days += (day2 - day1);
        } else {
            between_days = day2 - day1;
        }

        return between_days;
    }

    /**
     * Copies only the instant; the new calendar takes the default zone and first day of week, not
     * those of c.
     */
    public static Calendar cloneCalendar(Calendar c) {
        Calendar calendar = getCurrentCalendar();
        calendar.setTimeInMillis(c.getTimeInMillis());
        return calendar;
    }

    /**
     * The result depends on the calendar's first day of week, for example as set by
     * getCalendarWithFirstDay.
     */
    public static int getWeekOfYear(Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getWeekOfMonth(Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Returns the Monday and the Sunday of the week that contains date; both keep the date's time
     * of day, and a null date uses the current time.
     */
    public static Calendar[] getWeekRange(Date date) {
        Calendar[] datas = new Calendar[2];
        Calendar start = DateUtils.getCalendarWithFirstDay(date, Calendar.MONDAY);
        Calendar end = DateUtils.getCalendarWithFirstDay(date, Calendar.MONDAY);
        int day = start.get(Calendar.DAY_OF_WEEK);
        if(day == Calendar.SUNDAY) {
        	day = 8;
        }
        // Sunday is mapped to 8 so that it counts back six days. For example, Wednesday (4) gives
        // -2, and Sunday gives -6.
        int subDay = -(day - 2);
        start.add(Calendar.DAY_OF_YEAR, subDay);
        end.add(Calendar.DAY_OF_YEAR, subDay);
        // Six days after the Monday is the Sunday that ends the week.
        end.add(Calendar.DAY_OF_YEAR, 6);
        datas[0] = start;
        datas[1] = end;
        return datas;
    }

    /**
     * Month gets plus one because Calendar months start at 0; each number is followed by its unit
     * string resource.
     */
    public static String formatDate(Context context, Calendar calendar, boolean withYear) {
        StringBuilder sb = new StringBuilder();
        if (withYear) {
            sb.append(calendar.get(Calendar.YEAR)).append(context.getString(R.string.year));
        }
        sb.append(calendar.get(Calendar.MONTH) + 1).append(context.getString(R.string.month)).append(calendar.get(Calendar.DAY_OF_MONTH)).append(context.getString(R.string.day_of_month));

        return sb.toString();
    }

    /**
     * Chooses a period label by hour: under 5, 5 to 7, 8 to 11, 12 to 13, 14 to 18, and over 18.
     * When with24H is set, hours above 12 lose 12, so 15:07 becomes "3:07", while 0 and 12 stay as
     * they are.
     */
    public static String formatTimeOfDay(Context context, Calendar calendar, boolean with24H) {
        StringBuilder sb = new StringBuilder();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            sb.append(context.getString(R.string.one_day_time_dawn));
        } else if (hour >= 5 && hour < 8) {
            sb.append(context.getString(R.string.one_day_time_morning));
        } else if (hour >= 8 && hour < 12) {
            sb.append(context.getString(R.string.one_day_time_am));
        }else if (hour >= 12 && hour <14) {
            sb.append(context.getString(R.string.one_day_time_noon));
        }
        else if (hour >= 14 && hour <= 18) {
            sb.append(context.getString(R.string.one_day_time_pm));
        }else if (hour > 18) {
            sb.append(context.getString(R.string.one_day_time_evening));
        }
        if (with24H) {
            if(hour > 12){
                hour -= 12;
            }
            sb.append(hour);
            sb.append(":");
            int minute = calendar.get(Calendar.MINUTE);
            if (minute < 10) {
                sb.append(0);
            }
            sb.append(minute);
        }
        return sb.toString();
    }

    /**
     * Gives a 24-hour "H:mm" string with the hour unpadded, so 9:05 gives "9:05"; when with24H is
     * false it returns an empty string.
     */
    public static String formatTime(Calendar calendar, boolean with24H) {
        StringBuilder sb = new StringBuilder();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (with24H) {
            sb.append(hour);
            sb.append(":");
            int minute = calendar.get(Calendar.MINUTE);
            if (minute < 10) {
                sb.append(0);
            }
            sb.append(minute);
        }
        return sb.toString();
    }

    /**
     * Maps Calendar.SUNDAY through Calendar.SATURDAY (1 to 7) to short names; any other value
     * gives an empty string.
     */
    public static String getWeekDayName(Context context, int week) {
        String result = "";
        Resources resource = context.getResources();
        switch (week) {
            case Calendar.SUNDAY:
                result = resource.getString(R.string.sun1);
                break;
            case Calendar.MONDAY:
                result = resource.getString(R.string.mon1);
                break;
            case Calendar.TUESDAY:
                result = resource.getString(R.string.tue1);
                break;
            case Calendar.WEDNESDAY:
                result = resource.getString(R.string.wed1);
                break;
            case Calendar.THURSDAY:
                result = resource.getString(R.string.thu1);
                break;
            case Calendar.FRIDAY:
                result = resource.getString(R.string.fri1);
                break;
            case Calendar.SATURDAY:
                result = resource.getString(R.string.sat1);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * DAY_OF_WEEK doesn't depend on the first day of the week, so the result is Calendar.SUNDAY to
     * Calendar.SATURDAY whatever firstDay is.
     */
    public static int getDayOfWeek(Date date, int firstDay) {
        Calendar calender = DateUtils.getCalendarWithFirstDay(date, firstDay);
        calender.setTime(date);
        return calender.get(Calendar.DAY_OF_WEEK);
    }

}
