/*
 * Declares an empty final class with no members.
 */
package com.fenvatia.blesdk.bluetooh;

public final class BleResponseCodeMap {

}
