/*
 * Weight units, each with a numeric code and a string resource id for its display label.
 */
package com.fenvatia.scale.common;

import com.fenvatia.scale.lib.util.R;

public enum EnumWeightUnit {
    /**
     * UNIT_NO shares code 3 and the jin label with UNIT_JING, so get(3) yields UNIT_JING, never
     * UNIT_NO.
     */
    UNIT_NO(3, R.string.setting_jin),
    UNIT_KG(1, R.string.setting_kg),
    UNIT_LB(2, R.string.setting_lb),
    UNIT_JING(3, R.string.setting_jin);

    private int val;
    private int resname;

    private EnumWeightUnit(int val, int res) {
        this.val = val;
        this.resname = res;
    }

    public int getVal() {
        return this.val;
    }

    /**
     * Returns a string resource id, not the text itself.
     */
    public int getName() {
        return this.resname;
    }

    /**
     * Any code other than 1 or 2 falls back to UNIT_JING, for example get(0).
     */
    public static EnumWeightUnit get(int val) {
        switch(val) {
            case 1:
                return UNIT_KG;
            case 2:
                return UNIT_LB;
            case 3:
                return UNIT_JING;
            default:
                return UNIT_JING;
        }
    }
}
