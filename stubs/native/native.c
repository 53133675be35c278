/*
 * Stand-in for the game's native C++ engine (libnative). The engine itself is not rebuilt: each
 * entry point that the Java side calls only logs its call and arguments through android.util.Log,
 * tag "native", as the engine logs to logcat. nativeGameUpdate reads the frame's InputBuffer as
 * the engine would.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* The engine's fixed game step */
#define GAME_STEP_MS 32

static void logCall(JNIEnv *env, const char *format, ...)
{
    char message[512];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL)
        return;
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "native");
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, d, tag, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static jint intField(JNIEnv *env, jobject obj, jclass cls, const char *name)
{
    return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

static jboolean boolField(JNIEnv *env, jobject obj, jclass cls, const char *name)
{
    return (*env)->GetBooleanField(env, obj, (*env)->GetFieldID(env, cls, name, "Z"));
}

static jfloat floatField(JNIEnv *env, jobject obj, jclass cls, const char *name)
{
    return (*env)->GetFloatField(env, obj, (*env)->GetFieldID(env, cls, name, "F"));
}

/* Formats one pointer's down, move and up flags and positions; suffix is "" or "2" */
static void formatPointer(JNIEnv *env, jobject buf, jclass cls, const char *suffix, char *out, size_t size)
{
    char name[16];
#define FIELD(kind, base) (snprintf(name, sizeof name, "%s%s", base, suffix), kind(env, buf, cls, name))
    int down = FIELD(boolField, "mDown"), downX = FIELD(intField, "mDownX"), downY = FIELD(intField, "mDownY");
    int move = FIELD(boolField, "mMotion"), moveX = FIELD(intField, "mMotionX"), moveY = FIELD(intField, "mMotionY");
    int up = FIELD(boolField, "mUp"), upX = FIELD(intField, "mUpX"), upY = FIELD(intField, "mUpY");
#undef FIELD
    snprintf(out, size, "down=%d(%d,%d) move=%d(%d,%d) up=%d(%d,%d)",
             down, downX, downY, move, moveX, moveY, up, upX, upY);
}

#define NATIVE_LIBRARY(name) Java_com_telvavan_hengine_NativeLibrary_##name
#define GOOGLE_DRIVER(name) Java_com_telvavan_hengine_GoogleDriver_##name
/* An entry point that takes nothing and only logs its call */
#define LOG_ONLY(CLASS, name) JNIEXPORT void JNICALL CLASS(name)(JNIEnv *env, jclass cls) { logCall(env, #name); }

LOG_ONLY(NATIVE_LIBRARY, applicationInit)
LOG_ONLY(NATIVE_LIBRARY, applicationShutdown)

JNIEXPORT jint JNICALL NATIVE_LIBRARY(configGetGameStepMs)(JNIEnv *env, jclass cls)
{
    logCall(env, "configGetGameStepMs %d", GAME_STEP_MS);
    return GAME_STEP_MS;
}

LOG_ONLY(NATIVE_LIBRARY, nativeGameInit)
LOG_ONLY(NATIVE_LIBRARY, nativeGameShutdown)
LOG_ONLY(NATIVE_LIBRARY, nativeGamePause)
LOG_ONLY(NATIVE_LIBRARY, nativeGameResume)

JNIEXPORT void JNICALL NATIVE_LIBRARY(nativeGameUpdate)(JNIEnv *env, jclass cls, jint frameDeltaMsec, jobject buf)
{
    jclass bufClass = (*env)->GetObjectClass(env, buf);
    char pointer1[128], pointer2[128];
    formatPointer(env, buf, bufClass, "", pointer1, sizeof pointer1);
    formatPointer(env, buf, bufClass, "2", pointer2, sizeof pointer2);

    int keys[3] = {0, 0, 0};
    jintArray keyArray = (jintArray)(*env)->GetObjectField(env, buf,
            (*env)->GetFieldID(env, bufClass, "mKeys", "[I"));
    jsize numKeys = (*env)->GetArrayLength(env, keyArray);
    (*env)->GetIntArrayRegion(env, keyArray, 0, numKeys < 3 ? numKeys : 3, keys);

    logCall(env, "nativeGameUpdate %d p1 %s p2 %s keys=%d[%d,%d,%d] extra=%d trackball push=%d move=%d(%.1f,%.1f)",
            frameDeltaMsec, pointer1, pointer2,
            intField(env, buf, bufClass, "mNumKeys"), keys[0], keys[1], keys[2],
            intField(env, buf, bufClass, "mExtraPush"),
            boolField(env, buf, bufClass, "mTrackBallPush"),
            boolField(env, buf, bufClass, "mTrackBallMotion"),
            floatField(env, buf, bufClass, "mTrackBallMotionX"),
            floatField(env, buf, bufClass, "mTrackBallMotionY"));
    (*env)->DeleteLocalRef(env, keyArray);
    (*env)->DeleteLocalRef(env, bufClass);
}

LOG_ONLY(NATIVE_LIBRARY, nativeRendererInit)

JNIEXPORT void JNICALL NATIVE_LIBRARY(nativeRendererResize)(JNIEnv *env, jclass cls, jint width, jint height)
{
    logCall(env, "nativeRendererResize %d %d", width, height);
}

LOG_ONLY(NATIVE_LIBRARY, nativeRendererDraw)
LOG_ONLY(NATIVE_LIBRARY, nativeRendererShutdown)
LOG_ONLY(GOOGLE_DRIVER, nativeOnSignedIn)
LOG_ONLY(GOOGLE_DRIVER, nativeOnSignedOut)

JNIEXPORT void JNICALL GOOGLE_DRIVER(nativeOnCloudConflict)(JNIEnv *env, jclass cls, jbyteArray bytes)
{
    logCall(env, "nativeOnCloudConflict %d bytes", bytes ? (*env)->GetArrayLength(env, bytes) : 0);
}

JNIEXPORT void JNICALL GOOGLE_DRIVER(nativeOnCloudDataUpdated)(JNIEnv *env, jclass cls, jbyteArray bytes)
{
    logCall(env, "nativeOnCloudDataUpdated %d bytes", bytes ? (*env)->GetArrayLength(env, bytes) : 0);
}
