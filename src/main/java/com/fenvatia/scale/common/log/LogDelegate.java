/*
 * Forwards tagged messages to LogUtil.logToFile, which applies its switch and tag filter.
 */
package com.fenvatia.scale.common.log;

public class LogDelegate {

	public static void logToFile(String tag, String msg) {
		LogUtil.logToFile(tag, msg);
	}

}
