package com.fenvatia.scale.lib.util;

/**
 * A part of a date (two digits, fits in a byte).
 */
public enum EnumDateType {

	YEAR("yy"),

	MONTH("MM"),

	DAY("dd"),

	HOUR("HH"),

	MINUTE("mm"),

	SECOND("ss");

	private String formatter;

	EnumDateType(String formatter) {
		this.formatter = formatter;
	}

	public String getFormatter() {
		return formatter;
	}
}
