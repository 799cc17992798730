/*
 * Collects the request paths of the app's HTTP endpoints as string constants. AccountHttpService
 * uses some of them in its Retrofit annotations and repeats other paths as literals, so changing a
 * constant only affects the methods that reference it.
 */
package com.fenvatia.rope.logic.httpmanager;

public class ApiUrls {
    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the path of the
     * configured base URL instead of replacing it.
     */
    public static final String PRELOGIN = "user/prelogin.json";
    public static final String LOGIN = "user/login.d";
    public static final String SMS_LOGIN = "user/sms-login.d";
    public static final String REGISTER = "user/register.d";
    public static final String CHECK_REGISTER = "user/check-register.json";

    public static final String VERIFY_CODE = "verify/code.d";
    public static final String CHECK_CODE = "verify/check-code.d";

    public static final String USER_GET = "user/get.json";
    public static final String UPDATE_PASSWORD = "user/update-password.d";
    public static final String USER_EDIT = "user/edit.d";

    public static final String DATA_LIST = "data/list.json";
    public static final String DATA_SAVE = "data/save.d";
    public static final String DATA_DEL = "data/del.d";

    public static final String DEVICE_UPDATE_CHECK = "device/update/check.json";
    public static final String DEVICE_UPDATE_SAVE = "device/update/save.d";

    public static final String VIDEO_LINK_LIST = "videos/query-linke-list.json";
    public static final String BROWSE_LIST = "rope/browseList.json";
    public static final String BROWSE_DELETE = "rope/deleteBrowse.d";
    public static final String BROWSE_ADD = "rope/browse.d";

    public static final String COUNT_BROWSE = "forum/count-browse.do";//浏览数
}
