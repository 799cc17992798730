/*
 * Stand-in for the app's native library "config" (libconfig.so), loaded by
 * com.fenvatia.scale.logic.config.ClientConfigJNI. Only the methods the app calls are here.
 * Both results are the lowercase hex MD5 of the UTF-8 bytes of a text built in Java:
 *   getMd5Token(ctx, a, b)       a + "|" + b
 *   getSignValue(ctx, map, key)  "k1=v1&k2=v2&...&" + "key=" + key, in the map's own order,
 *                                values as String.valueOf(v)
 * init looks up the Java classes and methods (StringBuilder, MessageDigest, Map) once.
 */
#include <jni.h>
#include <stdio.h>

static jclass sbClass, mdClass;
static jmethodID sbNew, sbAppend, sbToString, strGetBytes, mdGetInstance, mdDigest;
static jmethodID mapKeySet, mapGet, collToArray;

static void setup(JNIEnv *env)
{
    jclass c;
    if (mdClass != NULL) return;
    c = (*env)->FindClass(env, "java/lang/StringBuilder");
    sbClass = (*env)->NewGlobalRef(env, c);
    sbNew = (*env)->GetMethodID(env, c, "<init>", "()V");
    sbAppend = (*env)->GetMethodID(env, c, "append", "(Ljava/lang/Object;)Ljava/lang/StringBuilder;");
    sbToString = (*env)->GetMethodID(env, c, "toString", "()Ljava/lang/String;");
    c = (*env)->FindClass(env, "java/lang/String");
    strGetBytes = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
    c = (*env)->FindClass(env, "java/util/Map");
    mapKeySet = (*env)->GetMethodID(env, c, "keySet", "()Ljava/util/Set;");
    mapGet = (*env)->GetMethodID(env, c, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    c = (*env)->FindClass(env, "java/util/Collection");
    collToArray = (*env)->GetMethodID(env, c, "toArray", "()[Ljava/lang/Object;");
    c = (*env)->FindClass(env, "java/security/MessageDigest");
    mdGetInstance = (*env)->GetStaticMethodID(env, c, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    mdDigest = (*env)->GetMethodID(env, c, "digest", "([B)[B");
    mdClass = (*env)->NewGlobalRef(env, c);
}

/* sb.append(obj), i.e. String.valueOf(obj) */
static void append(JNIEnv *env, jobject sb, jobject obj)
{
    (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, sb, sbAppend, obj));
}

static void appendText(JNIEnv *env, jobject sb, const char *text)
{
    jstring s = (*env)->NewStringUTF(env, text);
    append(env, sb, s);
    (*env)->DeleteLocalRef(env, s);
}

/* lowercase hex MD5 of sb.toString().getBytes("UTF-8") */
static jstring md5Hex(JNIEnv *env, jobject sb)
{
    jobject text = (*env)->CallObjectMethod(env, sb, sbToString);
    jobject bytes = (*env)->CallObjectMethod(env, text, strGetBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass, mdGetInstance, (*env)->NewStringUTF(env, "MD5"));
    jbyteArray digest = (*env)->CallObjectMethod(env, md, mdDigest, bytes);
    unsigned char d[16];
    char hex[33];
    int i;
    (*env)->GetByteArrayRegion(env, digest, 0, 16, (jbyte *) d);
    for (i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", d[i]);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT void JNICALL
Java_com_fenvatia_scale_logic_config_ClientConfigJNI_init(JNIEnv *env, jclass cls, jobject context)
{
    setup(env);
}

JNIEXPORT jstring JNICALL
Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getSignValue(JNIEnv *env, jclass cls,
        jobject context, jobject params, jstring key)
{
    jobject sb, keys;
    jsize i, n;
    setup(env);
    sb = (*env)->NewObject(env, sbClass, sbNew);
    keys = (*env)->CallObjectMethod(env, (*env)->CallObjectMethod(env, params, mapKeySet), collToArray);
    n = (*env)->GetArrayLength(env, keys);
    for (i = 0; i < n; i++) {
        jobject k = (*env)->GetObjectArrayElement(env, keys, i);
        jobject v = (*env)->CallObjectMethod(env, params, mapGet, k);
        append(env, sb, k);
        appendText(env, sb, "=");
        append(env, sb, v);
        appendText(env, sb, "&");
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteLocalRef(env, v);
    }
    appendText(env, sb, "key=");
    append(env, sb, key);
    return md5Hex(env, sb);
}

JNIEXPORT jstring JNICALL
Java_com_fenvatia_scale_logic_config_ClientConfigJNI_getMd5Token(JNIEnv *env, jclass cls,
        jobject context, jstring path, jstring queryParams)
{
    jobject sb;
    setup(env);
    sb = (*env)->NewObject(env, sbClass, sbNew);
    append(env, sb, path);
    appendText(env, sb, "|");
    append(env, sb, queryParams);
    return md5Hex(env, sb);
}
