package com.melsavia.android_melsavia_ble.handler;

import com.melsavia.android_melsavia_ble.util.LogFile;

/**
 * Stand-in for the wristband vendor SDK (not served): the bookkeeping of a history sync. The 0x08
 * summary gives each record type's count and first/last record number; the 0x51, 0x28 and 0x53
 * frames report the record they carry and whether it was the last (all-0xFF date).
 */
public class SyncManager {
    private static SyncManager instance;

    private boolean enabled = true;
    /** Set by the SDK's own sync start, which the app never calls. */
    private boolean syncing;
    private boolean parsing;
    /** 0 none yet, 1 ranges received, 2 the band has no more records */
    private int syncStatus;
    private int hrStart, hrRange, hrEnd, sportStart, sportRange, sportEnd, sleepStart, sleepRange, sleepEnd;
    /** last record number received of each type, and whether the band marked it as its last */
    private int hrRecord, sportRecord, sleepRecord;
    private boolean hrLast, sportLast, sleepLast;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public boolean isSyncEnabled() {
        return enabled;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /** A 0x29 frame: the parse flags of the last summary are dropped. */
    public void clearSyncFlags() {
        parsing = false;
    }

    public void markSyncDone() {
        syncing = false;
    }

    public void startDataParse() {
        parsing = true;
        hrStart = hrRange = hrEnd = sportStart = sportRange = sportEnd = sleepStart = sleepRange = sleepEnd = 0;
    }

    public void finishParse() {
        parsing = false;
    }

    public void commitParse() {
        syncStatus = 1;
    }

    public void notifySyncComplete() {
        LogFile.log("sync ranges hr " + hrStart + "-" + hrEnd + " sport " + sportStart + "-" + sportEnd
                + " sleep " + sleepStart + "-" + sleepEnd);
    }

    public void saveHeartRateStatus(int record, boolean last) {
        hrRecord = record;
        hrLast = last;
    }

    public void saveSportStatus(int record, boolean last) {
        sportRecord = record;
        sportLast = last;
    }

    public void saveSleepStatus(int record, boolean last) {
        sleepRecord = record;
        sleepLast = last;
    }

    public void setHrStart(int hrStart) {
        this.hrStart = hrStart;
    }

    public void setHrRange(int hrRange) {
        this.hrRange = hrRange;
    }

    public void setHrEnd(int hrEnd) {
        this.hrEnd = hrEnd;
    }

    public void setSportStart(int sportStart) {
        this.sportStart = sportStart;
    }

    public void setSportRange(int sportRange) {
        this.sportRange = sportRange;
    }

    public void setSportEnd(int sportEnd) {
        this.sportEnd = sportEnd;
    }

    public void setSleepStart(int sleepStart) {
        this.sleepStart = sleepStart;
    }

    public void setSleepRange(int sleepRange) {
        this.sleepRange = sleepRange;
    }

    public void setSleepEnd(int sleepEnd) {
        this.sleepEnd = sleepEnd;
    }
}
