/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.fenvatia.scale.lib.util;

public class ReservedUtils {

}
