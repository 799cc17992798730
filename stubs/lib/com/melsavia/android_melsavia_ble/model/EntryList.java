package com.melsavia.android_melsavia_ble.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wristband vendor SDK (not served): the 5-minute schedule of a 0x17 frame.
 */
public class EntryList extends Result {
    /** Entries of 6 bytes in one 20-byte frame: (20 - 4) / 6. */
    public static int count = 2;

    private final List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    public class Entry {
        private int start, end, type, calories, steps;

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }
    }
}
