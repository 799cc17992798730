/*
 * Turns dates and epoch-second values into display strings, numeric date keys, calendar fields and
 * day or week boundaries, and parses strings back into Date objects. Each formatting or parsing
 * method builds its own SimpleDateFormat from an EnumDateFormatter pattern or an explicit pattern,
 * so no formatter instance is shared between calls. All methods use the device's default time zone
 * and locale through Calendar and SimpleDateFormat, and the "current" variants read the clock
 * through now(). Parse failures are reported as null or 0 rather than thrown, while formatting
 * helpers that go through Integer, Short or Byte expect their pattern's output to fit that type.
 */
package com.fenvatia.scale.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class TimeFormatUtils {

	public static Date now() {
		return new Date();
	}

	public static Date getBaseDate() {
		// Parsed with the DATE_STR pattern, so only the part of the text that this pattern covers
		// is used.
		return TimeFormatUtils.parseDate("2001-01-01 00:00:01");
	}

	public static int currentYear() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_YEAR_NUM.getFormatter());
		String dateString = format.format(now());
		// The formatted year text is read back as a number.
		return Integer.valueOf(dateString);
	}

	public static boolean isLeapYear(int year) {
		// Century years must be divisible by 400: 1900 is not a leap year, and 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	public static String currentDateTimeString() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
		return format.format(now());
	}

	public static int formatDateAsInt(Date date, EnumDateFormatter enumDateFormatter) {
		// Removes the separators so that the remaining pattern prints only digits. A pattern such
		// as yyyy-MM-dd becomes yyyyMMdd and yields an eight-digit int. A pattern that prints more
		// than ten digits makes Integer.valueOf throw NumberFormatException.
		String formatterString = enumDateFormatter.getFormatter().replace("-", "").replace(":", "").replace(" ", "");
		String dateString = new SimpleDateFormat(formatterString).format(date);
		return Integer.valueOf(dateString);
	}

	public static int yearOf(Date date) {
		return formatDateAsInt(date, EnumDateFormatter.DATE_YEAR_NUM);
	}

	public static short monthOf(Date date) {
		// The round trip through the int drops a leading zero, so a month printed as "07" becomes
		// 7.
		return Short.valueOf(String.valueOf(formatDateAsInt(date, EnumDateFormatter.DATE_MOTH_NUM)));
	}

	public static String currentShortDate() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_NUM_2.getFormatter());
		return format.format(now());
	}

	public static String currentDateTimeNumeric() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_NUM.getFormatter());
		return format.format(now());
	}

	public static String currentLongDateTime() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_STR.getFormatter());
		return format.format(now());
	}

	public static String currentLongDateTimeNumeric() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_NUM.getFormatter());
		return format.format(now());
	}

	public static byte currentDatePartAsByte(EnumDateType dateType) {
		SimpleDateFormat format = new SimpleDateFormat(dateType.getFormatter());
		String dateString = format.format(now());
		// Byte holds only -128 to 127, so the chosen field must print a small number. A four-digit
		// year, for example, throws NumberFormatException.
		return Byte.valueOf(dateString);
	}

	public static String currentDate() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		return format.format(now());
	}

	public static String currentDateNumeric() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		return format.format(now());
	}

	public static String formatMonth(Date date) {
		// A null date formats the current month.
		if (date == null) {
			date = now();
		}

		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_MONTH_NUM.getFormatter());
		return format.format(date);
	}

	public static int currentDateNumber() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		String dateString = format.format(now());
		return Integer.valueOf(dateString);
	}

	public static int dateToNumber(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		String dateString = format.format(date);
		return Integer.valueOf(dateString);
	}

	public static String currentHourString() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());
		return format.format(now());
	}

	public static String currentHourNumeric() {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_NUM.getFormatter());
		return format.format(now());
	}
	

	public static String formatDateNumeric(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		return format.format(date);
	}

	public static String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		return format.format(date);
	}
	
	public static String currentMonthDayHour() { 
		SimpleDateFormat format = new SimpleDateFormat("MMddHH");
		return format.format(now());
	}


	public static String formatDateString(Date date) {
		SimpleDateFormat dateFormate = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		return dateFormate.format(date);
	}

	public static String formatDateHour(Date date) {
		SimpleDateFormat dateFormate = new SimpleDateFormat(EnumDateFormatter.DATE_HOUR_STR.getFormatter());
		return dateFormate.format(date);
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat dateFormate = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
		return dateFormate.format(date);
	}

	public static String formatDateWith(Date date, EnumDateFormatter dateFormatter) {
		SimpleDateFormat dateFormate = new SimpleDateFormat(dateFormatter.getFormatter());
		return dateFormate.format(date);
	}

	public static Date parseDateWith(String dataString, EnumDateFormatter dateFormatter) {
		SimpleDateFormat dateFormate = new SimpleDateFormat(dateFormatter.getFormatter());
		Date date = null;
		try {
			// Text that does not match the pattern leaves date null, and null is returned.
			date = dateFormate.parse(dataString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDate(String dataString) {
		// The empty-string check compares references, but any other empty string fails in parse
		// and also yields null.
		if (dataString == null || dataString == "") {
			return null;
		}
		SimpleDateFormat dateFormate = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		Date date = null;
		try {
			date = dateFormate.parse(dataString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDateTime(String dataString) {
		SimpleDateFormat dateFormate = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
		Date date = null;
		try {
			date = dateFormate.parse(dataString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns the first and last day of the month that lies offsetOfMonth months from now; 0 is
	 * this month and -1 is last month. Both dates keep the current time of day.
	 */
	public static Date[] monthRange(int offsetOfMonth) {
		Date[] beginAndDate = new Date[2];
		try {
			Calendar calStart = Calendar.getInstance();
			calStart.add(Calendar.MONTH, offsetOfMonth);
			calStart.set(Calendar.DAY_OF_MONTH, 1);
			beginAndDate[0] = calStart.getTime();

			calStart.add(Calendar.MONTH, 1);
			// Day 0 makes the lenient Calendar roll back to the last day of the previous month.
			// After the one-month step above, that is the last day of the target month.
			calStart.set(Calendar.DAY_OF_MONTH, 0);
			beginAndDate[1] = calStart.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return beginAndDate;
	}

	public static Date parseDateShort(String dataString) {
		return parseDateWithPattern(dataString, EnumDateFormatter.DATE_STR.getFormatter());
	}

	public static Date parseDateTimeDefault(String dataString) {
		return parseDateWithPattern(dataString, EnumDateFormatter.DATE_TIME_STR.getFormatter());
	}

	/**
	 * A null pattern falls back to DATE_TIME_STR. Any failure, including a null string or an
	 * invalid pattern, yields null.
	 */
	public static Date parseDateWithPattern(String dataString, String pattern) {
		String defaultPattern = EnumDateFormatter.DATE_TIME_STR.getFormatter();
		if (pattern == null) {
			pattern = defaultPattern;
		}
		Date date = null;
		try {
			SimpleDateFormat dateFormate = new SimpleDateFormat(pattern);
			date = dateFormate.parse(dataString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDateDefault(Date date) {
		return formatDateWithPattern(date, null);
	}

	/**
	 * A null pattern means yyyy-MM-dd. Any exception, such as a null date, yields null instead of
	 * a string.
	 */
	public static String formatDateWithPattern(Date date, String pattern) {
		String result = null;

		try {
			if (pattern == null) {
				pattern = "yyyy-MM-dd";
			}
			SimpleDateFormat dateFormate = new SimpleDateFormat(pattern);
			result = dateFormate.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same as formatDateWithPattern, except that a null pattern means yyyy-MM-dd HH:mm:ss.
	 */
	public static String formatDateTimeWithPattern(Date date, String pattern) {
		String result = null;

		try {
			if (pattern == null) {
				pattern = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat dateFormate = new SimpleDateFormat(pattern);
			result = dateFormate.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static int weekOfYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The count is shifted down by one, so the first week of the year returns 0.
		return calendar.get(Calendar.WEEK_OF_YEAR) - 1;
	}

	public static Date startOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// With Sunday as the first day, setting DAY_OF_WEEK to SUNDAY moves back within the same
		// week. A Wednesday becomes the Sunday three days earlier, and its time of day is kept.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calendar.getTime();
	}

	public static Date endOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		// A Wednesday becomes the Saturday three days later.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		return calendar.getTime();
	}

	public static Date endOfMonth(Date date) {
		Calendar endMonth = Calendar.getInstance();
		endMonth.setTime(date);
		// getActualMaximum reflects the month's real length, including 29 in a leap-year February.
		// The time of day is kept.
		endMonth.set(Calendar.DATE, endMonth.getActualMaximum(Calendar.DATE));
		return endMonth.getTime();
	}

	public static short quarterOf(Date date) {
		short quarter = 0;
		// Month numbers map three to a quarter, so month 8 gives 3. Any other value leaves the
		// quarter at 0.
		switch (formatDateAsInt(date, EnumDateFormatter.DATE_MOTH_NUM)) {
		case 1:
		case 2:
		case 3:
			quarter = 1;
			break;
		case 4:
		case 5:
		case 6:
			quarter = 2;
			break;
		case 7:
		case 8:
		case 9:
			quarter = 3;
			break;
		case 10:
		case 11:
		case 12:
			quarter = 4;
			break;
		default:
			break;
		}
		return quarter;
	}

	public static short dayOfWeekMondayFirst(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar numbers Sunday as 1 through Saturday as 7. Subtracting one and mapping Sunday's
		// 0 to 7 gives Monday 1 through Sunday 7.
		short dayOfWeek = (short) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
		if (dayOfWeek == 0) {
			dayOfWeek = 7;
		}
		return Short.valueOf(String.valueOf(dayOfWeek));
	}

	public static short dayOfWeekSundayFirst(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Gives Sunday 0 through Saturday 6.
		return Short.valueOf(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1));
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Negative days move backwards, and Calendar carries the change across month and year
		// ends.
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}
	
	public static Date fromSeconds(Integer seconds){
		// The multiplication happens in long, so large second counts do not overflow int. A null
		// argument throws NullPointerException.
		return new Date(seconds.longValue() * 1000);
	}
	
	public static int parseToSeconds(String dateString){
		Date date = parseDateWith(dateString, EnumDateFormatter.DATE_TIME_STR);
		if (date == null) {
			return 0;
		}
		// Unparseable text returns 0. Milliseconds are rounded to the nearest whole second.
		return (int) Math.round(date.getTime() / 1000D);
	}
	
	public static int nowSeconds(){
		return (int) Math.round(now().getTime() / 1000D);
	}
	
	public static Long nowMillis(){
		return now().getTime();
	}

	public static int toSeconds(Date date){
		return (int) Math.round(date.getTime() / 1000D);
	}
	
	public static String formatEpochTime(int seconds){
		Calendar calendar = Calendar.getInstance();
		// seconds are counted from a fixed base of 946656000000 ms
		calendar.setTimeInMillis(946656000000L + seconds * 1000L);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());   
		return simpleDateFormat.format(calendar.getTime());
	}
	
	public static String formatEpochTimeAlt(int seconds){
		Calendar calendar = Calendar.getInstance();
		// Uses the same base, offset and pattern as formatEpochTime.
		calendar.setTimeInMillis(946656000000L + seconds * 1000L);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());   
		return simpleDateFormat.format(calendar.getTime());
	}

	public static String millisToMinutes(long millis) {
		try {
			// Integer division drops partial minutes: 119999 ms gives "1".
			return "" + (int) (millis / 1000 / 60);
		} catch (Exception e) {
			Log.e("DateHelper", e.toString());
		}
		return "";
	}
	
	/**
	 * Changes the Calendar passed in: it moves the Calendar back one day, sets it to Monday at
	 * midnight, and later moves it one week ahead.
	 */
	public static String formatWeekRange(Calendar now){
		Calendar lastSunday = Calendar.getInstance();
		now.add(Calendar.DAY_OF_MONTH, -1);
		now.set(Calendar.DAY_OF_WEEK, 2);
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		// 7 * 24 * 3600 * 1000 is 604,800,000 ms, which still fits in an int. When the current
		// moment is less than that after the computed Monday, the label "本周" is returned.
		if(lastSunday.getTimeInMillis() - now.getTimeInMillis() < 7 * 24 * 3600 * 1000){
			return "本周";
		}
		int week = Calendar.MONDAY;

		int firstDayOfWeek = now.get(Calendar.DAY_OF_MONTH);
		int firstMonthOfWeek = now.get(Calendar.MONTH) + 1;
		now.add(Calendar.WEEK_OF_MONTH, 1);
		// The end label uses the day that this setting reaches after moving one week ahead. When
		// both labels match, only one month/day is printed.
		now.set(Calendar.DAY_OF_WEEK, week - 1);

		int lastDayOfWeek = now.get(Calendar.DAY_OF_MONTH);
		int lastMonthOfWeek = now.get(Calendar.MONTH) + 1;

		if(firstMonthOfWeek == lastMonthOfWeek && firstDayOfWeek == lastDayOfWeek){
			return firstMonthOfWeek + "月"+ firstDayOfWeek + "日";
		} else {
			return firstMonthOfWeek + "月" + firstDayOfWeek + "日" + "-" + lastMonthOfWeek +"月" + lastDayOfWeek + "日";
		}
	}
	
	/**
	 * 秒转成month data
	 * 
	 * @param seconds
	 * @return
	 */
	public static String formatMonthDayFromSeconds(Context context, int seconds) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(seconds * 1000L);
		// Calendar months start at 0, so one is added before the localized month and day suffixes
		// are appended.
		return (now.get(Calendar.MONTH) + 1) + context.getString(R.string.month) + now.get(Calendar.DAY_OF_MONTH) + context.getString(R.string.day_of_month);
	}
	
	public static int getDayOfYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The result starts at 1 for the first day of the year.
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public static short dayOfMonth(Date date) {
		return Short.valueOf(String.valueOf(formatDateAsInt(date, EnumDateFormatter.DATE_DAY_NUM)));
	}
	
	public static Date daysFromNow(int days) { 
		Date date=new Date();
		// DAY_IN_MILLIS is a long, so the product is computed in long. Each day counts as exactly
		// 24 hours, whatever the local clock changes.
		date.setTime(System.currentTimeMillis() + days * DateUtils.DAY_IN_MILLIS);
		return date;
	}
	
	public static String formatHourShort(Date date){

		// A null date formats the current time.
		if (date == null) {
			date = now();
		}

		SimpleDateFormat dataformatter = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());
		return dataformatter.format(date);
	}
	
	public static int dayStartSeconds(Date date){
		// A null date returns 0.
		if (date == null) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		// Milliseconds are not cleared, but dividing by 1000 discards them, so the result is that
		// day's local midnight in epoch seconds.
		return (int) (cal.getTime().getTime() / 1000);
	}

	public static int firstWeekdayOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// month is 1-based here and converted to Calendar's 0-based month. The result runs from 0
		// for Sunday to 6 for Saturday.
		c.set(year, month - 1, 1);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static int daysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, 1);
		// month is 1-based; a leap-year February gives 29.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	public static String formatShortDate(Context ctx, Date date) {
		int day = date.getDate();
		int month = date.getMonth() + 1;
		// Today's date is shown as a localized word instead of numbers.
		boolean beToday = DateUtils.isToday(date.getTime());
		if (beToday) {
			return ctx.getString(R.string.today);
		}
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumIntegerDigits(2);
		// Both parts are padded to two digits. Language type 2 puts the day first ("07/03"); every
		// other type puts the month first ("03/07").
		if (StringUtil.getLanguageType() == 2) {
			return format.format(day) + "/" + format.format(month);
		} else {
			return format.format(month) + "/" + format.format(day);
		}

	}

	public static int todayStartWithOffset(){
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		int seconds = (int) (today.getTimeInMillis() / 1000L);
		// getRawOffset leaves out daylight saving. In a zone at UTC+8, 28800 seconds are added to
		// local midnight.
		return addTimezoneOffset(seconds);
	}
	
	public static int startOfDaySeconds(int seconds){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(seconds * 1000L));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Returns local midnight of the day containing the given epoch second.
		return (int)(calendar.getTimeInMillis() / 1000);
	}

	public static int todayStartSeconds() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return (int) (calendar.getTimeInMillis() / 1000);
	}
	
	public static int addTimezoneOffset(int seconds){
		return seconds + timezoneOffsetSeconds();
	}

	public static int timezoneOffsetSeconds() {
		// Converts the zone's raw offset from milliseconds to seconds.
		return TimeZone.getDefault().getRawOffset() / 1000;
	}

	public static int todayStartSecondsAlt() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// The fields are set in a different order than in todayStartSeconds, but the result is the
		// same local midnight.
		return (int) (calendar.getTimeInMillis() / 1000);
	}
	
	public static boolean isSameDay(int aSeconds, int bSeconds){
		Calendar calendarA = Calendar.getInstance();
		calendarA.setTime(new Date(aSeconds * 1000L));
		Calendar calendarB = Calendar.getInstance();
		calendarB.setTime(new Date(bSeconds * 1000L));
		boolean sameYear = calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR);
		boolean sameMonth = sameYear && calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH);
		// Compares year, month and day in the default zone. Each check runs only when the earlier
		// ones match.
		return sameMonth && calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH);
	}
	
	
	public static int startOfDaysAgo(int days){
		
		// days = 1 gives today's midnight, and days = 7 gives midnight six days earlier, so the
		// window covers the given number of calendar days including today. Each day counts as
		// 86400 seconds.
		return todayStartSeconds() - (days - 1) * 24 * 3600;
	}
	
	
	public static void main(String[] args){
		// 3696 seconds prints "1h 1'36''".
		System.out.println("DateHelper.DurationToStr():" + DurationToStr(3600 + 60 + 36));
	}
	
	public static String DurationToStr(int duration) {

		String result = "";
		// The hour is shown only when nonzero, and seconds are padded to two digits: 65 gives
		// "1'05''".
		int hour = duration / 3600;
		int minute = (duration % 3600) / 60;
		int second = (duration % 3600) % 60 % 60;
		if (hour != 0) {
			result = hour + "h ";
		}
		if (minute < 10) {
			result += minute + "'";
		} else {
			result += minute +"'";
		}
		if (second < 10) {
			result += "0" + second + "''";
		} else {
			result += second + "''";
		}
		return result;
	}
	
	public static String DurationToStr3(int duration) {

		// Each field is padded to at least two digits, so 3696 gives "01:01:36". Hours of 100 or
		// more are printed in full.
		int hour = duration / 3600;
		int minute = (duration % 3600) / 60;
		int second = (duration % 3600) % 60 % 60;
		String result = "";
		if (hour < 10) {
			result = "0" + hour + ":";
		} else {
			result = hour + ":";
		}

		if (minute < 10) {
			result += "0" + minute + ":";
		} else {
			result += minute + ":";
		}
		if (second < 10) {
			result += "0" + second;
		} else {
			result += second;
		}
		return result;
	}


}
