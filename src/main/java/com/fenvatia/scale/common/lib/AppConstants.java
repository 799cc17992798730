package com.fenvatia.scale.common.lib;

/**
 * Server addresses, all from one setting: the system property rope.api.base (default: port
 * 8080 on this device).
 */
public class AppConstants {

    private static final String API_BASE = System.getProperty("rope.api.base", "http://127.0.0.1:8080/");

    /** Account server (DOMAIN_ACCOUNT), ending android/; token refresh: ropeUrl + "auth/token.d" */
    public static String ropeUrl = API_BASE + "account/android/";

    /** Data server (DOMAIN_DATA) */
    public static String ropeUrlBackup = API_BASE + "data/";

    /** Verification code server (DOMAIN_API) */
    public static String ropeUrlFallback = API_BASE + "api/";

    /** Course server (COURSE_API) */
    public static String SQ_BASE_URL = API_BASE + "course/";

    public static final String AGREEMENT_URL = API_BASE + "web/agreement.html";

    public static final String PRIVACY_URL = API_BASE + "web/privacy.html";

    /** true: a phone region (China), false: an e-mail region */
    public static boolean useApiEndpoint = true;

    public static String getApiBaseUrl() {
        return API_BASE;
    }
}
