/*
 * Provides static string helpers. They cover null-or-default handling, number parsing with
 * fallbacks, and substring calls that wrap negative indices and clamp to the string. Others count
 * display width with CJK and fullwidth chars as two columns, find and remove emoji, handle
 * newlines, look up Android resources and map the locale to a numeric language code. The number
 * parsers route through defaultIfNullOrEmpty, which delegates to Commons Lang StringUtils. The
 * textual "null" checks go through isNullString. No state is shared.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.fenvatia.scale.ui.UiController;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

    private static final String TAG = "u";
    /**
     * Only "\n" is matched, so in "\r\n" line endings the "\r" is left behind.
     */
    static final String NEWLINE = "\n";

    /**
     * 默认字符串
     *
     * @param str
     * @param defaultStr
     * @return
     * @throws
     */
    public static String defaultIfNullOrEmpty(String str, String defaultStr) {
        // Null is turned into "" so defaultIfEmpty returns defaultStr for both null and empty input; the
        // text "null" is kept as is.
        if (str == null) {
            str = "";
        }
        return StringUtils.defaultIfEmpty(str, defaultStr);
    }

    public static String toStringOrDefault(Object obj, String defaultStr) {
        if (obj == null) {
            obj = "";
        }

        String str = obj.toString();

        // The text "null" or "NULL" from toString also yields defaultStr.
        if (!isNullString(obj.toString())) {
            return str;
        } else {
            return defaultStr;
        }
    }


    /**
     * 16转10反转方法
     *
     * @param content
     * @return
     */
    public static String reverseHexToDecimal(String content) {

        if (isNullString(content)) {
            return "";
        }

        String result = "";

        StringBuffer sb = null;

        // Input without ":" never fills sb, so the method returns "".
        if (content.contains(":")) {
            String[] cons = content.split(":");

            sb = new StringBuffer();

            // Groups are joined in reverse: "0A:01" becomes "010A", parsed as hex to 266; a
            // trailing colon is dropped by split, so "0A:" gives 10.
            for (int i = cons.length - 1; i >= 0; i--) {
                sb.append(cons[i]);
            }
        }

        if (sb != null && sb.length() > 0) {
            // Non-hex groups, or more than 63 bits of hex, make parseLong throw
            // NumberFormatException.
            result = String.valueOf(Long.parseLong(sb.toString(), 16));
        }

        return result;
    }

    public static String getString(@StringRes int resId, Context context) {
        return context.getResources().getString(resId);
    }

    public static String getFormattedString(@StringRes int resId, Context context, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public static String getQuantityString(@PluralsRes int resId, Context context, int quantity) {
        return context.getResources().getQuantityString(resId, quantity);
    }

    public static String getFormattedQuantityString(@PluralsRes int resId, Context context, int quantity, Object... formatArgs) {
        return context.getResources().getQuantityString(resId, quantity, formatArgs);
    }

    public static int getDisplayWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            String tagName = s.substring(i, i + 1);
            // Each UTF-16 unit is tested alone. "ab中" counts 1+1+2 = 4. Surrogates fall inside
            // this range, so one emoji outside the BMP counts 4.
            if (tagName.matches("[\u0391-\uFFE5]")) {
                w += 2;
            } else {
                w += 1;
            }
        }
        return w;
    }
    
    public static int getCharIndexForWidth(String s, int widthMax) {
        int index = 0;
        int w = 0;

        for (int i = 0; i < s.length(); i++) {
            String tagName = s.substring(i, i + 1);
            if (tagName.matches("[\u0391-\uFFE5]")) {
                w += 2;
            } else {
                w += 1;
            }

            // The returned index is how many chars fit. For "ab中d" with widthMax 3 it returns 2,
            // because 中 would push the width to 4.
            if (w > widthMax) {
                break;
            }

            index += 1;
        }
        return index;
    }
    
    public static boolean containsEmoji(String source) {

        // The surrogate pairs are read as code points, so the class covers U+1F000–U+1F7FF plus
        // U+2600–U+27FF; the pattern is recompiled on every call.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;

    }

    public static String removeEmoji(String source) {

        final Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        Matcher emojiMatcher = emoji.matcher(source);
        source = emojiMatcher.replaceAll("");
        return source;

    }

    /**
     * 去除换行符
     *
     * @param string
     * @return
     */
    public static String removeNewlines(String string) {
        // A null string is returned unchanged as null.
        if (string == null || string.indexOf(NEWLINE) == -1) {
            return string;
        }

        return string.replace(NEWLINE, "");
    }


    /**
     * 换行转HTML换行:<br>
     *
     * @param string
     * @return
     */
    public static String newlinesToBr(String string) {
        if (string == null || string.indexOf(NEWLINE) == -1) {
            return string;
        }

        return string.replace(NEWLINE, "<br>");
    }

    /**
     * 判断字符串是否是0-9
     *
     * @param str
     * @return
     */
    public static boolean isDigits(String str) {
        // "*" also matches the empty string, so "" returns true; only ASCII 0-9 count, and a null
        // str throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 安全截取字符串
     *
     * @param str
     * @param from
     * @param to
     * @return
     */

    public static String safeSubstring(String str, int from, int to) {
        if (str == null) {
            return null;
        }
        if (to < 0) {
            // Negative indices count from the end: ("hello", -3, -1) becomes from 2, to 4, giving
            // "ll".
            to += str.length();
        }
        if (from < 0) {
            from += str.length();
        }
        if (to > str.length()) {
            to = str.length();
        }
        // An inverted range gives "" rather than throwing, e.g. ("abc", 0, -5) gives to -2 and so
        // "".
        if (from > to) {
            return "";
        }
        // A from still negative after wrapping, such as -10 on "abc", is clamped to 0.
        from = (from < 0) ? 0 : from;
        to = (to < 0) ? 0 : to;
        return str.substring(from, to);

    }

    /**
     * 截取字符串指定位置
     *
     * @param str
     * @param beginIndex
     * @return
     */

    public static String substringFrom(String str, int beginIndex) {
        if (str == null) {
            return null;
        }
        if (beginIndex < 0) {
            // ("hello", -2) starts at 3 and gives "lo"; -10 clamps to 0 and gives the whole
            // string, while an index past the end gives "".
            beginIndex = str.length() + beginIndex;
        }
        if (beginIndex < 0) {
            beginIndex = 0;
        }
        return beginIndex > str.length() ? "" : str.substring(beginIndex);
    }

    /**
     * 字符串转换成float
     *
     * @param str
     * @param def
     * @return
     */

    public static float toFloat(String str, float def) {
        // Only null or "" fall back to def; any other unparsable text, including "null", throws
        // NumberFormatException.
        return Float.valueOf(StringUtil.defaultIfNullOrEmpty(str, String.valueOf(def)));
    }

    /**
     * 字符串转化成Integer
     *
     * @param str
     * @param def
     * @return
     */

    public static int toInteger(String str, Integer def) {
        // A null def becomes the text "null", so an empty str then throws.
        return Integer.valueOf(StringUtil.defaultIfNullOrEmpty(str, String.valueOf(def)));
    }

    /**
     * 字符串转化成Long
     *
     * @param str
     * @param def
     * @return
     */

    public static long toLong(String str, String def) {
        return Long.valueOf(StringUtil.defaultIfNullOrEmpty(str, def));
    }

    /**
     * 字符串转换short
     *
     * @param str
     * @param def
     * @return
     */

    public static short toShort(String str, short def) {
        try {
            // Unlike the other parsers, any failure, such as "40000" out of short range, returns
            // def.
            return Short.valueOf(StringUtil.defaultIfNullOrEmpty(str, def + ""));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 为空判断
     *
     * @param str
     * @return
     */

    public static boolean isNullString(String str) {
        // Only the exact spellings "null" and "NULL" count as empty; "Null" does not.
        return str == null || "null".equals(str) || str.length() < 1 || "NULL".equals(str);
    }

    public static boolean isNotNullString(String str) {
        return !isNullString(str);
    }

    /**
     * 获取当前语言ID : 1简体2英文3繁体
     *
     * @return
     */
    public static int getLanguageType() {
        // 默认英文
        int language = 2;

        // 获取当前语言

        try {
            String key = Locale.getDefault().getLanguage();
            String c = Locale.getDefault().getCountry();

            if (key == null) {
                return language;
            }
            // Mapping: en 2, zh-CN 1, zh-TW or zh-HK 3, ko 4, ja 5, ru 6. Any other language, or
            // Chinese with another region, keeps the default 2.
            if (key.equals("en")) {
                language = 2; // 英文
            } else if (key.equals("zh")) {
                if (c == null) {
                    return language;
                }
                if (c.toLowerCase().equals("cn")) {
                    language = 1; // 简体
                } else if (c.toLowerCase().equals("tw")
                        || c.toLowerCase().equals("hk")) {
                    language = 3; // 繁体
                }
            } else if (key.equals("ko")) {
                language = 4; // 韩文
            } else if (key.equals("ja")) {
                language = 5; // 日文
            } else if (key.equals("ru")) {
                language = 6; // 俄文
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return language;
    }

    public static int getCurrentType() {
        return getLanguageType();

    }


    public static void showEmojiUnsupportedToast(final Context context) {
        // The toast is run through UiController.postRunnable rather than shown directly, with
        // fixed literal text instead of a string resource.
        UiController.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "暂时不支持表情噢", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
