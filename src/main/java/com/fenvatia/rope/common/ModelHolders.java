/*
 * Gathers small static nested types used as plain data carriers. Those with fields take their
 * values through constructors and expose them as public fields or through getters and setters,
 * none of which checks or transforms anything. Several declare nothing at all. The rest bundle
 * values such as a count with a flag, an upgrade progress with its state, two strings, or a daily
 * model with history and weekly lists.
 */
package com.fenvatia.rope.common;

import com.fenvatia.rope.activity.upgrade.FotaState;
import com.fenvatia.rope.db.model.RopeDailyModel;

import java.util.List;

public class ModelHolders {

    /**
     * Wraps one boolean. The field is package-private with no accessor, so only code in this
     * package can read it.
     */
    public static class FlagHolder {
        boolean flag;

        public FlagHolder(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Declares no fields or methods, so instances carry nothing beyond their type.
     */
    public static class PlaceholderA {
    }

    /**
     * Pairs a count with a flag. Both fields are public, so the getters and setters are only
     * another route to the same values.
     */
    public static class CountFlagHolder {
        public int count;
        public boolean flag;

        public CountFlagHolder(int count, boolean flag) {
            this.count = count;
            this.flag = flag;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Pairs an upgrade progress value with its FotaState. The constructor takes both and accepts
     * any int and a null state.
     */
    public static class FotaStateHolder {

        private int progress;
        private FotaState fotaState;

        public FotaStateHolder(int progress, FotaState fotaState) {
            this.progress = progress;
            this.fotaState = fotaState;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public FotaState getFotaState() {
            return fotaState;
        }

        public void setFotaState(FotaState fotaState) {
            this.fotaState = fotaState;
        }
    }

    /**
     * Another empty type that declares no fields or methods.
     */
    public static class PlaceholderM {
    }

    /**
     * Holds two strings in order, first and second. Either may be null, since nothing is checked.
     */
    public static class StringPair {
        private String first;
        private String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }
    }

    /**
     * Empty, like the other placeholders.
     */
    public static class PlaceholderO {
    }

    /**
     * All fields are public and can be set directly. The constructors fill count, then index, then
     * tag, and leave the rest null or 0.
     */
    public static class ItemInfo {
        public int count;
        public int index;
        public String tag;
        public String label;
        public String detail;
        public String hint;

        /**
         * Only count is set; index stays 0 and every string field stays null.
         */
        public ItemInfo(int count) {
            this.count = count;
        }

        public ItemInfo(int count, int index) {
            this.count = count;
            this.index = index;
        }

        /**
         * The only constructor that sets tag. Label, detail and hint can be set only through
         * setters or the public fields.
         */
        public ItemInfo(int count, int index, String tag) {
            this.count = count;
            this.index = index;
            this.tag = tag;
        }


        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }

    /**
     * Bundles one RopeDailyModel with two lists of them. The constructor stores the given list
     * references as they are, so later changes to those lists show through the getters.
     */
    public static class DailySummary {
        private RopeDailyModel daily;
        private List<RopeDailyModel> history;
        private List<RopeDailyModel> weekly;

        public DailySummary(RopeDailyModel daily, List<RopeDailyModel> history, List<RopeDailyModel> weekly) {
            this.daily = daily;
            this.history = history;
            this.weekly = weekly;
        }

        public RopeDailyModel getDaily() {
            return daily;
        }

        public void setDaily(RopeDailyModel daily) {
            this.daily = daily;
        }

        public List<RopeDailyModel> getHistory() {
            return history;
        }

        public void setHistory(List<RopeDailyModel> history) {
            this.history = history;
        }

        public List<RopeDailyModel> getWeekly() {
            return weekly;
        }

        public void setWeekly(List<RopeDailyModel> weekly) {
            this.weekly = weekly;
        }
    }

    /**
     * Empty placeholder type.
     */
    public static class PlaceholderP {
    }

    public static class PlaceholderQ {
    }

    /**
     * Has the same fields, constructor and accessors as DailySummary but is a separate type, so
     * one cannot be passed where the other is expected.
     */
    public static class DailySnapshot {

        private RopeDailyModel daily;
        private List<RopeDailyModel> history;
        private List<RopeDailyModel> weekly;

        public DailySnapshot(RopeDailyModel daily, List<RopeDailyModel> history, List<RopeDailyModel> weekly) {
            this.daily = daily;
            this.history = history;
            this.weekly = weekly;
        }

        public RopeDailyModel getDaily() {
            return daily;
        }

        public void setDaily(RopeDailyModel daily) {
            this.daily = daily;
        }

        public List<RopeDailyModel> getHistory() {
            return history;
        }

        public void setHistory(List<RopeDailyModel> history) {
            this.history = history;
        }

        public List<RopeDailyModel> getWeekly() {
            return weekly;
        }

        public void setWeekly(List<RopeDailyModel> weekly) {
            this.weekly = weekly;
        }
    }

    /**
     * The field is package-private, but the public getter and setter give access from anywhere.
     */
    public static class ValueHolder {
        int value;

        public ValueHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Holds one public name with no accessors.
     */
    public static class NameHolder {
        public String name;

        public NameHolder(String name) {
            this.name = name;
        }
    }

    /**
     * Has only getters, so its values are fixed once constructed. The constructor's enable
     * argument fills enabled.
     */
    public static class SettingsInfo {
        private boolean enabled;
        private String deviceName;
        private boolean secure;
        private String token;
        private String account;

        public SettingsInfo(boolean enable, String deviceName, boolean secure, String token, String account) {
            this.enabled = enable;
            this.deviceName = deviceName;
            this.secure = secure;
            this.token = token;
            this.account = account;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public boolean isSecure() {
            return secure;
        }

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }
    }

    /**
     * Empty placeholder type, as is the next class.
     */
    public static class PlaceholderD {
    }

    public static class PlaceholderE {
    }

    /** Posted by RopeMainActivity when the Me tab is shown. */
    public static class MeTabShownEvent {
    }

    /** Refreshes the nickname and avatar of the Me tab. */
    public static class MeFragmentRefreshEvent {
    }

    /**
     * The rope connected or disconnected (posted by RopeConnectHelper).
     */
    public static class BleConnectEvent {
    }

    /**
     * A rope was connected from the search screen.
     */
    public static class ConnectSuccessEvent {
    }

    /**
     * The rope's battery is low.
     */
    public static class PowerLowEvent {
    }

    /**
     * The firmware upgrade file changed (red dots); the upgrade info is in LocalDeviceStore.
     */
    public static class UpgradeFileEvent {
    }

    /**
     * A course was added to My courses (CourseListModel.addMyCourse); the course list reloads.
     */
    public static class AddCourseEvent {
    }

    /** An exercise record was saved to the database. */
    public static class RowSavedHolder {
    }
}
