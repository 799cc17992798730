/*
 * Lists the ways an account was registered or logged in, each with a short numeric code and a
 * Chinese display label, and maps codes back to constants.
 */
package com.fenvatia.rope.common;

public enum EnumRegisterType {
    PHONE_REGITSTER((short) 1, "手机号码注册"),
    EMAIL_REGITSTER((short) 2, "电子邮箱注册"),
    USERNAME_REGITSTER((short) 3, "用户名注册"),
    WEIBO_REGITSTER((short) 4, "新浪微博注册"),
    WEIXIN_REGITSTER((short) 5, "微信注册"),
    QQ_REGITSTER((short) 6, "QQ注册"),

    /**
     * Codes jump from 6 to 9. Adding a constant also needs a matching case in get().
     */
    Baidu_REGISTER((short) 9, "Baidu注册"),
    KEEP_AUTH((short) 10, "KEEP 绑定"),
    SMS_LOGIN((short) 11, "注册码登录");
    private short val;
    private String name;

    private EnumRegisterType(short val, String name) {
        this.val = val;
        this.name = name;
    }

    /**
     * Maps a stored code back to its constant. Any other code throws IllegalArgumentException.
     */
    public static EnumRegisterType get(int val) {
        switch (val) {
            case 1:
                return PHONE_REGITSTER;
            case 2:
                return EMAIL_REGITSTER;
            case 3:
                return USERNAME_REGITSTER;
            case 4:
                return WEIBO_REGITSTER;
            case 5:
                return WEIXIN_REGITSTER;
            case 6:
                return QQ_REGITSTER;
            case 9:
                return Baidu_REGISTER;
            case 10:
                return KEEP_AUTH;
            case 11:
                return SMS_LOGIN;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the numeric code that get() maps back to this constant.
     */
    public short getVal() {
        return val;
    }

    /**
     * Returns the label, unlike Enum.name(), which gives the constant identifier such as
     * PHONE_REGITSTER.
     */
    public String getName() {
        return name;
    }
}
