/* Stand-in for native-lib, whose real content stays hidden: Splash.stringFromJNI() returns the
 * config server's base address from the system property config.server.url, which the run or a
 * test sets to a server on this machine. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_king_master_mater_Splash_stringFromJNI(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "config.server.url"));
}
