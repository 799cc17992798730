/*
 * Sends app usage analytics and error reports through the Umeng SDK (UMConfigure and
 * MobclickAgent) from a set of static methods. The event id strings those calls use live in the
 * nested EventIds interface. initialize must run first: it stores the Context that every onEvent
 * and reportError call here passes on, and it sets session length, crash capture and scenario
 * type. Thumbnail exposure is counted locally in two static fields, a per-tag count map and a
 * highest position. recordThumbnailTag and recordThumbnailPosition fill them, reportThumbnailStats
 * turns them into events, and resetThumbnailStats clears them. All state is static, so every
 * caller in the process shares it.
 */
package com.fenvatia.scale.logic.analytics;

import android.content.Context;
import android.util.SparseArray;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Used only through static members and holds no per-instance state, so one Context and one set of
 * thumbnail counters serve the whole process. The thumbnail counters are a SparseArray and a plain
 * int with no locking, so record, report and reset calls rely on callers keeping them on a single
 * thread.
 */
public class StatsHelper {

	/**
	 * Session continuation gap in seconds. initialize multiplies it by 1000, so 30 becomes 30000
	 * milliseconds for setSessionContinueMillis.
	 */
	private static final int SESSION_TIMEOUT = 30;

	/**
	 * Handed to UMConfigure.init as the application key, together with CHANNEL and SECRET_KEY. No
	 * other member reads it.
	 */
	private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
	/**
	 * Passed as the final argument of UMConfigure.init and read nowhere else in this class.
	 */
	private static final String SECRET_KEY = null;

	/**
	 * Channel name given to UMConfigure.init. It is a compile-time constant, so every build of
	 * this source reports under the same channel.
	 */
	private static final String CHANNEL = "qq";

    /**
     * Captured by initialize and passed to every MobclickAgent.onEvent and reportError call below.
     * It stays null until initialize runs, and the Context passed in is held for as long as the
     * class stays loaded. The thumbnail counters that follow live until resetThumbnailStats.
     * maxThumbnailPosition starts at 0 as an int field default. thumbnailTagCounts keeps each
     * tag's count as a decimal string in slot 1, beside the tag name in slot 0.
     */
    private static Context appContext;
    // 缩略图曝光的最大位置
    private static int maxThumbnailPosition;
    // 标签 id -> [标签名, 曝光次数]
    private static SparseArray<String[]> thumbnailTagCounts = new SparseArray<>();

	/**
	 * Configures the SDK at startup. Call it before any other method here, since the event and
	 * error senders read the Context it saves. A second call would replace the saved Context and
	 * run UMConfigure.init again.
	 */
	public static void initialize(Context context){
        // Stored first because the event methods read this field instead of taking a Context
        // parameter of their own.
        appContext = context;
		// Registers the app key, channel and secret with the SDK. The fourth argument is passed
		// through as the literal 1.
		UMConfigure.init(context, APP_KEY, CHANNEL, 1, SECRET_KEY);
		// Turns off the SDK's own uncaught-exception capture. Errors reach it from this class only
		// through reportError and reportWeightError.
		MobclickAgent.setCatchUncaughtExceptions(false);
		// The cast applies to SESSION_TIMEOUT before the multiplication, so the product is
		// computed in long. 30 seconds gives 30000L milliseconds, and a much larger timeout could
		// not overflow int arithmetic on the way.
		MobclickAgent.setSessionContinueMillis((long) SESSION_TIMEOUT * 1000);
		// Selects the SDK's normal scenario type for the Context passed to initialize.
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

    /**
     * Despite its name, it sends a plain counting event whose event id is pageName itself, through
     * MobclickAgent.onEvent with the saved Context. It does not call onPageStart; beginPage does
     * that. Because pageName becomes the event id, the exact string passed is what the analytics
     * side records.
     */
    public static void trackPageStart(String pageName) {
        MobclickAgent.onEvent(appContext, pageName);
    }

    /**
     * Sends one per-tag exposure event for reportThumbnailStats, its only caller. The count
     * arrives already formatted as a string from the stored entry. The parameter order is tagId,
     * count, tagName, which differs from the stored entry layout of name then count.
     */
    private static void reportThumbnailTagView(String tagId, String count, String tagName) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", tagId);
        map.put("name", tagName);
        map.put("__ct__", count);
        // All tags share this one event id and are told apart only by the tag and name attributes.
        // The count goes under the __ct__ key.
        MobclickAgent.onEvent(appContext, "c_community_hot_thumbnailtag_pv", map);
    }

    // 累计每个标签缩略图的曝光次数
    public static void recordThumbnailTag(int tagId, String tagName) {
        // Looks up the running entry for this tag. A missing tag starts at count one with the
        // supplied name. An existing tag keeps the name from its first call, so a later, different
        // tagName for the same id is ignored. Example: recordThumbnailTag(7, "run") twice leaves
        // entry ["run", "2"] under key 7.
        String[] entry = thumbnailTagCounts.get(tagId);
        if (entry == null) {
            entry = new String[]{tagName, "1"};
        } else {
            // The count is kept as a string, so each hit parses it, adds one and formats it back:
            // "2" becomes 3 and is stored as "3". Parsing cannot fail here, because the only
            // values ever written to this slot are the literal "1" and String.valueOf of an int.
            entry[1] = String.valueOf(Integer.valueOf(entry[1]).intValue() + 1);
        }
        // Needed so a new tag enters the map. For an existing tag the array was already changed in
        // place, and this put stores the same array again under the same key.
        thumbnailTagCounts.put(tagId, entry);
    }

    /**
     * Sends eventId with a single attribute, name, using the saved Context. eventId is passed
     * straight through, so any string is accepted, not only EventIds constants.
     */
    public static void trackEventWithName(String eventId, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        MobclickAgent.onEvent(appContext, eventId, map);
    }

    /**
     * Keeps only the highest position seen since the last reset, whatever order positions arrive
     * in. Values at or below the current maximum, including negatives, leave it unchanged.
     * Example: 3, then 9, then 6 leave 9.
     */
    public static void recordThumbnailPosition(int position) {
        maxThumbnailPosition = Math.max(position, maxThumbnailPosition);
    }

    /**
     * Clears both thumbnail counters together. reportThumbnailStats clears nothing itself, so
     * without this call a second report would resend the same tag counts and the same position
     * total.
     */
    public static void resetThumbnailStats() {
        thumbnailTagCounts.clear();
        maxThumbnailPosition = 0;
    }

    // 上报累计的标签缩略图曝光，超出前 4 个位置时再上报缩略图曝光数
    public static void reportThumbnailStats() {
        // Sends one event per recorded tag. SparseArray keeps its keys sorted, so keyAt and
        // valueAt walk tags in ascending id order, and index i refers to the same tag in both
        // calls. An empty map skips the loop and goes straight to the position check.
        int size = thumbnailTagCounts.size();
        for (int i = 0; i < size; i++) {
            String[] entry = thumbnailTagCounts.valueAt(i);
            // The int key is turned back into a string for the tag attribute. entry[1] is the
            // count and entry[0] the name, which matches the tagId, count, tagName parameter order
            // of reportThumbnailTagView.
            reportThumbnailTagView(String.valueOf(thumbnailTagCounts.keyAt(i)), entry[1], entry[0]);
        }
        // A maximum position of 4 or less, including the reset value 0, sends no position event.
        // Only a maximum of 5 or more reaches the code below.
        if (maxThumbnailPosition <= 4) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Counts the positions beyond the fourth and triples them. A maximum of 7 gives (7 - 4) *
        // 3 = 9, sent as "9"; a maximum of 5 gives 3.
        map.put("__ct__", String.valueOf((maxThumbnailPosition - 4) * 3));
        // Uses a different event id from the per-tag events, so position totals and tag totals are
        // reported separately. The per-tag events above are sent even when this part is skipped.
        MobclickAgent.onEvent(appContext, "c_community_hot_thumbnail_pv", map);
    }

    /**
     * Uses the same MobclickAgent.reportError call as reportError. The text differs only when weight is
     * positive.
     */
    public static void reportWeightError(String message, float weight) {
        StringBuffer buffer = new StringBuffer();
        // Only a weight strictly above zero takes the formatted branch. Zero, negative values and
        // NaN, for which the comparison is false, fall to the else branch and report message
        // unchanged.
        if (weight > 0.0F) {
            // Appends B_SCALE_DATAERROR, then " weight:" followed by the float in Float.toString
            // form, then a space and the message. Example: weight 62.5f and message "spike" give
            // "b_scale_dataerror weight:62.5 spike".
            StringBuffer errorMessage = buffer.append(EventIds.B_SCALE_DATAERROR).append(" weight:" + weight).append(" " + message);
            // The event id string here is part of the error text, not a separate event, so the SDK
            // receives one combined string through reportError.
            MobclickAgent.reportError(appContext, errorMessage.toString());
        } else {
            MobclickAgent.reportError(appContext, message);
        }
    }

    /**
     * Forwards message unchanged to MobclickAgent.reportError with the saved Context, so
     * initialize has to have run first.
     */
    public static void reportError(String message) {
        new StringBuffer();
        MobclickAgent.reportError(appContext, message);
    }

