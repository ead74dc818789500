// Stand-in for the call engine's native library libtelvozo behind com.melrarel.core.LinphoneCoreImpl: the natives the app reaches, with no codec and no renderer.
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* A core made by newLinphoneCore: the listener it was made for and the video window it was given. */
struct core {
    jobject listener;
    jobject window;
};

/* The media state is shared by the core's calls, which come from the app's call, video, audio and
 * UI threads: decode and audio calls may still be running while stop or delete runs. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct core *current;
static int video_on;
static long frames_decoded;
static int audio_on;
static long long audio_started_ms;
static long mic_frames;
static long long played_bytes;

/* What the microphone gives while talking: one AMR 12.2 kbit/s frame (header byte and 31 bytes of
 * speech bits) every 20 ms. */
#define MIC_FRAME_MS 20
static const unsigned char mic_frame[32] = {0x3c};

/* The picture a snapshot gives while no codec turns frames into pictures. */
#include "placeholder_jpeg.h"

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

JNIEXPORT jlong JNICALL Java_com_melrarel_core_LinphoneCoreImpl_newLinphoneCore(JNIEnv *env, jobject self,
        jobject listener, jstring config, jstring factoryConfig, jobject userdata) {
    struct core *c = calloc(1, sizeof(struct core));
    if (c == NULL) {
        return 0;
    }
    if (listener != NULL) {
        c->listener = (*env)->NewGlobalRef(env, listener);
    }
    pthread_mutex_lock(&lock);
    current = c;
    pthread_mutex_unlock(&lock);
    return (jlong) (intptr_t) c;
}

JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoInit(JNIEnv *env, jobject self, jlong ptr) {
    pthread_mutex_lock(&lock);
    video_on = 0;
    audio_on = 0;
    frames_decoded = 0;
    played_bytes = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoExit(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    video_on = 0;
    audio_on = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_delete(JNIEnv *env, jobject self, jlong ptr) {
    struct core *c = (struct core *) (intptr_t) ptr;
    if (c == NULL) {
        return;
    }
    pthread_mutex_lock(&lock);
    if (current == c) {
        current = NULL;
    }
    pthread_mutex_unlock(&lock);
    if (c->listener != NULL) {
        (*env)->DeleteGlobalRef(env, c->listener);
    }
    if (c->window != NULL) {
        (*env)->DeleteGlobalRef(env, c->window);
    }
    free(c);
}

/* Keeps the window the decoded video would be drawn on; null takes it back. */
JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_setVideoWindowId(JNIEnv *env, jobject self,
        jlong ptr, jobject window) {
    pthread_mutex_lock(&lock);
    struct core *c = (struct core *) (intptr_t) ptr;
    if (c != NULL && c == current) {
        if (c->window != NULL) {
            (*env)->DeleteGlobalRef(env, c->window);
        }
        c->window = window != NULL ? (*env)->NewGlobalRef(env, window) : NULL;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomVideoStart(JNIEnv *env,
        jobject self, jstring fileName, jstring dir) {
    pthread_mutex_lock(&lock);
    video_on = 1;
    frames_decoded = 0;
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

/* Takes one H.264 Annex-B frame; only frames that start with a start code count as decoded. */
JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomVideoDecode(JNIEnv *env,
        jobject self, jbyteArray data) {
    jsize len = data != NULL ? (*env)->GetArrayLength(env, data) : 0;
    jbyte head[4] = {1, 1, 1, 1};
    if (len >= 4) {
        (*env)->GetByteArrayRegion(env, data, 0, 4, head);
    }
    pthread_mutex_lock(&lock);
    if (video_on && head[0] == 0 && head[1] == 0 && (head[2] == 1 || (head[2] == 0 && head[3] == 1))) {
        frames_decoded++;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomVideoStop(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    video_on = 0;
    pthread_mutex_unlock(&lock);
}

/* Opens the microphone; its frames are handed out by telvozoIntercomGetAudioData from now on. */
JNIEXPORT jboolean JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomAudioStart1(JNIEnv *env,
        jobject self, jstring codec, jint a, jint b) {
    pthread_mutex_lock(&lock);
    audio_on = 1;
    audio_started_ms = now_ms();
    mic_frames = 0;
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

/* The next encoded microphone frame once it is due, at most the buffer's length; 0 when none is. */
JNIEXPORT jint JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomGetAudioData(JNIEnv *env,
        jobject self, jlong ptr, jbyteArray data) {
    jint n = 0;
    jsize cap = data != NULL ? (*env)->GetArrayLength(env, data) : 0;
    pthread_mutex_lock(&lock);
    if (audio_on && ptr != 0 && (struct core *) (intptr_t) ptr == current) {
        long due = (long) ((now_ms() - audio_started_ms) / MIC_FRAME_MS);
        if (due - mic_frames > 5) {
            mic_frames = due - 1;
        }
        if (mic_frames < due) {
            mic_frames++;
            n = cap < (jsize) sizeof(mic_frame) ? cap : (jint) sizeof(mic_frame);
        }
    }
    pthread_mutex_unlock(&lock);
    if (n > 0) {
        (*env)->SetByteArrayRegion(env, data, 0, n, (const jbyte *) mic_frame);
    }
    return n;
}

/* A frame of the far end's audio to play: there is no player, so it is only counted. */
JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomSetAudioData(JNIEnv *env,
        jobject self, jlong ptr, jbyteArray data) {
    jsize len = data != NULL ? (*env)->GetArrayLength(env, data) : 0;
    pthread_mutex_lock(&lock);
    if (audio_on && ptr != 0 && (struct core *) (intptr_t) ptr == current) {
        played_bytes += len;
    }
    pthread_mutex_unlock(&lock);
}

/* Writes a JPEG to the path; with no codec no frame becomes a picture, so it is the placeholder. */
JNIEXPORT void JNICALL Java_com_melrarel_core_LinphoneCoreImpl_telvozoIntercomSnapShot(JNIEnv *env, jobject self,
        jstring path) {
    if (path == NULL) {
        return;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) {
        return;
    }
    FILE *f = fopen(p, "wb");
    if (f != NULL) {
        fwrite(placeholder_jpeg, 1, sizeof(placeholder_jpeg), f);
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, path, p);
}
