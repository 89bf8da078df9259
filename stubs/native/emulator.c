/* Stand-in for the game's native engine library "Emulator": each native method the Java side
 * calls logs one line with its name and arguments through android.util.Log (tag "Emulator") and
 * answers false where it returns a value. */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

static void logLine(JNIEnv *env, const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Emulator"), (*env)->NewStringUTF(env, line));
}

static void logString(JNIEnv *env, const char *name, jstring value)
{
	const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	logLine(env, "%s(%s)", name, text ? text : "null");
	if (text)
		(*env)->ReleaseStringUTFChars(env, value, text);
}

#define DE(name) Java_com_evsavex_game_base_activities_DEMainActivity_##name
#define VIEW(name) Java_com_evsavex_game_base_views_DEGLSurfaceView_##name
#define SD(name) Java_com_evsavex_utils_SDCardHandler_##name
#define EV(name) Java_com_evsavex_android_EvsaVexActivity_##name

JNIEXPORT void JNICALL DE(nativeCreate)(JNIEnv *env, jobject self, jobject activity) { logLine(env, "nativeCreate(%s)", activity ? "activity" : "null"); }
JNIEXPORT void JNICALL DE(nativeSetAssetDir)(JNIEnv *env, jobject self, jstring dir) { logString(env, "nativeSetAssetDir", dir); }
JNIEXPORT void JNICALL DE(nativeSetWriteDir)(JNIEnv *env, jobject self, jstring dir) { logString(env, "nativeSetWriteDir", dir); }
JNIEXPORT void JNICALL DE(nativeSetDeviceID)(JNIEnv *env, jobject self, jstring id) { logString(env, "nativeSetDeviceID", id); }
JNIEXPORT void JNICALL DE(nativeSetScreenCategory)(JNIEnv *env, jclass cls, jint category) { logLine(env, "nativeSetScreenCategory(%d)", category); }
JNIEXPORT void JNICALL DE(nativePauseGame)(JNIEnv *env, jclass cls) { logLine(env, "nativePauseGame()"); }
JNIEXPORT void JNICALL DE(nativeSaveReplay)(JNIEnv *env, jobject self) { logLine(env, "nativeSaveReplay()"); }
JNIEXPORT void JNICALL DE(nativeSetSignIn)(JNIEnv *env, jclass cls, jboolean signedIn) { logLine(env, "nativeSetSignIn(%s)", signedIn ? "true" : "false"); }

JNIEXPORT jboolean JNICALL VIEW(nativeOnKeyDown)(JNIEnv *env, jclass cls, jint device, jint key, jint player)
{
	logLine(env, "nativeOnKeyDown(%d, %d, %d)", device, key, player);
	return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL VIEW(nativeOnKeyUp)(JNIEnv *env, jclass cls, jint device, jint key, jint player)
{
	logLine(env, "nativeOnKeyUp(%d, %d, %d)", device, key, player);
	return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL VIEW(nativeProcessMotion)(JNIEnv *env, jclass cls, jint device, jint motion, jfloat x, jfloat y, jint player)
{
	logLine(env, "nativeProcessMotion(%d, %d, %.2f, %.2f, %d)", device, motion, x, y, player);
	return JNI_FALSE;
}

JNIEXPORT void JNICALL SD(nativeMount)(JNIEnv *env, jclass cls) { logLine(env, "nativeMount()"); }
JNIEXPORT void JNICALL SD(nativeUnmount)(JNIEnv *env, jclass cls) { logLine(env, "nativeUnmount()"); }

JNIEXPORT void JNICALL EV(setDevice)(JNIEnv *env, jobject self, jstring name) { logString(env, "setDevice", name); }
JNIEXPORT void JNICALL EV(saveReplay)(JNIEnv *env, jobject self) { logLine(env, "saveReplay()"); }
JNIEXPORT void JNICALL EV(setScreenCategory)(JNIEnv *env, jclass cls, jint category) { logLine(env, "setScreenCategory(%d)", category); }
JNIEXPORT void JNICALL EV(setMogaInfos)(JNIEnv *env, jclass cls, jboolean connected, jboolean pro)
{
	logLine(env, "setMogaInfos(%s, %s)", connected ? "true" : "false", pro ? "true" : "false");
}
JNIEXPORT void JNICALL EV(nativeSetSignIn)(JNIEnv *env, jclass cls, jboolean signedIn) { logLine(env, "nativeSetSignIn(%s)", signedIn ? "true" : "false"); }
