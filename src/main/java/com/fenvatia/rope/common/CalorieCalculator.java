/*
 * Estimates calories from rope data and scales each result by the signed-in user's basis weight
 * from AccountManager, truncating to int. The total goes through each list in the map, takes its
 * last count minus its first, and adds the speed-based estimate for that difference.
 */
package com.fenvatia.rope.common;

import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.ble.RopeDecodeBean;
import com.fenvatia.scale.common.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能： 卡路里计算器
 */
public class CalorieCalculator {
    /**
     * Both limits are in the units of the argument divided by 60: 2.25 and about 1.667.
     */
    private static final float HIGH_SPEED_THRESHOLD = 135.0f / 60;
    private static final float MID_SPEED_THRESHOLD = 100.0f / 60;

    public static int calcCaloriesByTime(int durationSeconds) {
        // Example: 120 seconds at weight 60 gives 0.1628 × 2 × 60 = 19.536, returned as 19.
        return (int) (0.1628 * (durationSeconds / 60.0f) * AccountManager.getInstance().getUser().getBasisWeight());
    }

    public static int calcCaloriesBySpeed(int countPerSecond) {
        float speed = countPerSecond / 60.0f;
        double spd;
        if (speed > HIGH_SPEED_THRESHOLD) {
            spd = 0.089;
        } else if (speed > MID_SPEED_THRESHOLD && speed <= HIGH_SPEED_THRESHOLD) {
            spd = 0.08;
        } else if (speed > 0 && speed <= MID_SPEED_THRESHOLD) {
            spd = 0.074;
        } else {
            // A zero or negative argument gives 0 calories.
            spd = 0.0;
        }
        float weight = (float) (2.2 * AccountManager.getInstance().getUser().getBasisWeight());
        double cal = spd * weight;
        return (int) cal;
    }

    public static int calcTotalCalories(HashMap<Integer, ArrayList<RopeDecodeBean>> ropeBeanMaps) {
        int cal = 0;

        for (Map.Entry<Integer, ArrayList<RopeDecodeBean>> map : ropeBeanMaps.entrySet()) {
            int index = map.getKey();

            ArrayList<RopeDecodeBean> trainBean = map.getValue();
            // Each list needs at least one bean, or get(0) throws.
            RopeDecodeBean startBean = trainBean.get(0);
            RopeDecodeBean endBean = trainBean.get(trainBean.size() - 1);
            int allCount = endBean.getCount() - startBean.getCount();
            LogUtil.debug("calorie", "allCount:" + allCount);
            cal += calcCaloriesBySpeed(allCount);
        }

        return cal;
    }
}
