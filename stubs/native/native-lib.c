/*
 * Stand-in for the app's native library "native-lib" (not the real one): it does not hold the
 * backend addresses. MoreApp() and VideoApi() return addresses of the stub backend
 * (stubs/backend) on this machine, on the port in the FUNNYVIDEO_BACKEND_PORT setting.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static jstring backend_address(JNIEnv *env, const char *path) {
    const char *port = getenv("FUNNYVIDEO_BACKEND_PORT");
    char address[128];
    if (port == NULL || port[0] == '\0') port = "18765";
    snprintf(address, sizeof address, "http://127.0.0.1:%s%s", port, path);
    return (*env)->NewStringUTF(env, address);
}

JNIEXPORT jstring JNICALL
Java_com_calnevan_funnyvideo_activities_ActivityLaunch_MoreApp(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return backend_address(env, "/moreapp");
}

JNIEXPORT jstring JNICALL
Java_com_calnevan_funnyvideo_fragment_PopularFunnyFragment_VideoApi(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return backend_address(env, "/videos");
}

JNIEXPORT jstring JNICALL
Java_com_calnevan_funnyvideo_fragment_RecentFunnyFragment_VideoApi(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return backend_address(env, "/videos");
}
