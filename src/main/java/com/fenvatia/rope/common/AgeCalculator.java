/*
 * Turns a birth date held as a number in the DATE_NUM format into a whole age in years, and never
 * returns less than 1.
 */
package com.fenvatia.rope.common;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

public class AgeCalculator {

    public static int getAge(int birth) {
        int age = 1;
        if (birth <= TimeFormatUtils.currentDateNumber() - 1000000) {
            return age;
        }
        age = TimeFormatUtils.currentYear() - TimeFormatUtils.yearOf(TimeFormatUtils.parseDateWith(String.valueOf(birth), EnumDateFormatter.DATE_NUM));
        // Takes off one year when today's day of the year comes before the birth date's day of the
        // year.
        if (TimeFormatUtils.getDayOfYear(TimeFormatUtils.now()) < TimeFormatUtils.getDayOfYear(TimeFormatUtils.parseDateWith(String.valueOf(birth), EnumDateFormatter.DATE_NUM))) {
            age--;
        }
        if (age < 1) {
            age = 1;
        }

        return age;
    }
}
