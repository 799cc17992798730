/*
 * Provides static helpers that validate user input (phone, email, password), parse strings to
 * numbers with a fallback value, round or cut floats to a given number of decimals, estimate BMR,
 * and convert weights between kilograms and the EnumWeightUnit display units. Most rounding uses
 * BigDecimal with HALF_UP; truncateDecimals and formatDouble drop digits instead.
 * convertWeightForUnit turns a kilogram value into the display unit and convertFromUnit turns it
 * back, and both round through roundFloat. The class holds no mutable state, and the zero
 * constants act as fixed defaults.
 */
package com.fenvatia.scale.lib.util;

import android.util.Log;

import com.fenvatia.scale.common.EnumWeightUnit;

import java.math.BigDecimal;
import java.util.IllegalFormatException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathUtil {
 
    private static final double zeroDouble = 0.0d;
	private static final int zeroInt = 0;
	private static final float zeroFloat = 0.0f;

	public static boolean isMobilePhone(String mobile) {
		// Accepts exactly eleven characters: a leading 1, one character from the bracket class,
		// then nine digits.
		String regex = "^[1][2,3,4,5,6,7,8,9][0-9]{9}$"; // 简单判断phone
		return matches(regex, mobile);
	}


	public static boolean isEmail(String email) {
		if (email == null || email.trim().length() < 1) {
			return true;
		}
		String regex = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-\\_]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-\\_\\.]{0,25})+";
		return email.matches(regex);
	}

	public static boolean isPasswordValid(String password) {
		// The text must pass StringUtil.isNotNullString and be at least six characters long;
		// "abc123" passes and "abc12" fails.
		return (StringUtil.isNotNullString(password)) ? (password.length() >= 6) : false;
	}
	
	private static boolean matches(String pattern, String str) {
		Pattern patternPtn = Pattern.compile(pattern);
		Matcher matcher = patternPtn.matcher(str);
		return matcher.matches();
	}

	/**
	 * A sex value of 1 uses +5 and any other value uses -161. A result above 100 is floored to a
	 * multiple of 100: weight 70, height 175, age 30, sex 1 gives 700 + 1093.75 - 150 + 5 =
	 * 1648.75, which becomes 1648 and then 1600.
	 */
	public static int calculateBmr(float weight, float height, float age, int sex) {
		int bmr;
		if (sex == 1) {
			bmr = (int) (10.0f * weight + 6.25 * height - 5.0f * age + 5);
		} else {
			bmr = (int) (10.0f * weight + 6.25 * height - 5.0f * age - 161);
		}
		if (bmr > 100) {
			bmr = (bmr / 100) * 100;
		}
		return bmr;
	}

	public static float roundFloat(float f, int scale) {
		// 四舍五入保留小数位数
		if (Float.isNaN(f) || f == zeroFloat) {
			return zeroFloat;
		}
		// Building the BigDecimal from the float's decimal string rounds the digits that are
		// printed, so 2.675f with scale 2 gives 2.68.
		return new BigDecimal("" + f).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static float roundInt(int i, int scale) {
		// 四舍五入保留小数位数
		try {
			return new BigDecimal(i).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (NumberFormatException e) {
			return Float.valueOf(i);
		}
	}

	public static String formatScaledInt(int d,int scale) {
		// 四舍五入保留小数位数，并返回浮点数字符串
		BigDecimal bd = new BigDecimal(d/10f);
		BigDecimal b = bd.setScale(scale, BigDecimal.ROUND_HALF_UP); // 小数点后位数
		return String.valueOf(b.floatValue());
	}

	public static String formatFloat(float v,int scale) {
		// 四舍五入保留小数位数，并返回浮点数字符串
		BigDecimal b = new BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP); // 小数点后位数
		return String.valueOf(b.floatValue());
	}

	public static String truncateDecimals(float f, int scale) {
		// 保留小数
		String[] firstHandle = String.valueOf(f).split("\\.");
		String secondHandle;
		StringBuffer sb = new StringBuffer();
		if(firstHandle.length>1 && firstHandle[1].length() >= scale) {
			secondHandle = firstHandle[1];
			sb.append(firstHandle[0]);
			sb.append(".");
			sb.append(String.valueOf(secondHandle).substring(0, scale));
		}
		return sb.toString();
	}

	public static String formatDouble(double v,int scale){
		// 截断保留小数位数，并返回浮点数字符串
		BigDecimal b = BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_DOWN); // 小数点后位数
		return String.valueOf(b.doubleValue());
	}

	public static int roundToInt(float f) {
		// 四舍五入整数部分
		try {
			// HALF_UP rounds ties away from zero: 2.5 becomes 3 and -2.5 becomes -3. NaN cannot be
			// parsed as a BigDecimal, so it falls through to the zero return.
			return new BigDecimal("" + f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		} catch (Exception e) {
		}
		
		return zeroInt;
	}

	public static int parseIntOrDefault(String s, int defaultValue) {
		try {
			// Null, blank or non-numeric text throws here and is logged, and defaultValue is
			// returned.
			return Integer.valueOf(s);
		} catch (Exception e) {
			Log.e("DataUtil", e.toString());
		}
		return defaultValue;
	}

	public static int toIntOrDefault(float f, int defaultValue) {
		try {
			return roundToInt(f);
		} catch (IllegalFormatException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static String formatRoundedInt(float f) {
		return String.valueOf(roundToInt(f));
	}
	
	/**
	 * Undoes convertWeightForUnit: a value in jin is halved and a value in pounds is divided by
	 * 2.2046, then both are rounded to scale. For example, 154.3 lb with scale 1 gives 70.0.
	 * Kilogram values are returned unrounded.
	 */
	public static float convertFromUnit(EnumWeightUnit weightUnit, float value, int scale) {
		switch (weightUnit) {
		case UNIT_JING:
			value = MathUtil.roundFloat(value / 2, scale);
			break;
		case UNIT_LB:
			value = MathUtil.roundFloat(value / 2.2046f, scale);
			break;
		case UNIT_KG:
			break;
		}
		return value;
	}

	public static float parseFloatOrZero(String s) {
		return parseFloatOrDefault(s, 0f);
	}

	public static float parseFloatOrDefault(String s, float defaultValue) {
		try {
			return Float.valueOf(s);
		} catch (Exception e) {
			Log.e("DataUtil", e.getMessage());
		}
		return defaultValue;
	}
	
	
	public static float convertWeightForUnit(EnumWeightUnit weightUnit, float value,Integer scale) {
		// A null scale means one decimal place.
		if(scale == null){
			scale =  1;
		}
		// NaN is passed through unchanged instead of being rounded to 0 by roundFloat.
		if (Float.isNaN(value)) {
			return value;
		}
		float weightValue;
		switch (weightUnit) {
		case UNIT_KG:
			weightValue = MathUtil.roundFloat(value, scale);
			break;
		case UNIT_JING:
			weightValue = MathUtil.roundFloat(value * 2, scale);
			break;
		case UNIT_LB:
			// A 70 kg value becomes 154.322 and is rounded to 154.3 at scale 1.
			weightValue = MathUtil.roundFloat(value * 2.2046f, scale);
			break;
		default:
			weightValue = MathUtil.roundFloat(value,scale);//EnumWeightUnit.UNIT_KG
			break;
		}
		return weightValue;
	}


	public static int parseNumericIntOrZero(String s) {
		return parseNumericIntOrDefault(s, zeroInt);
	}

	public static int parseNumericIntOrDefault(String s, int defaultValue) {
		// Only plain digits pass, so a sign, a decimal point or an empty string returns the
		// default. A digit string beyond int range still reaches Integer.valueOf and throws
		// NumberFormatException.
		if (!matchesDigits(s, 0)) {
			return defaultValue;
		}
		return Integer.valueOf(s);
	}

	public static double parseNumericDoubleOrZero(String s) {
		return parseNumericDoubleOrDefault(s, zeroDouble);
	}

	public static double parseNumericDoubleOrDefault(String s, double defaultValue) {
		// isNumeric checks only which characters appear, not their order, so text such as "1.2.3"
		// passes and then makes Double.valueOf throw NumberFormatException.
		if (!isNumeric(s)) {
			return defaultValue;
		}
		return Double.valueOf(s);
	}

	public static float parseNumericFloatOrZero(String s) {
		return parseNumericFloatOrDefault(s, zeroFloat);
	}

	public static float parseNumericFloatOrDefault(String s, float defaultValue) {
		if (!isNumeric(s)) {
			return defaultValue;
		}
		return Float.valueOf(s);
	}

	private static boolean matchesDigits(String s, int numDigits) {
		if (s == null) {
			return false;
		}
		// A positive numDigits requires exactly that many digits; zero or below accepts one or
		// more.
		String regex = "[0-9]{" + numDigits + "}";
		if (numDigits <= 0) {
			regex = String.format("[0-9]+");
		}
		return Pattern.compile(regex).matcher(s).matches();
	}

	private static boolean isNumeric(String s) {
		if (s == null) {
			return false;
		}
		return Pattern.compile("[\\-0-9\\.]+").matcher(s).matches();
	}
}
