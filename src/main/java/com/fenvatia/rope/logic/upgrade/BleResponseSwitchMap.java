/*
 * Two lookup tables, filled once when the class loads, map each BleResponse.BleResponseCode
 * ordinal to a small case number so code can branch on the enum through an int. Each table is
 * sized from values().length, so every ordinal is a valid index, and any code not listed keeps the
 * value 0.
 */
package com.fenvatia.rope.logic.upgrade;

import com.fenvatia.blesdk.core.BleResponse;

import kotlin.Metadata;

@Metadata(
        k = 3,
        mv = {1, 1, 13},
        bv = {1, 0, 3}
)
public final class BleResponseSwitchMap {
    // BleResponseCode 枚举序号到分支序号的映射
    public static final int[] $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode = new int[BleResponse.BleResponseCode.values().length];
    // Declared without an initializer; the static block creates and fills it after the first
    // table.
    public static final int[] $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode$;

    static {
        // The two tables number the codes differently: DISCONNECT maps to 2 here but to 1 in the
        // second table, and SUCCESS and BLEOFF have entries only here.
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode[BleResponse.BleResponseCode.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode[BleResponse.BleResponseCode.DISCONNECT.ordinal()] = 2;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode[BleResponse.BleResponseCode.BLEOFF.ordinal()] = 3;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode[BleResponse.BleResponseCode.FOUNDDEVICES.ordinal()] = 4;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode[BleResponse.BleResponseCode.BLEGATTSUCCESS.ordinal()] = 5;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode$ = new int[BleResponse.BleResponseCode.values().length];
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode$[BleResponse.BleResponseCode.DISCONNECT.ordinal()] = 1;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode$[BleResponse.BleResponseCode.FOUNDDEVICES.ordinal()] = 2;
        $SwitchMap$com$fenvatia$blesdk$core$BleResponse$BleResponseCode$[BleResponse.BleResponseCode.BLEGATTSUCCESS.ordinal()] = 3;
    }
}
