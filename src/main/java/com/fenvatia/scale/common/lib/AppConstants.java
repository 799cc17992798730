package com.fenvatia.scale.common.lib;

/**
 * 服务器地址。所有地址都来自一个设置：系统属性 rope.api.base（默认本机 8080 端口）
 */
public class AppConstants {

    private static final String API_BASE = System.getProperty("rope.api.base", "http://127.0.0.1:8080/");

    /** 账号服务 (DOMAIN_ACCOUNT)，以 android/ 结尾，刷新 token 用 ropeUrl + "auth/token.d" */
    public static String ropeUrl = API_BASE + "account/android/";

    /** 数据服务 (DOMAIN_DATA) */
    public static String ropeUrlBackup = API_BASE + "data/";

    /** 验证码服务 (DOMAIN_API) */
    public static String ropeUrlFallback = API_BASE + "api/";

    /** 课程服务 (COURSE_API) */
    public static String SQ_BASE_URL = API_BASE + "course/";

    public static final String AGREEMENT_URL = API_BASE + "web/agreement.html";

    public static final String PRIVACY_URL = API_BASE + "web/privacy.html";

    /** true: 手机号地区（中国），false: 邮箱地区 */
    public static boolean useApiEndpoint = true;

    public static String getApiBaseUrl() {
        return API_BASE;
    }
}
