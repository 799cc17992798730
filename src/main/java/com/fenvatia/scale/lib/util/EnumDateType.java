package com.fenvatia.scale.lib.util;

/**
 * 日期中的一部分（两位数，可存入一个 byte）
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
