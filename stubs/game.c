/*
 * Stand-in for the cocos2d-x game's native side: the key and secret are placeholders, and the
 * game's answers to login, back and restart each write a log line naming themselves.
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *msg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT jstring JNICALL Java_org_velnelin_SDKPay_nativeGetKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "game-app-key");
}

JNIEXPORT jstring JNICALL Java_org_velnelin_SDKPay_nativeGetSecret(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "game-app-secret");
}

JNIEXPORT void JNICALL Java_org_velnelin_SDKPay_nativeLoginGame(JNIEnv *env, jclass cls) {
    jstring uid = (*env)->GetStaticObjectField(env, cls,
        (*env)->GetStaticFieldID(env, cls, "sdkid", "Ljava/lang/String;"));
    const char *chars = uid ? (*env)->GetStringUTFChars(env, uid, NULL) : "";
    char msg[256];
    snprintf(msg, sizeof msg, "nativeLoginGame uid=%s", chars);
    if (uid) (*env)->ReleaseStringUTFChars(env, uid, chars);
    log_line(env, msg);
}

JNIEXPORT void JNICALL Java_org_velnelin_SDKPay_nativeBackGame(JNIEnv *env, jclass cls) {
    log_line(env, "nativeBackGame");
}

JNIEXPORT void JNICALL Java_org_velnelin_SDKPay_nativeRestartLand(JNIEnv *env, jclass cls) {
    log_line(env, "nativeRestartLand");
}
