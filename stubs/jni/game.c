/* Stand-in for the native game library (cocos2d-x engine and the game's C++ code, not in this
 * repo): it only logs, through android.util.Log with the tag "game", what the engine is told. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_prinedor_angryshooter_SNSGameHelper_setGiftStatusNative(JNIEnv *env, jobject helper, jint status) {
    char text[64];
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    snprintf(text, sizeof(text), "setGiftStatusNative %d", (int) status);
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}
