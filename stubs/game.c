/*
 * Plain stand-in for the game's native library (the game itself is not rebuilt): it exports
 * CppBridge's two native methods and logs each purchase's result through android.util.Log.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, jstring productID, const char *outcome) {
    char text[256];
    const char *id = (*env)->GetStringUTFChars(env, productID, NULL);
    snprintf(text, sizeof text, "purchase %s %s", id, outcome);
    (*env)->ReleaseStringUTFChars(env, productID, id);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "CppBridge"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_brasatia_stick_CppBridge_onPurchaseCompletedBridge(JNIEnv *env, jclass cls, jstring productID) {
    report(env, productID, "completed");
}

JNIEXPORT void JNICALL Java_com_brasatia_stick_CppBridge_onPurchaseCanceledBridge(JNIEnv *env, jclass cls, jstring productID) {
    report(env, productID, "canceled");
}