    /**
     * Marks the start of a named page. Unlike the other senders, it passes no Context. It pairs
     * with endPage called with the same pageName string.
     */
    public static void beginPage(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Counterpart of beginPage. Pass the same pageName string that opened the page.
     */
    public static void endPage(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

	/**
	 * Event id constants. Interface fields are implicitly public static final, and these String
	 * literals are compile-time constants, so callers compile the literal value into their own
	 * code. A changed value reaches other classes only after they are recompiled. Most ids start
	 * with c_; a few start with e_, b_ or ble_.
	 */
	public interface EventIds {

        String INFO_AUTO="c_info_auto";
        String INFO_SHARE = "c_info_share";
        /**
         * The value ends in uppercase QQ, while the other share ids in this run are lowercase.
         * Java compares strings case-sensitively, so this exact spelling is the id.
         */
        String INFO_SHARE_QQ = "c_info_share_QQ";
        String INFO_SHARE_WEIBO = "c_info_share_weibo";
        String INFO_SHARE_WEIXIN = "c_info_share_weixin";
        /**
         * The value is spelled friendcirlce, unlike the friendcircle in
         * CHALLENGE_SHARE_FRIENDCIRCLE and INFO_6_SHARE_WALK_FRIENDCIRCLE, so the two spellings
         * are distinct ids.
         */
        String INFO_SHARE_FRIENDCIRLCE = "c_info_share_friendcirlce";
        String INFO_WEIGHTTREND = "c_info_weighttrend";
        /**
         * This prefix and INFO_INFO_PREFIX_2 hold the same value, which ends in an underscore and
         * needs a suffix to form a full id. For example, appending 4_1 gives c_info_info_4_1, the
         * value of INFO_INFO_4_1.
         */
        String INFO_INFO_PREFIX_1 = "c_info_info_";
        /**
         * Identical to INFO_INFO_PREFIX_1, so ids built from either prefix come out the same.
         */
        String INFO_INFO_PREFIX_2 = "c_info_info_";
        /**
         * The three walk ids split target setting, looking and starting into separate counts.
         */
        String INFO_SET_WALKTARGET = "c_info_set_walktarget";
        String INFO_SET_WALKLOOK = "c_info_set_walklook";
        String INFO_SET_WALKSTART = "c_info_set_walkstart";
        String HOME_BRIEFREPORT_BIGICON="c_home_briefreport_bigicon";


        String HOME_BRIEFREPORT_PV="c_home_briefreport_pv";//简报曝光
        String HOME_BRIEFREPORT_EDIT="c_home_briefreport_edit";//编辑点击
        String HOME_BRIEFREPORT_PLUS="c_home_briefreport_plus";//加号点击
        String HOME_BRIEFREPORT_SUB="c_home_briefreport_sub";//减号点击
        String HOME_BRIEFREPORT_LEFT="c_home_briefreport_left";//向左划点击
        String HOME_BRIEFREPORT_RIGHT="c_home_briefreport_right";//向右划点击
        /**
         * DAY, WEEK, MONTH and YEAR give one id per range chosen on the brief report, so each
         * choice is counted apart.
         */
        String HOME_BRIEFREPORT_DAY="c_home_briefreport_day";//天点击
        String HOME_BRIEFREPORT_WEEK="c_home_briefreport_week";//周点击
        String HOME_BRIEFREPORT_MONTH="c_home_briefreport_month";//月点击
        String HOME_BRIEFREPORT_YEAR="c_home_briefreport_year";//年点击

        //***********************产品提供埋点***************************
        String RIGHTBAR="c_rightbar";//首页右滑功能栏点击
        /**
         * Like RIGHTBAR just above, this id belongs to the block headed as product-supplied
         * points, which runs until the next header.
         */
        String REGIST_NOVICEGUIDE="c_regist_noviceguide";//首页新手指引点击
        String HOME_ADVERTISINGPOPUPS="c_home_advertisingpopups";//首页广告弹窗曝光
        String COMMUNITY="c_community";//运营页曝光
        String SD_DIET_CSEARCH="c_sd_diet_csearch";//饮食搜索
        String SET_REMIND_SPORT_OFF="c_set_remind_sport_off";//至少运动提醒关
        String SET_REMIND_SPORT_ON="c_set_remind_sport_on";//至少运动提醒开
        /**
         * The value ends with a space after bind. That space is part of the id, so it differs from
         * c_set_device_bind without it.
         */
        String SET_DEVICE_BIND="c_set_device_bind ";//设备绑定和疏忽
        String SET_SET_CLEAR="c_set_set_clear";//设置里缓存清空
        String SET_SET_SCAN="c_set_set_scan";//测量点击

        /**
         * The base c_set id, which the many c_set_ ids around it extend.
         */
        String SET="c_set";//我的页面
        String SET_JIN="c_set_jin";//斤点击
        String SET_KG="c_set_kg";//千克点击
        String SET_BANG="c_set_bang";//用户绑定秤点击
        /**
         * SET_ON and SET_OFF carry no description; only their values distinguish them.
         */
        String SET_ON="c_set_on";
        String SET_OFF="c_set_off";
        String SET_REMIND="c_set_remind";//提醒点击
        String SET_ZILIAO="c_set_ziliao";//资料点击
        String SET_FAMILY="c_set_family";//家庭成员点击
        String SET_TARGET="c_set_target";//目标点击
        String SET_DAKALIST="c_set_dakalist";//打卡列表点击
        String SET_FOLLOWER="c_set_follower";//粉丝列表点击
        String SET_FOLLOW="c_set_follow";//关注列表点击
        String SET_HEADPART="c_set_headpart";//个人信息点击
        String SET_DAKALIST_ZILIAO="c_set_dakalist_ziliao";//资料卡头像点击
        String SET_DAKALIST_ADDBACKPIC="c_set_dakalist_addbackpic";//打卡列表添加背景点击
        String SET_DAKALIST_ADDBACKPIC_SUCC="c_set_dakalist_addbackpic_succ";//打卡列表添加背景成功
        String SET_ZILIAO_NAME="c_set_ziliao_name";//用户名点击
        String SET_ZILIAO_HEIGHT="c_set_ziliao_height";//身高点击
        String SET_ZILIAO_AGE="c_set_ziliao_age";//年龄点击

        /**
         * The click and close ids of the advertising popup are separate from
         * HOME_ADVERTISINGPOPUPS above, so exposure, click and close are three counts.
         */
        String HOME_ADVERTISINGPOPUPS_CLICK="c_home_advertisingpopups_click";//广告弹窗点击
        String HOME_ADVERTISINGPOPUPS_CLOSE="c_home_advertisingpopups_close";//广告弹窗关闭点击
        String HOME_SAVEWEIGHT="c_home_saveweight";//保存体重弹窗
        String HOME_SAVEWEIGHT_Y="c_home_saveweight_y";//保存体重弹窗保存
        String HOME_SAVEWEIGHT_N="c_home_saveweight_n";//保存体重弹窗放弃


        //*********************咨询取舍*********************
        String INFO_BFI="c_info_bfi";//内脏脂肪指数
        /**
         * Each body metric in this block has its own id, so a view of one metric is never counted
         * under another.
         */
        String INFO_OBESITYLEVEL="c_info_obesitylevel";//肥胖等级指数
        String INFO_NORMALWEIGHT="c_info_normalweight";//标准体重
        String INFO_PHYSICALDATA_SHARE="c_info_physicaldata_share";//身体数据docter微信分享给朋友
        String INFO_13_FOOD_RECORD="c_info_13_food_record";//记饭页面点击
        String INFO_BODYTYPE="c_info_bodytype";//体型评估
        String INFO_FATWEIGHT="c_info_fatweight";//脂肪体重
        String INFO_WITHOUTFATWEIGHT="c_info_withoutfatweight";//非脂肪体重点击
        String INFO_13_FOOD_1="c_info_13_food_1";//餐记饭点击
        /**
         * INFO_13_FOOT_2 to _4 use foot in both name and value, while INFO_13_FOOD_1 uses food.
         * Each constant matches its own value, so callers must use the constant rather than retype
         * the string.
         */
        String INFO_13_FOOT_2="c_info_13_foot_2";//减糖页面点击
        String INFO_13_FOOT_3="c_info_13_foot_3";//增瘦页面点击
        String INFO_13_FOOT_4="c_info_13_foot_4";//突破页面点击
        String INFO_14_SPORTS_1="c_info_14_sports_1";//锻炼方案点击
        /**
         * Same value as CHALLENGE_SHARE_WEIXIN_2 further down, so events sent through either
         * constant arrive as one id.
         */
        String CHALLENGE_SHARE_WEIXIN="c_challenge_share_weixin";//勋章墙分享到朋友


        String SD_ADDSPORT="c_sd_addsport";//+ 添加运动 添加运动
        String SD_SPORT_CSEARCH="c_sd_sport_csearch";//运动中搜索关键字
        /**
         * Breakfast, lunch, dinner and snack additions each have their own id, and
         * SD_DIET_ADD_CANCEL counts leaving without adding.
         */
        String SD_ADDBREAKFAST="c_sd_addbreakfast";//添加饮食记录 - 早餐
        String SD_ADDLUNCH="c_sd_addlunch";//添加饮食记录 - 午餐
        String SD_ADDDINNER="c_sd_adddinner";//添加饮食记录 - 晚餐
        String SD_ADDSNACK="c_sd_addsnack";//添加饮食记录 - 加餐
        String SD_DIET_ADD_CANCEL="c_sd_diet_add_cancel";//添加饮食 取消

        String HOME="c_home";//首页进入
        String COMMUNITY_HOT_REFRESH="c_community_hot_refresh";//下拉刷新
        String HG_NEWPERSON="c_hg_newperson";//新秀模块点击
        String HG_NEWPERSON_MORE="c_hg_newperson_more";//更多新秀点击
        /**
         * The HG ids from here describe community punch-in actions. More and pull-up variants
         * exist separately for the newcomer and hot-person lists.
         */
        String HG_OWNER_RECORD="c_hg_owner_record";//"提交打卡命令时的打卡记录 "
        String HG_OWNER_UNREAD="c_hg_owner_unread";//"未读消息提示条 "
        String HG_HOTPERSON_MORE_CP="c_hg_hotperson_more_cp";//不久新晋热人中的参评点击 "
        String HG_NEWPERSON_MORE_CP="c_hg_newperson_more_cp";//更多新秀人中的参评点击 "
        String HG_HOTPERSON_MORE_DK="c_hg_hotperson_more_dk";//不久新晋热人中的打卡点击 "
        String HG_NEWPERSON_MORE_DK="c_hg_newperson_more_dk";//更多新秀人中的打卡点击 "
        String HG_XIANGQING_HEADPIC="c_hg_xiangqing_headpic";//点击打卡的相册获取的图 "
        String HG_XIANGQING_RPHEADPIC="c_hg_xiangqing_rpheadpic";//点击被回复评论者的头像 "
        String HG_DETAILPAGE_ZAN_HEAD="c_hg_detailpage_zan_head";// "打卡成功页面点赞头像，现在有用户打卡成功就会出头像吗？ "
        String HG_DETAILPAGE_ZAN_MORE="c_hg_detailpage_zan_more";//打卡成功页面点赞头像右侧的“。。。”"
        String HG_DETAILPAGE_ZAN_MORE_HEAD="c_hg_detailpage_zan_more_head";//打卡成功页面点赞列表头像 "
        String HG_OTHERHP_CLICKPIC="c_hg_otherhp_clickpic";//首页里别人打卡内容曝光次数 "
        String HG_HOTPERSON_MORE_PULLUP="c_hg_hotperson_more_pullup";//不久新晋热人下拉 "
        String HG_NEWPERSON_MORE_PULLUP="c_hg_newperson_more_pullup";//更多新秀上拉 "
        String HG_NEWPERSON_PULLUP="c_hg_newperson_pullup";//首页新秀下拉 "
        String HG_OWNER_RECORD_SUCC="c_hg_owner_record_succ";//端上发送统计的点击提交命令的打卡次数 "
        /**
         * The like and reply ids count clicks without carrying the target item, because the
         * constant is only the event name.
         */
        String HG_ZAN="c_hg_zan";//点击的赞的次数。 "
        String HG_REPLY="c_hg_reply";//点击的回复次数 "
        String HG_XIANGQING_SLIDE="c_hg_xiangqing_slide";//点击某项慢走砸满框项 "
        String HG_PV="c_hg_pv";//一区曝光 "
        String HG_FOLLOW_PV="c_hg_follow_pv";//关注曝光 "
        String COMMUNITY_FOLLOWPAGE_REFRESH="c_community_followpage_refresh";//关注页面下拉刷新 "
        /**
         * Carries no description, unlike its neighbours in this block.
         */
        String HG_UNREADPAGE_PV="c_hg_unreadpage_pv";

        String SET_ZILIAO_QIANMING="c_set_ziliao_qianming";//点击个性签名
        String SET_SET="c_set_set";//设置
        String SET_SET_ACOUNT="c_set_set_acount";//账号设置查看
        String SET_SET_RESETDATA="c_set_set_resetdata";//重置运动饮食数据
        String SET_SET_HELP="c_set_set_help";//帮助
        String SET_SET_FEEDBACK="c_set_set_feedback";//意见反馈
        String SET_SET_ABOUTUS="c_set_set_aboutus";//关于我们
        String SET_SET_EXITLOGIN="c_set_set_exitlogin";//退出登录

        /**
         * These e_ ids stand apart from the c_ ids by prefix. Their descriptions follow a
         * connection from scanning to success or failure.
         */
        String E_SCANNING="e_scanning";//扫描
        String E_BEGINCONNECT="e_beginconnect";//开始连接
        String E_CON_SUCC="e_con_succ";//连接成功
        String E_CON_FAIL="e_con_fail";//连接失败
        /**
         * Not sent as an event id by the methods above. reportWeightError puts it at the start of
         * an error text instead.
         */
        String B_SCALE_DATAERROR="b_scale_dataerror";

        /**
         * Family actions get one id each: switching to self, switching to another member, adding,
         * adding a visitor, editing and deleting.
         */
        String SET_FAMILY_OWNER="c_set_family_owner";//家庭切换个人身份
        String SET_FAMILY_OTHERMEMBER="c_set_family_othermember";//家庭切换家庭成员身份
        String SET_FAMILY_ADDMEMBER="c_set_family_addmember";//添加成员
        String SET_FAMILY_VISITOR="c_set_family_visitor";//添加访客
        String SET_FAMILY_EDIT="c_set_family_edit";//编辑家庭成员
        String SET_FAMILY_DELETEMEMBER="c_set_family_deletemember";//删除家庭成员

        /**
         * Another e_ id, declared apart from the connection ids above.
         */
        String E_CHENGZHONG="e_chengzhong";//成功测试体重

        //**********部落********
        String HG="c_hg";//部落
        /**
         * VIDEO and the HG ids that follow in this block have short descriptions or none.
         */
        String VIDEO="c_video";//视频打卡
        String HG_OWNER="c_hg_owner";//自己打卡页
        String HG_PUNCHCLOCK="c_hg_punchclock";//点击发打卡
        String HG_HOTPERSON="c_hg_hotperson";
        String HG_HOTPERSON_MORE="c_hg_hotperson_more";
        String HOME_BMI="c_home_bmi";
        /**
         * Ranks 1 to 4 each have a base id (HG_RANK_n further down), a HEAD id and a PIC id. The
         * number in each name matches the number in its value for all of them.
         */
        String HG_RANK_1_HEAD="c_hg_rank_1_head";
        String HG_RANK_1_PIC="c_hg_rank_1_pic";
        String HG_RANK_2_HEAD="c_hg_rank_2_head";
        String HG_RANK_2_PIC="c_hg_rank_2_pic";
        String HG_RANK_3_HEAD="c_hg_rank_3_head";
        String HG_RANK_3_PIC="c_hg_rank_3_pic";
        String HG_RANK_4_HEAD="c_hg_rank_4_head";
        String HG_RANK_4_PIC="c_hg_rank_4_pic";
        /**
         * Tag groups 1 to 4 each come as a base, a _dk id and a _pic id, laid out the same way as
         * the rank ids.
         */
        String HG_TAGGROUP_1="c_hg_taggroup_1";
        String HG_TAGGROUP_1_DK="c_hg_taggroup_1_dk";
        String HG_TAGGROUP_1_PIC="c_hg_taggroup_1_pic";
        String HG_TAGGROUP_2="c_hg_taggroup_2";
        String HG_TAGGROUP_2_DK="c_hg_taggroup_2_dk";
        String HG_TAGGROUP_2_PIC="c_hg_taggroup_2_pic";
        String HG_TAGGROUP_3="c_hg_taggroup_3";
        String HG_TAGGROUP_3_DK="c_hg_taggroup_3_dk";
        String HG_TAGGROUP_3_PIC="c_hg_taggroup_3_pic";
        String HG_TAGGROUP_4="c_hg_taggroup_4";
        String HG_TAGGROUP_4_DK="c_hg_taggroup_4_dk";
        String HG_TAGGROUP_4_PIC="c_hg_taggroup_4_pic";

        //********************咨询*****************
        String INFO_PV="c_info_pv";//进入咨询页
        /**
         * Closing is counted apart from INFO_PV, so entries and exits of the info page are two
         * ids.
         */
        String INFO_CLOSE="c_info_close";//关闭咨询
        String INFO_HOTGROUP="c_info_hotgroup";//进入部落
        String INFO_BMI="c_info_bmi";//进入bmi
        String INFO_FAT="c_info_fat";//进入脂肪
        String INFO_MUSCLE="c_info_muscle";//进入肌肉

        //*************部落活动页****************
        String HG_TAGSPAGE_PV="c_hg_tagspage_pv";//活动页也曝光
        /**
         * The page-view ids for the tags page, detail page and home page are separate, so each
         * screen's exposure is its own count.
         */
        String HG_XIANGQINGPAGE_PV="c_hg_xiangqingpage_pv";//打卡页
        String HG_HOMEPAGE_PV="c_hg_homepage_pv";//打卡首页页
        String HG_PUNCHCLOCK_TAKEPIC="c_hg_punchclock_takepic";//发打卡拍照点击
        String HG_PUNCHCLOCK_ALBUM="c_hg_punchclock_album";//发打卡相册点击
        String HG_PUNCHCLOCK_CANCEL="c_hg_punchclock_cancel";//发打卡中途取消
        /**
         * The TAKEPIC and ALBUM ids come in parallel pairs for finish, send and send network
         * error, so each step is counted separately for camera and album sources.
         */
        String HG_PUNCHCLOCK_TAKEPIC_FINISH="c_hg_punchclock_takepic_finish";//发打卡拍完点击
        String HG_PUNCHCLOCK_ALBUM_FINISH="c_hg_punchclock_album_finish";//发打卡相册点击
        String HG_PUNCHCLOCK_TAKEPIC_SEND="c_hg_punchclock_takepic_send";//发打卡拍完点击
        String HG_PUNCHCLOCK_ALBUM_SEND="c_hg_punchclock_album_send";//发打卡相册点击
        String HG_PUNCHCLOCK_TAKEPIC_SEND_NETERROR="c_hg_punchclock_takepic_send_neterror";//发打卡拍完点击
        String HG_PUNCHCLOCK_ALBUM_SEND_NETERROR="c_hg_punchclock_album_send_neterror";//发打卡相册点击
        String HG_PUNCHCLOCK_SUCC="c_hg_punchclock_succ";//打卡成功点击
        /**
         * The share id counts opening the share action, and the four that follow count each target
         * chosen.
         */
        String HG_PIC_SHARE="c_hg_pic_share";//打卡详情页图分享
        String HG_PIC_SHARE_WXFRIEND="c_hg_pic_share_wxfriend";//打卡详情页微信好友
        String HG_PIC_SHARE_WXCIRCLE="c_hg_pic_share_wxcircle"; //打卡详情页微信朋友圈
        String HG_PIC_SHARE_QQ="c_hg_pic_share_qq";//打卡详情页qq
        String HG_PIC_SHARE_WEIBO="c_hg_pic_share_weibo";//打卡详情页微博
        String HG_PUNCHCLOCK_7DAY_SUCC="c_hg_punchclock_7day_succ";//持续七天打卡点击
        String HG_GREATMAN_HEAD="c_hg_greatman_head";//推荐关注头像点击
        String HG_GREATMAN_PIC="c_hg_greatman_pic";//推荐关注打卡点击
        String HG_WEEKHOTPIC="c_hg_weekhotpic";//本周最热
        /**
         * Base ids for ranks 1 to 4, matching the HEAD and PIC ids declared earlier.
         */
        String HG_RANK_1="c_hg_rank_1";//庆祝部落
        String HG_RANK_2="c_hg_rank_2";//忙内不空肚
        String HG_RANK_3="c_hg_rank_3";//无糖学园
        String HG_RANK_4="c_hg_rank_4";//突破30

        //*************咨询一期**********
        String HOME_BMR="c_home_bmr";//基础代谢
        String INFO_INFO_4_MORE="c_info_info_4_more";//更多营养知识点击
        /**
         * QQ is uppercase in this value, as in INFO_SHARE_QQ, while the other three share targets
         * here are lowercase.
         */
        String INFO_NEWS_SHARE_QQ="c_info_news_share_QQ";//分享到QQ
        String INFO_NEWS_SHARE_WEIBO="c_info_news_share_weibo";//分享到微博
        String INFO_NEWS_SHARE_WXCIRCLE="c_info_news_share_wxcircle";//分享到朋友圈
        String INFO_NEWS_SHARE_WXFRIEND="c_info_news_share_wxfriend";//分享到微信好友

        String INFO_FAILWALK="c_info_failwalk";//走路失败分享
        String INFO_17_CHALLENGE="c_info_17_challenge";//挑战
        String CHALLENGE_SHARE_QQ="c_challenge_share_QQ";//挑战QQ
        String CHALLENGE_SHARE_FRIENDCIRCLE="c_challenge_share_friendcircle";//挑战朋友圈
        /**
         * Same string as CHALLENGE_SHARE_WEIXIN, so both constants report one id.
         */
        String CHALLENGE_SHARE_WEIXIN_2="c_challenge_share_weixin";//挑战微信
        String CHALLENGE_SHARE_WEIBO="c_challenge_share_weibo";//挑战微博
        String INFO_16_SPORTDIET="c_info_16_sportdiet";//运动饮食
        String INFO_15_WEIGHTTARGET="c_info_15_weighttarget";//减重目标


        /**
         * Three separate reminder ids, one per meal named in the descriptions.
         */
        String SET_REMIND_9="c_set_remind_9";//早餐后
        String SET_REMIND_13="c_set_remind_13";//午餐后
        String SET_REMIND_19="c_set_remind_19";//晚餐后
        String SET_SET_ABOUTUS_OFFICEWEBSITE="c_set_set_aboutus_officewebsite";//官方网站
        String SET_SET_ABOUTUS_WEIBO="c_set_set_aboutus_weibo";//官方微博
        String SET_SET_ABOUTUS_WEIXIN="c_set_set_aboutus_weixin";//官方微信
        String SET_SET_ABOUTUS_UPDATE="c_set_set_aboutus_update";//检测更新
        /**
         * Binding QQ and binding Weibo from account settings are separate ids, and
         * SET_SET_ACOUNT_BANGKEEP adds a third later.
         */
        String SET_SET_ACOUNT_BANGQQ="c_set_set_acount_bangqq";//账号设置绑定qq
        String SET_SET_ACOUNT_BANGWEIBO="c_set_set_acount_bangweibo";//账号设置绑定微博

        /**
         * CONN is the failure page itself, and each cause below it is a separate id.
         */
        String CONN="c_conn";//连接秤失败页
        String CONN_BTCLOSE="c_conn_btclose";//蓝牙未开启
        String CONN_BTCLOSE_CONTACT="c_conn_btclose_contact";//蓝牙未开启联系客服
        String CONN_SYSVERLOW="c_conn_sysverlow";//手机系统过低
        String INFO_BONE="c_info_bone";//骨量
        String INFO_BMR="c_info_bmr";//基础代谢
        String INFO_WATER="c_info_water";//水分
        String INFO_PROTEIN="c_info_protein";//蛋白质
        String INFO_VISFAT="c_info_visfat";//内脏脂肪
        String INFO_AGE="c_info_age";//身体年龄
        /**
         * The share walk ids follow the same pattern as the other share groups: one base id plus
         * one per target.
         */
        String INFO_11_HOTGROUP2="c_info_11_hotgroup2";//完整部落
        String INFO_6_SHARE_WALK="c_info_6_share_walk";//慢走成功分享
        String INFO_6_SHARE_WALK_QQ="c_info_6_share_walk_QQ";//慢走成功分享QQ
        String INFO_6_SHARE_WALK_WEIBO="c_info_6_share_walk_weibo";//慢走成功分享微博
        String INFO_6_SHARE_WALK_WEIXIN="c_info_6_share_walk_weixin";//慢走成功分享微信
        String INFO_6_SHARE_WALK_FRIENDCIRCLE="c_info_6_share_walk_friendcircle";//慢走成功分享朋友圈
        String INFO_9_VIDEO="c_info_9_video";//中间视频广告点击
        String INFO_12_RECOMMENDED_1="c_info_12_recommended_1";//左侧菜单“广告”点击
        String INFO_12_RECOMMENDED_2="c_info_12_recommended_2";//左侧菜单“礼品”点击
        /**
         * Despite the _2_ALT name, its value is c_info_14_sports_1, identical to INFO_14_SPORTS_1
         * and not to INFO_14_SPORTS_2.
         */
        String INFO_14_SPORTS_2_ALT ="c_info_14_sports_1";
        String INFO_14_SPORTS_2="c_info_14_sports_2";//完成页分享
        String INFO_14_SPORTS_3="c_info_14_sports_3";//进入页推荐方案点击
        /**
         * Knowledge ids 1 to 4 split ad clicks from content clicks on two screens, with
         * INFO_KNOWLEDGE_MORE as a separate more link.
         */
        String INFO_KNOWLEDGE_1="c_info_knowledge_1";//成功页营养广告点击
        String INFO_KNOWLEDGE_2="c_info_knowledge_2";//成功页营养点击
        String INFO_KNOWLEDGE_3="c_info_knowledge_3";//消耗列表营养广告点击
        String INFO_KNOWLEDGE_4="c_info_knowledge_4";//消耗列表营养点击
        String INFO_KNOWLEDGE_MORE="c_info_knowledge_more";//更多营养点击
        String INFO_INFO_4_1="c_info_info_4_1";//营养知识1点击
        String INFO_INFO_4_2="c_info_info_4_2";//营养知识2点击
        String INFO_INFO_4_3="c_info_info_4_3";//营养知识3点击

        String HOME_BONE="c_home_bone";//骨量
        /**
         * SD_SPORT_ADD and SD_DIET_ADD count confirmed additions, while SD_ADDSPORT and the meal
         * ids above count the start of adding.
         */
        String SD_SPORT_ADD="c_sd_sport_add";//运动 确定添加 添加运动确定
        String SD_DIET_ADD="c_sd_diet_add";//饮食 确定添加 添加饮食确定
        String SD_BRIEFREPORT="c_sd_briefreport";//首页简报页 简报曝光
        String SD_BRIEFREPORT_DIET="c_sd_briefreport_diet";//首页简报页 饮食引导点击
        String SD_BRIEFREPORT_SPORT="c_sd_briefreport_sport";//首页简报页 运动引导点击
        String SD_BRIEFREPORT_WALK="c_sd_briefreport_walk";//首页简报页 慢走引导点击
        String SD_BRIEFREPORT_DETAIL="c_sd_briefreport_detail";//首页简报页 详情点击
        String SD_SPORT_CLIST_SUCC="c_sd_sport_clist_succ";//运动列表展开/收起
        /**
         * Hot-pick and search successes for sport are separate ids, and diet has a matching trio
         * just below.
         */
        String SD_SPORT_CHOTSEACH_SUCC="c_sd_sport_chotseach_succ";//热门点击修改 成功
        String SD_SPORT_CSEACH_SUCC="c_sd_sport_cseach_succ";//运动搜索成功
        String SD_DIET_CLIST_SUCC="c_sd_diet_clist_succ";//饮食列表展开／收起 出现Tab
        /**
         * Carries no description; it mirrors SD_SPORT_CHOTSEACH_SUCC for the diet list.
         */
        String SD_DIET_CHOTSEACH_SUCC="c_sd_diet_chotseach_succ";
        String SD_DIET_CSEACH_SUCC="c_sd_diet_cseach_succ";
        String SD_UNRECORD="c_sd_unrecord";//不记录卡片点击
        /**
         * Both diet recommendation ids for adding a food share the same description, but their
         * values differ by the _succ suffix.
         */
        String SD_DIETRECOMMEND="c_sd_dietrecommend";//饮食建议页曝光
        String SD_DIETRECOMMEND_CALSORT="c_sd_dietrecommend_calsort";//点击数值排序
        String SD_DIETRECOMMEND_NUTRITION="c_sd_dietrecommend_nutrition";//点击营养元素排序
        String SD_DIETRECOMMEND_ADD="c_sd_dietrecommend_add";//点击添加建议食物
        String SD_DIETRECOMMEND_ADD_SUCC="c_sd_dietrecommend_add_succ";//点击添加建议食物


        //***********一键关注
        String HG_ONEKEY_FOLLOW_SHOW="c_hg_onekey_follow_show";//"一键关注曝光 登录后推荐关注的页面弹出来
        /**
         * The one-key follow ids separate accept, close, partial uncheck and select all, so each
         * choice in that dialog is counted on its own.
         */
        String HG_ONEKEY_FOLLOW_YES="c_hg_onekey_follow_yes";//"点击一键关注 "
        String HG_ONEKEY_FOLLOW_X="c_hg_onekey_follow_x";//点击页面的×"
        String HG_ONEKEY_FOLLOW_UNCHECKPART="c_hg_onekey_follow_uncheckpart";//点击反选 "
        String HG_ONEKEY_FOLLOW_UNCHECKALL="c_hg_onekey_follow_uncheckall";//全选"
        /**
         * The _1_9 suffix is part of these login values and must be kept exactly.
         */
        String LOGIN_WEIBO_1_9="c_login_weibo_1_9";//微博登陆"
        String LOGIN_1_9="c_login_1_9";//登陆"
        /**
         * Each connection failure cause here has a matching _CONTACT id, as CONN_BTCLOSE and
         * CONN_SYSVERLOW do, so the failure and the contact action are counted apart.
         */
        String CONN_SYSVERLOW_CONTACT="c_conn_sysverlow_contact";//手机系统过低联系客服
        String CONN_NOTDETECT="c_conn_notdetect";//未检测到体脂秤
        String CONN_NOTDETECT_CONTACT="c_conn_notdetect_contact";//未检测到体脂秤联系客服
        String CONN_TOOFAR="c_conn_toofar";//离秤太远
        String CONN_TOOFAR_CONTACT="c_conn_toofar_contact";//离秤太远联系客服
        String CONN_OTHERERROR="c_conn_othererror";//其他未知错误
        String CONN_OTHERERROR_CONTACT="c_conn_othererror_contact";//其他未知错误联系客服
        /**
         * Comment reminder on and off are two ids rather than one id with a state attribute.
         */
        String SET_REMIND_COMMENTS_ON="c_set_remind_comments_on";//评论开关开启
        String SET_REMIND_COMMENTS_OFF="c_set_remind_comments_off";//评论开关关闭
        String HG_FOLLOW="c_hg_follow";//"关注数"
        /**
         * Follow additions are split by the area where they happen: detail, verified-user area,
         * recommendations, followers and the detail page.
         */
        String HG_FOLLOW_ADD_XIANGQING="c_hg_follow_add_xiangqing";//"关注页打卡区域添加关注"
        String HG_FOLLOW_ADD_GREATMAN="c_hg_follow_add_greatman";//"关注页带V用户区域添加关注"
        String HG_FOLLOW_ADD_RECOMMEND="c_hg_follow_add_recommend";//"关注页添加推荐关注"
        String HG_FOLLOW_ADD_FOLLOWER="c_hg_follow_add_follower";//"关注页添加粉丝页的关注"
        String HG_FOLLOW_PIC="c_hg_follow_pic";//"关注页打卡内容被动曝光"
        String HG_FOLLOW_ZAN="c_hg_follow_zan";//"关注页赞"
        String HG_FOLLOW_PINGLUN="c_hg_follow_pinglun";//"关注页评论"
        String HG_FOLLOW_ADD_XIANGQINGPAGE="c_hg_follow_add_xiangqingpage";//"打卡详情页添加关注"
        String HG_XIANGQING_FOLLOW="c_hg_xiangqing_follow";//"打卡详情添加的关注"打卡详情添加的打卡详情的关注数
        String HG_XIANGQING_FOLLOWER="c_hg_xiangqing_follower";//"打卡详情添加的粉丝"打卡详情添加的打卡详情的粉丝数
        String HG_OWNER_RECORD_FOLLOW="c_hg_owner_record_follow";//"跳转关注页面" 打卡首页头像点击的关注按钮
        String HG_OWNER_RECORD_FOLLOWER="c_hg_owner_record_follower";//"跳转粉丝页按钮"打卡首页头像点击的粉丝按钮
        String HG_FOLLOW_ADD_FOLLOW="c_hg_follow_add_follow";//"我的关注页"
        /**
         * The pair splits display with and without a scale into two ids.
         */
        String SD_SHOW_WEIGHER="c_sd_show_weigher";//"有称显示"
        String SD_SHOW_NOWEIGHER="c_sd_show_noweigher";//"无称显示"
        String SD_DELETE="c_sd_delete";//"删除"
        String HOME_FAT="c_home_fat";//"体脂"
        /**
         * The wordgroup share values keep QQ uppercase in the last one, like the other QQ share
         * ids.
         */
        String WORDGROUP_DETAILPAGE_SHARE_WEIBO="c_wordgroup_detailpage_share_weibo";
        String WORDGROUP_DETAILPAGE_SHARE_WXCIRCLE="c_wordgroup_detailpage_share_wxcircle";
        String WORDGROUP_DETAILPAGE_SHARE_WXFRIEND="c_wordgroup_detailpage_share_wxfriend";
        String WORDGROUP_DETAILPAGE_SHARE_QQ="c_wordgroup_detailpage_share_QQ";

        /**
         * Network and server upload failures are two separate ids, so each cause is counted on its
         * own.
         */
        String WEIGHTPOST_ERROR_NET="c_weightpost_error_net";//"上传解析失败错误次数：网络问题"
        String WEIGHTPOST_ERROR_SERVER="c_weightpost_error_server";//"上传解析失败错误次数：服务器返回问题"

        /**
         * A prefix ending in an underscore. It needs a suffix appended before it is a full id.
         */
        String WORDGROUP_DETAILPAGE_RELATIVEPAGE_PREFIX="c_wordgroup_detailpage_relativepage_";
        String WORDGROUP_TOPIC_1="c_wordgroup_topic_1";
        /**
         * Appending 2 to this prefix gives exactly the value of WORDGROUP_TOPIC_2, so an id built
         * from the prefix and the numbered constant name the same event.
         */
        String WORDGROUP_TOPIC_PREFIX="c_wordgroup_topic_";
        String WORDGROUP_TOPIC_2="c_wordgroup_topic_2";
        String WORDGROUP_TOPIC_3="c_wordgroup_topic_3";
        String WORDGROUP_TOPIC_4="c_wordgroup_topic_4";
        String WORDGROUP_TOPIC_MORE="c_wordgroup_topic_more";
        String WORDGROUP_TOPIC_ALL="c_wordgroup_topic_all";
        /**
         * Has no trailing underscore, so it is a distinct id from WORDGROUP_TOPIC_PREFIX and from
         * anything built on it.
         */
        String WORDGROUP_TOPIC="c_wordgroup_topic";
        /**
         * The HOT_BIGPIC ids count actions on the large-picture view of the hot list.
         * FOLLOW_BIGPIC and HOMEPAGE_BIGPIC further down repeat much of the same set under their
         * own prefixes.
         */
        String HOT_BIGPIC_HEAD="c_hot_bigpic_head";//打卡头像 打卡头像
        String HOT_BIGPIC_DOUBLECLICK_LIKE="c_hot_bigpic_doubleclick_like";//双击点赞次数
        String HOT_BIGPIC_VIDEO_DOUBLECLICK_LIKE="c_hot_bigpic_video_doubleclick_like";//双击视频点赞次数
        String HOT_BIGPIC_FOLLOW="c_hot_bigpic_follow";//关注点击次数 热门的点击次数
        String HOT_BIGPIC_LIKE="c_hot_bigpic_like";//点赞点击次数 点击次数
        String HOT_BIGPIC_COMMENT="c_hot_bigpic_comment";//评论点击次数 -
        String HOT_BIGPIC_SHARE="c_hot_bigpic_share";//分享点击次数
        String HOT_BIGPIC_LIKELIST="c_hot_bigpic_likelist";//点赞列表头像点击次数
        String HOT_BIGPIC_DESCRIBTION="c_hot_bigpic_describtion";//内容点击次数
        /**
         * The value spells commmentlist with three m's, and the FOLLOW_ and HOMEPAGE_ variants use
         * the same spelling.
         */
        String HOT_BIGPIC_COMMMENTLIST="c_hot_bigpic_commmentlist";//评论列表点击次数
        String HOT_BIGPIC_DESCRIP_COMMENT="c_hot_bigpic_descrip_comment";//首条内容点击查看全部

        /**
         * The regedit id counts the registration page, while the REGIST ids below count the steps
         * and sign-up channels.
         */
        String REGEDIT_1_9="c_regedit_1_9";//注册页面曝光
        String REGIST="c_regist";//注册
        String REGIST_SEX="c_regist_sex";//性别页面点击
        String REGIST_INFO="c_regist_info";//资料点击次数
        String REGIST_HAVEWEIGHER="c_regist_haveweigher";//已有秤点击
        String REGIST_NOWEIGHER="c_regist_noweigher";//没有秤点击
        String REGIST_SUCC="c_regist_succ";//注册成功
        String REGIST_WEIXIN="c_regist_weixin";//微信注册点击
        String REGIST_QQ="c_regist_qq";//QQ注册点击
        String REGIST_WEIBO="c_regist_weibo";//微博注册点击
        String REGIST_BAIDU="c_regist_baidu";//百度注册点击

        /**
         * Login by each third-party account is its own id, with LOGIN_SUCC counting success for
         * all of them.
         */
        String LOGIN_WEIXIN="c_login_weixin";//微信登录点击
        String LOGIN_QQ="c_login_qq";//QQ登录点击
        String LOGIN_WEIBO="c_login_weibo";//微博登录点击
        String LOGIN_BAIDU="c_login_baidu";//百度登录点击
        String LOGIN_SUCC="c_login_succ";//登录登陆成功

        String FORGET_PASSWORD="c_forget_password";//忘记密码点击
        String HG_DAKA_CANCEL_WEIBO="c_hg_daka_cancel_weibo";//分享失败 点击
        String WORDGROUP_A="c_wordgroup_a";//话题页进入次数
        String WORDGROUP_LIST_A="c_wordgroup_list_a";//话题列表点击进入次数
        String WORDGROUP_B="c_wordgroup_b";//话题B进入次数
        String WORDGROUP_WRITE="c_wordgroup_write";//话题填写页点击次数
        String WORDGROUP_WRITE_SUCC="c_wordgroup_write_succ";//话题编辑成功
        String WORDGROUP_DETAILPAGE="c_wordgroup_detailpage";//话题详情页进入次数
        String WORDGROUP_DETAILPAGE_FOLLOW="c_wordgroup_detailpage_follow";//话题详情页关注点击
        String WORDGROUP_DETAILPAGE_SHARE="c_wordgroup_detailpage_share";//话题详情页分享点击

        String HOME_MUSCLE="c_home_muscle";//肌肉点击
        /**
         * The three _ALL_LIKE ids are totals per area. The ids after them split likes by list
         * versus detail view.
         */
        String COMMUNITY_FOLLOW_ALL_LIKE="c_community_follow_all_like";//关注页面点赞总数
        String COMMUNITY_HOT_ALL_LIKE="c_community_hot_all_like";//热门页面点赞总数
        String OTHER_ALL_LIKE="c_other_all_like";//热门词汇和直播页面点赞总数
        String COMMUNITY_FOLLOW_LIKE="c_community_follow_like";//关注页面点赞
        String COMMUNITY_FOLLOW_DETAIL_LIKE="c_community_follow_detail_like";//关注页面点赞
        String COMMUNITY_HOT_DETAIL_LIKE="c_community_hot_detail_like";//热门页面点赞
        String COMMUNITY_HOT_LATEST_LIKE="c_community_hot_latest_like";//热门词汇和直播页面点赞
        String COMMUNITY_HOT_LATEST_DETAIL_LIKE="c_community_hot_latest_detail_like";//热门词汇和直播页面点赞
        /**
         * Each body part from breast to calf has PAGE, RECORD and R_SUCC ids in the same order.
         */
        String RECORD_ROUND="c_record_round";//记录身材
        String RECORD_ROUND_BREAST_PAGE="c_record_round_breast_page";//进入胸围
        String RECORD_ROUND_BREAST_RECORD="c_record_round_breast_record";//胸围开始记录
        String RECORD_ROUND_BREAST_R_SUCC="c_record_round_breast_r_succ";//胸围记录成功
        String RECORD_ROUND_WAIST_PAGE="c_record_round_waist_page";
        String RECORD_ROUND_WAIST_RECORD="c_record_round_waist_record";
        String RECORD_ROUND_WAIST_R_SUCC="c_record_round_waist_r_succ";
        String RECORD_ROUND_HIP_PAGE="c_record_round_hip_page";
        String RECORD_ROUND_HIP_RECORD="c_record_round_hip_record";
        String RECORD_ROUND_HIP_R_SUCC="c_record_round_hip_r_succ";
        String RECORD_ROUND_ARM_PAGE="c_record_round_arm_page";
        String RECORD_ROUND_ARM_RECORD="c_record_round_arm_record";
        String RECORD_ROUND_ARM_R_SUCC="c_record_round_arm_r_succ";
        String RECORD_ROUND_THIGH_PAGE="c_record_round_thigh_page";
        String RECORD_ROUND_THIGH_RECORD="c_record_round_thigh_record";
        String RECORD_ROUND_THIGH_R_SUCC="c_record_round_thigh_r_succ";
        /**
         * The calf's success id, RECORD_ROUND_CALF_R_SUCC, is declared further down beside the
         * shealth ids rather than here.
         */
        String RECORD_ROUND_CALF_PAGE="c_record_round_calf_page";
        String RECORD_ROUND_CALF_RECORD="c_record_round_calf_record";
        String HOT_BIGPIC_COMMENT_NAME="c_hot_bigpic_comment_name";//评论中头像点击

        /**
         * The follow-list variant of the large-picture ids. It has the same ten ids as the first
         * ten of HOT_BIGPIC, without COMMENT_NAME or DESCRIP_COMMENT.
         */
        String FOLLOW_BIGPIC_HEAD="c_follow_bigpic_head";//打卡头像 打卡头像
        String FOLLOW_BIGPIC_DOUBLECLICK_LIKE="c_follow_bigpic_doubleclick_like";//双击点赞次数
        String FOLLOW_BIGPIC_VIDEO_DOUBLECLICK_LIKE="c_follow_bigpic_video_doubleclick_like";//双击视频点赞次数
        String FOLLOW_BIGPIC_FOLLOW="c_follow_bigpic_follow";//关注点击次数 热门的点击次数
        String FOLLOW_BIGPIC_LIKE="c_follow_bigpic_like";//点赞点击次数 点击次数
        String FOLLOW_BIGPIC_COMMENT="c_follow_bigpic_comment";//评论点击次数 -
        String FOLLOW_BIGPIC_SHARE="c_follow_bigpic_share";//分享点击次数
        String FOLLOW_BIGPIC_LIKELIST="c_follow_bigpic_likelist";//点赞列表头像点击次数
        String FOLLOW_BIGPIC_DESCRIBTION="c_follow_bigpic_describtion";//内容点击次数
        String FOLLOW_BIGPIC_COMMMENTLIST="c_follow_bigpic_commmentlist";//评论列表点击次数
        //大图个首页
        String HOMEPAGE_BIGPIC_DOUBLECLICK_LIKE="c_homepage_bigpic_doubleclick_like";//双击点赞次数
        /**
         * The home-page variant has no HEAD id; its other nine match the FOLLOW_BIGPIC set.
         */
        String HOMEPAGE_BIGPIC_VIDEO_DOUBLECLICK_LIKE="c_homepage_bigpic_video_doubleclick_like";//双击视频点赞次数
        String HOMEPAGE_BIGPIC_FOLLOW="c_homepage_bigpic_follow";//关注点击次数 热门的点击次数
        String HOMEPAGE_BIGPIC_LIKE="c_homepage_bigpic_like";//点赞点击次数 点击次数
        String HOMEPAGE_BIGPIC_COMMENT="c_homepage_bigpic_comment";//评论点击次数 -
        String HOMEPAGE_BIGPIC_SHARE="c_homepage_bigpic_share";//分享点击次数
        String HOMEPAGE_BIGPIC_LIKELIST="c_homepage_bigpic_likelist";//点赞列表头像点击次数
        String HOMEPAGE_BIGPIC_DESCRIBTION="c_homepage_bigpic_describtion";//内容点击次数
        String HOMEPAGE_BIGPIC_COMMMENTLIST="c_homepage_bigpic_commmentlist";//评论列表点击次数



        String BIGPIC_CLICK_TAG="c_bigpic_click_tag";//点击tag量
        /**
         * Sound on and sound off are separate ids; BIGPIC_VIDEO_VOLON_2 and BIGPIC_VIDEO_VOLMUTE_2
         * further down repeat these two values.
         */
        String BIGPIC_VIDEO_VOLON="c_bigpic_video_volon";//声音开
        String BIGPIC_VIDEO_VOLMUTE="c_bigpic_video_volmute";//声音关
        String BIGPIC_MORE="c_bigpic_more";//更多

        String BIGPIC_DESCRIBTION_TAG="c_bigpic_describtion_tag";//点击描述内容中的tag量
        String BIGPIC_LIKELIST_HEAD="c_bigpic_likelist_head";//点赞列表头像点击
        String HOME_SETWEIGHT="c_home_setweight";//首页设置体重弹窗
        String FORCE_UPDATE_CLICK="c_force_update_click";//强制更新点击

        /**
         * The punch button id is separate from the picture and video punch ids just below it.
         */
        String PUNCH="c_punch";//首页打卡按钮
        String HOME_WIFINEWS="c_home_wifinews";//首页自动获取体重弹窗
        String HG_PUNCHCLOCK_PIC="c_hg_punchclock_pic";//图片打卡
        String HG_PUNCHCLOCK_VIDEO="c_hg_punchclock_video";//视频打卡
        /**
         * The tag-related picture and video punch ids are separate from the plain ones above them.
         */
        String HG_TAG_PUNCHCLOCK_PIC="c_hg_tag_punchclock_pic";//打卡tag相关图片打卡
        String HG_TAG_PUNCHCLOCK_VIDEO="c_hg_tag_punchclock_video";//打卡tag相关视频打卡

        String HG_PUNCHCLOCK_VIDEO_RECORD="c_hg_punchclock_video_record";//拍摄
        /**
         * COUNTB_3 and COUNTB_10 differ only in the number of seconds named in their descriptions
         * and values.
         */
        String HG_PUNCHCLOCK_VIDEO_COUNTB_3="c_hg_punchclock_video_countb_3";//按住拍 三秒
        String HG_PUNCHCLOCK_VIDEO_COUNTB_10="c_hg_punchclock_video_countb_10";//按住拍 10秒
        String HG_PUNCHCLOCK_VIDEO_FINISH="c_hg_punchclock_video_finish";//视频完成页
        String HG_PUNCHCLOCK_VIDEO_PREFINISH="c_hg_punchclock_video_prefinish";//进入预览页
        String HG_PUNCHCLOCK_VIDEO_BACKFINISH="c_hg_punchclock_video_backfinish";//回到完成页
        String HG_PUNCHCLOCK_VIDEO_PREVIEW="c_hg_punchclock_video_preview";//回到预览页
        String HG_PUNCHCLOCK_VIDEO_SUCC="c_hg_punchclock_video_succ";//发布成功
        /**
         * Same value as HG_PUNCHCLOCK_VIDEO_SUCC, so both constants report one id.
         */
        String HG_PUNCHCLOCK_VIDEO_SUCC_2="c_hg_punchclock_video_succ";//发布成功
        /**
         * Same value as BIGPIC_VIDEO_VOLON above.
         */
        String BIGPIC_VIDEO_VOLON_2="c_bigpic_video_volon";//视频 开声音
        /**
         * Same value as BIGPIC_VIDEO_VOLMUTE above.
         */
        String BIGPIC_VIDEO_VOLMUTE_2="c_bigpic_video_volmute";//视频 关声音
        /**
         * Community entries 1 to 4 each have their own id, numbered to match their values.
         */
        String COMMUNITY_ENTRY_1="c_community_entry_1";//精华
        String COMMUNITY_ENTRY_2="c_community_entry_2";//视频
        String COMMUNITY_ENTRY_3="c_community_entry_3";//脸脸
        String COMMUNITY_ENTRY_4="c_community_entry_4";//直播

        /**
         * A prefix ending in an underscore, completed by a suffix; COMMUNITY_CARROUSEL_ALL is its
         * fixed total id.
         */
        String COMMUNITY_CARROUSEL_PREFIX="c_community_carrousel_";//轮播图

        String COMMUNITY_CARROUSEL_ALL="c_community_carrousel_all";//轮播图总数
        /**
         * The thumbnail click ids for hot and good, together with COMMUNITY_THUMB_NEW further
         * down, split thumbnail clicks by list.
         */
        String COMMUNITY_THUMB_HOT="c_community_thumb_hot";//小图／热门点击
        String COMMUNITY_THUMB_GOOD="c_community_thumb_good";//小图／精华点击

        /**
         * Completes the calf set from RECORD_ROUND above.
         */
        String RECORD_ROUND_CALF_R_SUCC="c_record_round_calf_r_succ";//小腿记录成功
        /**
         * Opening and closing this setting are two ids rather than one id with a state.
         */
        String SHEALTH_OPEN="c_shealth_open";//开启share health
        String SHEALTH_CLOSE="c_shealth_close";//关闭share health

        String HG_WEIGHTSIGHIN_PV="c_hg_weightsighin_pv";//体重打卡页面曝光
        String HG_WEIGHTSIGHIN_INFOENTR="c_hg_weightsighin_infoentr";//信息区入口
        /**
         * PK is uppercase in these two values, unlike the rest of this block.
         */
        String HG_WEIGHTSIGHIN_PKINTRODUCTION="c_hg_weightsighin_PKintroduction";//PK宣言入口
        String HG_WEIGHTSIGHIN_PK="c_hg_weightsighin_PK";//PK点击
        String HG_WEIGHTSIGHIN_PAGETURN="c_hg_weightsighin_pageturn";//天/周切换
        String HG_WEIGHTSIGHIN_REFRESH="c_hg_weightsighin_refresh";//换一换
        String HG_WEIGHTSIGHIN_HEAD="c_hg_weightsighin_head";//打卡头像
        String HG_WEIGHTSIGHIN_CARD="c_hg_weightsighin_card";//打卡咖片
        /**
         * Each message-history area has a click id and a _CLEAR id, so viewing and clearing are
         * counted apart.
         */
        String HG_INFO_HISTORY_NEW="c_hg_info_history_new";//"有新消息点击"位置
        String HG_INFO_HISTORY_NONEW="c_hg_info_history_nonew";//"无新消息点击"位置
        String HG_INFO_HISTORY_COMMENT="c_hg_info_history_comment";//"评论列表"点击区
        String HG_INFO_HISTORY_COMMENT_CLEAR="c_hg_info_history_comment_clear";//"评论列表"清空区
        String HG_INFO_HISTORY_ZAN="c_hg_info_history_zan";//"点赞列表"点击区
        String HG_INFO_HISTORY_ZAN_CLEAR="c_hg_info_history_zan_clear";//"点赞列表"清空区
        String HG_INFO_HISTORY_FOLLOWSHIP="c_hg_info_history_followship";//"未读关系变化列表"点击区
        String HG_INFO_HISTORY_FOLLOWSHIP_CLEAR="c_hg_info_history_followship_clear";//"未读关系变化列表"清空区
        String HG_INFO_HISTORY_INFORM="c_hg_info_history_inform";//"官方通知"点击区
        String HG_INFO_HISTORY_INFORM_CLEAR="c_hg_info_history_inform_clear";//"官方通知"清空区

        String HG_INFO_HEAD="c_hg_info_head";//历史消息入口点击"
        String HG_INFO_PV="c_hg_info_pv";//历史消息页面曝光

        /**
         * Skip, link click and successful display of the start image are three separate ids.
         */
        String STARTPAGE_CLICKPASS="c_startpage_clickpass";//启动图点击跳过
        String STARTPAGE_CLICKURL="c_startpage_clickurl";//启动图点击图片（配置项里配置的链接点击）
        String STARTPAGE_SHOW="c_startpage_show";//启动图展示成功

        String HOME_SHARE="c_home_share";//首页滑屏页分享点击

        /**
         * The expend-card ids count the add click, the set click and each set action chosen.
         */
        String DAILYCARD_EXPENDCARD_ADD="c_dailycard_expendcard_add";//消耗气泡添加点击
        String DAILYCARD_EXPENDCARD_SET="c_dailycard_expendcard_set";//消耗气泡设置点击
        String DAILYCARD_EXPENDCARD_SET_SHARE="c_dailycard_expendcard_set_share";//消耗气泡设置-分享
        String DAILYCARD_EXPENDCARD_SET_RECORD="c_dailycard_expendcard_set_record";//消耗气泡设置-记录
        String DAILYCARD_EXPENDCARD_SET_DELETE="c_dailycard_expendcard_set_delete";//消耗气泡设置-删除
        String DAILYCARD_ORDINARYPUNCH_SUCC="c_dailycard_ordinarypunch_succ";//普通打卡发布成功
        String DAILYCARD_QUICKPUNCH="c_dailycard_quickpunch";//快速打卡
        String DAILYCARD_QUICKPUNCH_SUCC="c_dailycard_quickpunch_succ";//快速打卡记录成功
        /**
         * The history-card add click is followed by separate ordinary and quick punch success ids.
         */
        String DAILYCARD_HISTORYCARD_ADD="c_dailycard_historycard_add";//补录点击
        String DAILYCARD_HISTORYCARD_ADD_ORDINARYPUNCH_SUCC="c_dailycard_historycard_add_ordinarypunch_succ";//补录-普通打卡
        String DAILYCARD_HISTORYCARD_ADD_QUICKPUNCH_SUCC="c_dailycard_historycard_add_quickpunch_succ";//补录-快速打卡

        String SET_GROWTHVALUE="c_set_growthvalue";//成长值页面点击

        /**
         * N and Y in these names match the n and y in the values and separate the two
         * recommendation cases.
         */
        String HOME_SUGGESTTIP_N_SHOW="c_home_suggesttip_n_show";//推荐者没设目标 首页推荐卡片曝光
        String HOME_SUGGESTTIP_Y_SHOW="c_home_suggesttip_y_show";//除推荐者目标以外 首页推荐卡片曝光
        String HOME_SUGGESTTIP_Y_CLICK="c_home_suggesttip_y_click";//除推荐者目标以外 首页推荐卡片点击

        /**
         * The goal card has separate ids for failure and success pages and for each edit path.
         */
        String HOME_WEIGHTGOAL_FAILPAGE="c_home_weightgoal_failpage";//首页目标卡片失败页曝光
        String HOME_WEIGHTGOAL_SUCCPAGE="c_home_weightgoal_succpage";//首页目标卡片成功页曝光
        String HOME_WEIGHTGOAL_RIGHTSET="c_home_weightgoal_rightset";//点右上角编辑目标
        String HOME_WEIGHTGOAL_SET="c_home_weightgoal_set";//点个饼图设置目标
        String HOME_WEIGHTGOAL_FAIL_NEWSET="c_home_weightgoal_fail_newset";//点 制定新目标
        String HOME_WEIGHTGOAL_SUCC_SHARE="c_home_weightgoal_succ_share";//点 晒减重结果
        /**
         * Diet and training suggestion ids sit together, each with its own card click.
         */
        String HOME_DIETSUGGEST_RECOMMENDCARD="c_home_dietsuggest_recommendcard";//推荐食谱卡片点击
        String HOME_DIETSUGGEST_RECORD="c_home_dietsuggest_record";//记录吃了
        String HOME_DIETSUGGEST_MORE="c_home_dietsuggest_more";//首页推荐食谱 查看更多点击
        String HOME_TRAINSUGGEST_RECOMMENDCARD="c_home_trainsuggest_recommendcard";//训练推荐卡片点击
        String HOME_TRAINSUGGEST_PUNCH="c_home_trainsuggest_punch";//训练打卡

        /**
         * A prefix ending in an underscore, with COMMUNITY_NEW_TAG_ALL as its fixed total id.
         */
        String COMMUNITY_NEW_TAG_PREFIX="c_community_new_tag_";//标签点击
        String COMMUNITY_NEW_TAG_ALL="c_community_new_tag_all";//标签点击总量
        String COMMUNITY_THUMB_NEW="c_community_thumb_new";//小图／标签点击

        String HOME_PERSONALTRAINER="c_home_personaltrainer";//首页训练卡片点击
        String SET_SET_ACOUNT_BANGKEEP="c_set_set_acount_bangkeep";//keep绑定
        /**
         * Each brief report tab and action has its own id.
         */
        String BRIEFREPORT_WEEK="c_briefreport_week";//简报页面（周）
        String BRIEFREPORT_MONTH="c_briefreport_month";//简报页面（月）
        String BRIEFREPORT_90DATES="c_briefreport_90dates";//简报页面（90dates）
        String BRIEFREPORT_CHANGEDATE="c_briefreport_changedate";//简报页面（切换日期）
        String BRIEFREPORT_WEIGHT="c_briefreport_weight";//简报页面（体重）
        String BRIEFREPORT_FAT="c_briefreport_fat";//简报页面（脂肪）
        String BRIEFREPORT_MUSCLE="c_briefreport_muscle";//简报页面（肌肉）
        String BRIEFREPORT_HISTORY="c_briefreport_history";//简报页面（查看历史）
        /**
         * The value ends with a space after linetip. That space is part of the id, so it differs
         * from c_briefreport_linetip without it.
         */
        String BRIEFREPORT_LINETIP="c_briefreport_linetip ";//简报页面（档案灰线查看更多）


        /**
         * The daily card page id is separate from the meal ids that follow.
         */
        String DAILYCARDPAGE="c_dailycardpage";//打开daily card
        String DAILYCARD_BREAKFAST="c_dailycard_breakfast";//点击早餐
        String DAILYCARD_LUNCH="c_dailycard_lunch";//点击午餐
        String DAILYCARD_DINNER="c_dailycard_dinner";//点击晚餐

        String DAILYCARD_ADDMEAL="c_dailycard_addmeal";//点击补充饮食
        /**
         * Aerobic, strength and habit entries of the daily card are three separate ids.
         */
        String DAILYCARD_AEROBICEXERCISE="c_dailycard_aerobicexercise";//有氧
        String DAILYCARD_STRENGTH="c_dailycard_strength";//力量
        String DAILYCARD_HABBIT="c_dailycard_habbit";//生活习惯
        String DAILYCARD_ADDCARD="c_dailycard_addcard";//补卡
        String DAILYCARD_HISTORYCARD="c_dailycard_historycard";//历史卡片
        /**
         * Avatar and label clicks on the daily card thumbnail are separate ids.
         */
        String DAILYCARD_THUMBNAIL_AVATAR="c_dailycard_thumbnail_avatar";//小图／头像点击
        String DAILYCARD_THUMBNAIL_LABEL="c_dailycard_thumbnail_label";//小图／标签点击

        String HOME_SOMAAGE="c_home_somaage";//身体年龄


        /**
         * The novice guide ids follow binding, measuring and measurement success as separate
         * steps.
         */
        String REGIST_NOVICEGUIDE_CLICKBANGDING="c_regist_noviceguide_clickbangding";//首页新手指引 点击绑定秤
        String REGIST_NOVICEGUIDE_WEIGH="c_regist_noviceguide_weigh";//首页新手指引 进入测量
        String REGIST_NOVICEGUIDE_WEIGH_SUCCESS="c_regist_noviceguide_weigh_success";//首页新手指引 称量成功
        String SET_OLSHOP="c_set_olshop";//官方商城

        /**
         * Show and click ids come in pairs here for the buy-scale tip and the rotation map.
         */
        String HOME_BUYSCALETIP_SHOW="c_home_buyscaletip_show";//"购买体脂称提示 弹窗曝光
        String HOME_BUYSCALETIP_CLICK="c_home_buyscaletip_click";//"购买体脂称提示 点击量
        String HG_ROTATIONMAP_SHOW="c_hg_rotationmap_show";//轮播图曝光
        String HG_ROTATIONMAP_CLICK="c_hg_rotationmap_click";//轮播图点击


        /**
         * This block carries no descriptions, so the value is the only record of each id's
         * meaning.
         */
        String HOME_TRAINSUGGEST_MORE="c_home_trainsuggest_more";
        String HOME_WEIGHTTREND_BRIEF="c_home_weighttrend_brief";
        String HOME_PERSONALTRAINER_DETAIL="c_home_personaltrainer_detail";
        String HOME_PERSONALTRAINER_RECOMMENDCARD="c_home_personaltrainer_recommendcard";
        String HOME_SCALESBANNER_SHOW="c_home_scalesbanner_show";
        String HOME_SCALESBANNER_CLICK="c_home_scalesbanner_click";
        String REGISTER="c_register";
        String REGISTER_VERIFICATIONCODE="c_register_verificationcode";
        String REGISTER_CLICKREGISTRATION="c_register_clickregistration";
        String REGISTER_CLICKREGISTRATION_SUCC="c_register_clickregistration_succ";
        String LOGIN="c_login";
        String LOGIN_PASSWORD="c_login_password";
        String LOGIN_VERIFICATIONCODE="c_login_verificationcode";

        /**
         * The only id here with a ble_ prefix; it has no c_ or e_ part.
         */
        String BLE_NO_NAME_MATCH = "ble_no_name_match";

        /**
         * The unset and processing states each have an _EDIT id, and the failure and success pages
         * declared earlier gain _EDIT ids here too.
         */
        String HOME_WEIGHTGOAL_UNSET="c_home_weightgoal_unset";
        String HOME_WEIGHTGOAL_UNSET_EDIT="c_home_weightgoal_unset_edit";
        String HOME_WEIGHTGOAL_PROCESSING="c_home_weightgoal_processing";
        String HOME_WEIGHTGOAL_PROCESSING_EDIT="c_home_weightgoal_processing_edit";
        String HOME_WEIGHTGOAL_FAILPAGE_EDIT="c_home_weightgoal_failpage_edit";
        String HOME_WEIGHTGOAL_SUCCPAGE_EDIT="c_home_weightgoal_succpage_edit";
        /**
         * The novice guide information ids separate finish from cancelling at finish.
         */
        String NOVICEGUIDE="c_noviceguide";
        String NOVICEGUIDE_INFORMATION="c_noviceguide_information";
        String NOVICEGUIDE_INFORMATION_CLICKFINISH="c_noviceguide_information_clickfinish";
        String NOVICEGUIDE_INFORMATION_CLICKFINISH_CANCEL="c_noviceguide_information_clickfinish_cancel";
        String REGIST_NOVICEGUIDE_SEARCH="c_regist_noviceguide_search";
        String REGIST_NOVICEGUIDE_SEARCH_SUCCESS="c_regist_noviceguide_search_success";

        /**
         * Each metric on the home page has its own click id, in the same way as HOME_BONE and
         * HOME_FAT earlier.
         */
        String HOME_TARGET="c_home_target";//目标线点击
        String HOME_WATER="c_home_water";//水分点击
        String HOME_WEIGHT="c_home_weight";//体重点击
        String HOME_PROTEIN="c_home_protein";//蛋白质点击
        String HOME_VISFAT="c_home_visfat";//内脏脂肪点击
        String HOME_BRIEFREPORT="c_home_briefreport";//简报点击
        String HOME_SETWEIGHT_SUCC="c_home_setweight_succ";//设置成功点击
        /**
         * Challenge, daily punch report and sport-diet clicks on the home page are separate ids.
         */
        String HOME_CHALLENGEEVERYDAY="c_home_challengeeveryday";//每日挑战点击
        String HOME_DAKADAILY="c_home_dakadaily";//打卡日报点击
        String HOME_SPORTDIET="c_home_sportdiet";//运动饮食点击
        /**
         * Member switching is split into switching to another member, switching back to self, more
         * and creating a new member.
         */
        String HOME_MEMBER="c_home_member";//成员
        String HOME_MEMBER_CHANGEOTHER="c_home_member_changeother";//切换成员
        String HOME_MEMBER_CHANGEME="c_home_member_changeme";//切换成我
        String HOME_MEMBER_MORE="c_home_member_more";//更多
        String HOME_MEMBER_CREATENEW="c_home_member_createnew";//创建新成员


        /**
         * The base c_info id that many c_info_ constants above extend.
         */
        String INFO="c_info";

    }
}
