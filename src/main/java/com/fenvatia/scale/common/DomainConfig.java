/*
 * Constant header lines of the form "Domain-Name:<key>", where each key names a server group;
 * BASE_URL alone carries a full URL in place of a key.
 */
package com.fenvatia.scale.common;

public class DomainConfig {
    public final static String ACCOUNT_DOMAIN = "Domain-Name:" + "DOMAIN_ACCOUNT";
    public final static String DATA_DOMAIN = "Domain-Name:" + "DOMAIN_DATA";
    public final static String API_DOMAIN = "Domain-Name:" + "DOMAIN_API";
    public final static String UPGRADE_API_DOMAIN = "Domain-Name:" + "UPGRADE_API";
    public final static String COURSE_API_DOMAIN = "Domain-Name:" + "COURSE_API";
    public final static String BASE_URL = "Domain-Name:" + "https://restapi.example/";

}
