/*
 * Stand-in for the game's C++ library, libsquadrons: no game, it reports each call through
 * android.util.Log under the tag "Squadrons", and keeps a frame count, a text box and the purchases.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define ASK(type, method) JNIEXPORT type JNICALL Java_com_bravidex_squadrons_Squadrons_##method
#define GAME(method) ASK(void, method)

static char sText[256], sPurchases[64][128];
static int sLength, sCount, sFrames;

static void report(JNIEnv *env, const char *format, ...)
{
	char line[600];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Squadrons"), (*env)->NewStringUTF(env, line));
}

static char *utf(JNIEnv *env, jstring string, char *buffer)
{
	const char *chars = string ? (*env)->GetStringUTFChars(env, string, NULL) : "null";
	snprintf(buffer, 128, "%s", chars);
	if (string)
		(*env)->ReleaseStringUTFChars(env, string, chars);
	return buffer;
}

GAME(initialiseSelf)(JNIEnv *env, jobject self, jstring version)
{
	char buffer[128];
	report(env, "initialiseSelf(%s)", utf(env, version, buffer));
}

/* The calls with no arguments and no answer. */
#define CALL(method) GAME(method)(JNIEnv *env, jobject self) { report(env, #method "()"); }
CALL(initialiseRendering) CALL(process) CALL(pause) CALL(resume) CALL(shutdownSelf) CALL(cleanTouch)
CALL(searchRequested) CALL(openFeintInitialised) CALL(purchasesEnabled)

#define TOUCH(method) GAME(method)(JNIEnv *env, jobject self, jint id, jfloat x, jfloat y) { report(env, #method "(%d, %g, %g)", id, x, y); }
TOUCH(startTouch) TOUCH(endTouch) TOUCH(moveTouch)

GAME(surfaceChanged)(JNIEnv *env, jobject self, jint width, jint height) { report(env, "surfaceChanged(%d, %d)", width, height); }
GAME(render)(JNIEnv *env, jobject self) { report(env, "render() frame %d", ++sFrames); }
GAME(setAccelerometer)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z) { report(env, "setAccelerometer(%g, %g, %g)", x, y, z); }

/* The text box: Enter submits, Delete removes the last character, other keys append theirs. */
GAME(handleKeyEvent)(JNIEnv *env, jobject self, jint keyCode, jint c)
{
	if (keyCode == 67)
		while (sLength > 0 && (sText[--sLength] & 0xC0) == 0x80);
	else if (keyCode != 66 && sLength < 250)
	{
		/* Kept as UTF-8. */
		if (c >= 0x800)
			sText[sLength++] = 0xE0 | c >> 12;
		if (c >= 0x80)
			sText[sLength++] = c >= 0x800 ? 0x80 | (c >> 6 & 0x3F) : 0xC0 | c >> 6;
		sText[sLength++] = c < 0x80 ? c : 0x80 | (c & 0x3F);
	}
	sText[sLength] = 0;
	report(env, "handleKeyEvent(%d, %d) %s \"%s\"", keyCode, c, keyCode == 66 ? "submitted" : "text", sText);
	if (keyCode == 66)
		sText[sLength = 0] = 0;
}

/* Back clears the text box while it holds text. */
ASK(jboolean, backPressed)(JNIEnv *env, jobject self)
{
	jboolean consumed = sLength > 0;
	sText[sLength = 0] = 0;
	report(env, "backPressed() %s", consumed ? "true" : "false");
	return consumed;
}

GAME(initialiseAchievement)(JNIEnv *env, jobject self, jstring identifier, jstring description, jboolean hidden)
{
	char buffers[2][128];
	report(env, "initialiseAchievement(%s, %s, %s)", utf(env, identifier, buffers[0]), utf(env, description, buffers[1]), hidden ? "true" : "false");
}

static int find(const char *id)
{
	int index = 0;
	while (index < sCount && strcmp(sPurchases[index], id))
		index++;
	return index;
}

GAME(purchaseDataReceived)(JNIEnv *env, jobject self, jint transaction, jstring id, jstring data, jstring signature)
{
	char buffers[3][128];
	utf(env, id, buffers[0]);
	if (find(buffers[0]) == sCount && sCount < 64)
		strcpy(sPurchases[sCount++], buffers[0]);
	report(env, "purchaseDataReceived(%d, %s, %s, %s)", transaction, buffers[0], utf(env, data, buffers[1]), utf(env, signature, buffers[2]));
}

ASK(jboolean, purchased)(JNIEnv *env, jobject self, jstring id)
{
	char buffer[128];
	jboolean held = find(utf(env, id, buffer)) < sCount;
	report(env, "purchased(%s) %s", buffer, held ? "true" : "false");
	return held;
}

ASK(jint, countPurchases)(JNIEnv *env, jobject self)
{
	report(env, "countPurchases() %d", sCount);
	return sCount;
}

ASK(jstring, getPurchaseIdentifier)(JNIEnv *env, jobject self, jint index)
{
	report(env, "getPurchaseIdentifier(%d)", index);
	return index >= 0 && index < sCount ? (*env)->NewStringUTF(env, sPurchases[index]) : NULL;
}
