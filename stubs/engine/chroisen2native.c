/*
 * Stand-in for the game engine, the native library chroisen2native that Native loads. It renders no game:
 * it keeps the screen buffer that startCletN gets (size is width << 16 | height), paints a plain frame into
 * it on every tick (a navy screen with a yellow band that moves one pixel a frame), marks the last touched
 * point in red, answers 0 to the back key, and reports what it gets (start, touch, charge, packet) through
 * Native.SystemOut, the engine's log service.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define NAVY 0x0010
#define YELLOW ((jshort) 0xFFE0)
#define RED ((jshort) 0xF800)

static jshortArray screen;
static int width, height, frame, touchX = -1, touchY = -1;

static void report(JNIEnv *env, jobject native, const char *text)
{
	jsize length = (jsize) strlen(text);
	jbyteArray bytes = (*env)->NewByteArray(env, length);
	jmethodID systemOut = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, native), "SystemOut", "([BI)V");

	(*env)->SetByteArrayRegion(env, bytes, 0, length, (const jbyte *) text);
	(*env)->CallVoidMethod(env, native, systemOut, bytes, 0);
	(*env)->DeleteLocalRef(env, bytes);
}

JNIEXPORT void JNICALL Java_com_tellerex_chroisen2eng_Native_startCletN(JNIEnv *env, jobject self,
		jshortArray screenbuf, jint size, jint rate)
{
	char text[64];

	if (screen != NULL)
		(*env)->DeleteGlobalRef(env, screen);
	screen = (*env)->NewGlobalRef(env, screenbuf);
	width = size >> 16;
	height = size & 0xFFFF;
	frame = 0;
	touchX = touchY = -1;
	snprintf(text, sizeof text, "start %dx%d rate %d", width, height, rate);
	report(env, self, text);
}

JNIEXPORT void JNICALL Java_com_tellerex_chroisen2eng_Native_timerCallbackN(JNIEnv *env, jobject self)
{
	jshort *pixels;
	int band, x, y;

	if (screen == NULL)
		return;
	pixels = (*env)->GetShortArrayElements(env, screen, NULL);
	band = frame++ % width;
	for (y = 0; y < height; y++)
		for (x = 0; x < width; x++)
			pixels[y * width + x] = (x >= band && x < band + 16) ? YELLOW : NAVY;
	for (y = touchY - 4; touchX >= 0 && y <= touchY + 4; y++)
		for (x = touchX - 4; x <= touchX + 4; x++)
			if (x >= 0 && x < width && y >= 0 && y < height)
				pixels[y * width + x] = RED;
	(*env)->ReleaseShortArrayElements(env, screen, pixels, 0);
}

JNIEXPORT void JNICALL Java_com_tellerex_chroisen2eng_Native_handleCletEventN(JNIEnv *env, jobject self,
		jbyte event, jint x, jint y)
{
	char text[64];

	touchX = x;
	touchY = y;
	snprintf(text, sizeof text, "touch %d %d %d", event, x, y);
	report(env, self, text);
}

JNIEXPORT void JNICALL Java_com_tellerex_chroisen2eng_Native_chargeN(JNIEnv *env, jobject self,
		jint success, jint winecode)
{
	char text[64];

	snprintf(text, sizeof text, "charge %d %d", success, winecode);
	report(env, self, text);
}

JNIEXPORT void JNICALL Java_com_tellerex_chroisen2eng_Native_NetLitsenCallbackN(JNIEnv *env, jobject self,
		jbyteArray data, jint len)
{
	char text[300];
	char packet[256];
	jsize length = len < (jint) sizeof packet - 1 ? len : (jsize) sizeof packet - 1;

	(*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) packet);
	packet[length] = '\0';
	snprintf(text, sizeof text, "packet %d %s", len, packet);
	report(env, self, text);
}

JNIEXPORT jint JNICALL Java_com_tellerex_chroisen2eng_Native_TouchBackBtnN(JNIEnv *env, jobject self)
{
	return 0;
}
