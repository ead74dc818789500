// Stand-in for the DongDong video-intercom SDK's native library (libMobClientSDK): users, views and setups on the in-process cloud of backend.Dong.
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define SLOTS 1024
#define USER 1
#define VIEW 2
#define SETUP 3
/* play bits: 1 audio from the device, 2 video, 4 the app's audio to the device */
#define AUDIO 1
#define VIDEO 2
#define TALK 4
/* a live cloud sends a logged-in account its device list again this often (ms) */
#define LIST_EVERY 10000

/* the placeholder picture a device streams */
#include "placeholder_jpeg.h"

typedef struct {
    int kind, gen, parent;   /* parent: a view's user, a setup's view */
    jobject obj;             /* global ref to the Java object, its own sink */
    char account[64], pwd[64];
    int logged, device, play, streaming, listing;
} Slot;

static JavaVM *vm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Slot slots[SLOTS];
static int initialized;
static jclass cList, cInfoUser, cInfoDevice, cMedia, cDong;
static jmethodID mListInit, mListAdd, mInfoUser, mInfoDevice, mMedia;
static jmethodID uConnect, uAuth, uNewList, uError, uAlarm, uDeviceList;
static jmethodID vConnect, vAuth, vVideo, vAudio, vPlayError, sOpenDo;
static jmethodID dLogin, dLogout, dDevices, dUnlock, dOpened, dHeard;

static jclass global(JNIEnv *env, const char *name) {
    jclass c = (*env)->FindClass(env, name);
    jclass g = (*env)->NewGlobalRef(env, c);
    (*env)->DeleteLocalRef(env, c);
    return g;
}

JNIEXPORT jint JNI_OnLoad(JavaVM *jvm, void *reserved) {
    JNIEnv *env;
    vm = jvm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    cList = global(env, "java/util/ArrayList");
    mListInit = (*env)->GetMethodID(env, cList, "<init>", "()V");
    mListAdd = (*env)->GetMethodID(env, cList, "add", "(Ljava/lang/Object;)Z");
    cInfoUser = global(env, "com/melsatra/jnisdk/InfoUser");
    mInfoUser = (*env)->GetMethodID(env, cInfoUser, "<init>", "(ILjava/lang/String;I)V");
    cInfoDevice = global(env, "com/melsatra/jnisdk/InfoDevice");
    mInfoDevice = (*env)->GetMethodID(env, cInfoDevice, "<init>",
        "(IIIIZLjava/lang/String;Ljava/lang/String;[BLjava/lang/String;IISSILjava/lang/String;Ljava/lang/String;)V");
    cMedia = global(env, "com/melsatra/jnisdk/InfoMediaData");
    mMedia = (*env)->GetMethodID(env, cMedia, "<init>", "([BIIJ)V");
    jclass u = (*env)->FindClass(env, "com/melsatra/jnisdk/IMobUser");
    uConnect = (*env)->GetMethodID(env, u, "onConnect", "(Lcom/melsatra/jnisdk/IMobUser;)I");
    uAuth = (*env)->GetMethodID(env, u, "onAuthenticate", "(Lcom/melsatra/jnisdk/IMobUser;Lcom/melsatra/jnisdk/InfoUser;)I");
    uNewList = (*env)->GetMethodID(env, u, "onNewListInfo", "(Lcom/melsatra/jnisdk/IMobUser;)I");
    uError = (*env)->GetMethodID(env, u, "onUserError", "(Lcom/melsatra/jnisdk/IMobUser;I)I");
    uAlarm = (*env)->GetMethodID(env, u, "onAlarm", "(Lcom/melsatra/jnisdk/IMobUser;Ljava/util/ArrayList;)I");
    uDeviceList = (*env)->GetMethodID(env, u, "onDeviceList", "(Lcom/melsatra/jnisdk/IMobUser;Ljava/util/ArrayList;)I");
    jclass v = (*env)->FindClass(env, "com/melsatra/jnisdk/IMobView");
    vConnect = (*env)->GetMethodID(env, v, "onConnect", "(Lcom/melsatra/jnisdk/IMobView;ILcom/melsatra/jnisdk/InfoDevConnectSucc;)I");
    vAuth = (*env)->GetMethodID(env, v, "onAuthenticate", "(Lcom/melsatra/jnisdk/IMobView;I)I");
    vVideo = (*env)->GetMethodID(env, v, "onVideoData", "(Lcom/melsatra/jnisdk/IMobView;Lcom/melsatra/jnisdk/InfoMediaData;)I");
    vAudio = (*env)->GetMethodID(env, v, "onAudioData", "(Lcom/melsatra/jnisdk/IMobView;Lcom/melsatra/jnisdk/InfoMediaData;)I");
    vPlayError = (*env)->GetMethodID(env, v, "onPlayError", "(Lcom/melsatra/jnisdk/IMobView;ILjava/lang/String;)I");
    jclass s = (*env)->FindClass(env, "com/melsatra/jnisdk/IMobSetup");
    sOpenDo = (*env)->GetMethodID(env, s, "onOpenDo", "(Lcom/melsatra/jnisdk/IMobSetup;I)I");
    cDong = global(env, "backend/Dong");
    dLogin = (*env)->GetStaticMethodID(env, cDong, "login", "(ILjava/lang/String;Ljava/lang/String;)I");
    dLogout = (*env)->GetStaticMethodID(env, cDong, "logout", "(I)V");
    dDevices = (*env)->GetStaticMethodID(env, cDong, "devices", "(Ljava/lang/String;)[Ljava/lang/String;");
    dUnlock = (*env)->GetStaticMethodID(env, cDong, "unlock", "(I)I");
    dOpened = (*env)->GetStaticMethodID(env, cDong, "opened", "(I)V");
    dHeard = (*env)->GetStaticMethodID(env, cDong, "heard", "(II)V");
    if ((*env)->ExceptionCheck(env)) return JNI_ERR;
    return JNI_VERSION_1_6;
}

/* ---------------------------------------------------------------- handles */

static int create(JNIEnv *env, jobject obj, int kind, int parent) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < SLOTS; i++) {
        if (!slots[i].kind) {
            int gen = slots[i].gen + 1;
            memset(&slots[i], 0, sizeof(Slot));
            slots[i].kind = kind;
            slots[i].gen = gen & 0xFFFF;
            slots[i].parent = parent;
            slots[i].obj = (*env)->NewGlobalRef(env, obj);
            pthread_mutex_unlock(&lock);
            return (slots[i].gen << 10 | i) + 1;
        }
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

/* The slot of a live handle of the kind, or NULL; call with the lock held. */
static Slot *slot(int h, int kind) {
    int i = (h - 1) & (SLOTS - 1);
    if (h <= 0 || slots[i].kind != kind || slots[i].gen != (h - 1) >> 10) return NULL;
    return &slots[i];
}

/* A local ref to the handle's Java object, or NULL once it is gone. */
static jobject ref(JNIEnv *env, int h, int kind) {
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, kind);
    jobject o = s ? (*env)->NewLocalRef(env, s->obj) : NULL;
    pthread_mutex_unlock(&lock);
    return o;
}

static int destroy(JNIEnv *env, int h, int kind) {
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, kind);
    jobject o = s ? s->obj : NULL;
    int logged = s && s->logged;
    if (s) s->kind = 0;
    pthread_mutex_unlock(&lock);
    if (!o) return -1;
    (*env)->DeleteGlobalRef(env, o);
    if (logged) (*env)->CallStaticVoidMethod(env, cDong, dLogout, h);
    return 0;
}

/* The account of a view's user while it is logged in, copied into out. */
static int viewAccount(int view, char *out) {
    pthread_mutex_lock(&lock);
    Slot *v = slot(view, VIEW);
    Slot *u = v ? slot(v->parent, USER) : NULL;
    int ok = u && u->logged;
    if (ok) strcpy(out, u->account);
    pthread_mutex_unlock(&lock);
    return ok;
}

static void copy(JNIEnv *env, jstring js, char *out, size_t n) {
    out[0] = 0;
    if (!js) return;
    const char *c = (*env)->GetStringUTFChars(env, js, NULL);
    strncpy(out, c, n - 1);
    out[n - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, js, c);
}

/* ---------------------------------------------------------------- the cloud's answers, a round trip later */

enum { LOGIN, LIST, VIEWED, OPENED };
typedef struct { int what, h, arg, delay; } Task;

static void later(int what, int h, int arg, int delay);

static JNIEnv *attach(void) {
    JNIEnv *env;
    (*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
    return env;
}

static jobject devices(JNIEnv *env, const char *account) {
    jobject list = (*env)->NewObject(env, cList, mListInit);
    jstring acc = (*env)->NewStringUTF(env, account);
    jobjectArray rows = (*env)->CallStaticObjectMethod(env, cDong, dDevices, acc);
    int n = rows ? (*env)->GetArrayLength(env, rows) : 0;
    for (int i = 0; i < n; i++) {
        jstring row = (*env)->GetObjectArrayElement(env, rows, i);
        char line[256], *name, *serial;
        copy(env, row, line, sizeof line);
        name = strchr(line, '\t');
        serial = name ? strchr(name + 1, '\t') : NULL;
        if (!serial) continue;
        *name++ = 0;
        *serial++ = 0;
        jobject d = (*env)->NewObject(env, cInfoDevice, mInfoDevice, atoi(line), 0, 0, 1, JNI_TRUE,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, serial), NULL, NULL, 0, 0,
            (jshort) 0, (jshort) 0, 0, NULL, NULL);
        (*env)->CallBooleanMethod(env, list, mListAdd, d);
        (*env)->DeleteLocalRef(env, d);
        (*env)->DeleteLocalRef(env, row);
    }
    return list;
}

static int owns(JNIEnv *env, const char *account, int device) {
    jstring acc = (*env)->NewStringUTF(env, account);
    jobjectArray rows = (*env)->CallStaticObjectMethod(env, cDong, dDevices, acc);
    int n = rows ? (*env)->GetArrayLength(env, rows) : 0, found = 0;
    for (int i = 0; i < n && !found; i++) {
        char line[256];
        copy(env, (*env)->GetObjectArrayElement(env, rows, i), line, sizeof line);
        found = atoi(line) == device;
    }
    return found;
}

static void *run(void *arg) {
    Task t = *(Task *) arg;
    free(arg);
    usleep(t.delay * 1000);
    JNIEnv *env = attach();
    (*env)->PushLocalFrame(env, 64);
    if (t.what == LOGIN) {
        char account[64], pwd[64];
        jobject user = ref(env, t.h, USER);
        pthread_mutex_lock(&lock);
        Slot *s = slot(t.h, USER);
        if (s) { strcpy(account, s->account); strcpy(pwd, s->pwd); }
        pthread_mutex_unlock(&lock);
        if (user) {
            int id = (*env)->CallStaticIntMethod(env, cDong, dLogin, t.h,
                (*env)->NewStringUTF(env, account), (*env)->NewStringUTF(env, pwd)), again = 0;
            pthread_mutex_lock(&lock);
            if ((s = slot(t.h, USER))) {
                s->logged = id > 0;
                again = s->logged && !s->listing;
                if (again) s->listing = 1;
            }
            pthread_mutex_unlock(&lock);
            if (again) later(LIST, t.h, 1, LIST_EVERY);
            (*env)->CallIntMethod(env, user, uConnect, user);
            if (id > 0) {
                jobject info = (*env)->NewObject(env, cInfoUser, mInfoUser, id, (*env)->NewStringUTF(env, account), 0);
                (*env)->CallIntMethod(env, user, uAuth, user, info);
            } else {
                (*env)->CallIntMethod(env, user, uError, user, -id);
            }
        }
    } else if (t.what == LIST) {
        char account[64] = "";
        jobject user = ref(env, t.h, USER);
        pthread_mutex_lock(&lock);
        Slot *s = slot(t.h, USER);
        if (s && s->logged) strcpy(account, s->account);
        /* arg 1: the cloud's own repeat, which goes on while the user stays logged in */
        if (s && t.arg) s->listing = s->logged;
        pthread_mutex_unlock(&lock);
        if (user && account[0]) {
            (*env)->CallIntMethod(env, user, uDeviceList, user, devices(env, account));
            (*env)->CallIntMethod(env, user, uNewList, user);
        }
        if (t.arg && account[0]) later(LIST, t.h, 1, LIST_EVERY);
    } else if (t.what == VIEWED) {
        jobject view = ref(env, t.h, VIEW);
        if (view && t.arg) {
            (*env)->CallIntMethod(env, view, vConnect, view, 0, NULL);
            (*env)->CallIntMethod(env, view, vAuth, view, 0);
        } else if (view) {
            (*env)->CallIntMethod(env, view, vPlayError, view, 1, (*env)->NewStringUTF(env, "device not found"));
        }
    } else if (t.what == OPENED) {
        /* the device reports the door-open result, then ends its call */
        jobject setup = ref(env, t.h, SETUP);
        int result = (*env)->CallStaticIntMethod(env, cDong, dUnlock, t.arg);
        if (setup) (*env)->CallIntMethod(env, setup, sOpenDo, setup, result);
        (*env)->CallStaticVoidMethod(env, cDong, dOpened, t.arg);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
    (*env)->PopLocalFrame(env, NULL);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void later(int what, int h, int arg, int delay) {
    Task *t = malloc(sizeof(Task));
    t->what = what; t->h = h; t->arg = arg; t->delay = delay;
    pthread_t th;
    pthread_attr_t a;
    pthread_attr_init(&a);
    pthread_attr_setdetachstate(&a, PTHREAD_CREATE_DETACHED);
    pthread_create(&th, &a, run, t);
    pthread_attr_destroy(&a);
}

/* A viewed device's stream: a placeholder JPEG every 100 ms while video plays, its audio frames while audio plays. */
static void *stream(void *arg) {
    int h = (int) (long) arg, seq = 0;
    JNIEnv *env = attach();
    unsigned char frame[33];
    for (;;) {
        usleep(100000);
        pthread_mutex_lock(&lock);
        Slot *s = slot(h, VIEW);
        int play = s ? s->play : 0;
        if (s && !s->device) s->streaming = 0;
        int on = s && s->device;
        pthread_mutex_unlock(&lock);
        if (!on) break;
        jobject view = ref(env, h, VIEW);
        if (!view) break;
        (*env)->PushLocalFrame(env, 32);
        if (play & VIDEO) {
            jbyteArray b = (*env)->NewByteArray(env, sizeof placeholder_jpeg);
            (*env)->SetByteArrayRegion(env, b, 0, sizeof placeholder_jpeg, (const jbyte *) placeholder_jpeg);
            jobject m = (*env)->NewObject(env, cMedia, mMedia, b, (jint) sizeof placeholder_jpeg, seq % 25, (jlong) seq * 100);
            seq++;
            (*env)->CallIntMethod(env, view, vVideo, view, m);
        }
        for (int f = 0; (play & AUDIO) && f < 5; f++) {
            /* the codec's frame: a marker byte, then 32 eight-bit samples of a 500 Hz tone */
            frame[0] = 0xD0;
            for (int i = 0; i < 32; i++) frame[i + 1] = (unsigned char) ((i / 4) % 2 ? 40 : -40);
            jbyteArray b = (*env)->NewByteArray(env, 33);
            (*env)->SetByteArrayRegion(env, b, 0, 33, (const jbyte *) frame);
            jobject m = (*env)->NewObject(env, cMedia, mMedia, b, 33, f, (jlong) seq * 100);
            (*env)->CallIntMethod(env, view, vAudio, view, m);
        }
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
        (*env)->PopLocalFrame(env, NULL);
        (*env)->DeleteLocalRef(env, view);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* ---------------------------------------------------------------- MobClientSDK, LibUIInterface */

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_MobClientSDK_mobClientSDKInitV2(JNIEnv *env, jclass c, jstring appId, jstring pkg) {
    initialized = 1;
    return 0;
}

JNIEXPORT void JNICALL Java_com_melsatra_jnisdk_MobClientSDK_mobClientSDKSetPlatform(JNIEnv *env, jclass c, jint platform) {
}

JNIEXPORT jboolean JNICALL Java_com_melsatra_jnisdk_MobClientSDK_mobClientSDKReInit(JNIEnv *env, jclass c) {
    return initialized ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_melsatra_jnisdk_MobClientSDK_mobClientSDKFinish(JNIEnv *env, jclass c) {
    initialized = 0;
}

/* The stand-in keeps no device-list file, so it asks the UI interface for none. */
JNIEXPORT void JNICALL Java_com_melsatra_jnisdk_LibUIInterface_nativeInitUIInterface(JNIEnv *env, jobject o) {
}

/* ---------------------------------------------------------------- IMobUser, IMobListCache */

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobUser_nativeCreateUser(JNIEnv *env, jobject o) {
    return create(env, o, USER, 0);
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobUser_nativeDestroyUser(JNIEnv *env, jobject o, jint h) {
    return destroy(env, h, USER);
}

/* The account and its password come in the pwd and serverip places (DongAccountBase.login). */
JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobUser_nativeLogin(JNIEnv *env, jobject o, jint h, jstring name,
        jint type, jstring account, jstring pwd, jint port, jint pushId, jint pushOs, jint lang, jstring token) {
    pthread_mutex_lock(&lock);
    Slot *s = initialized ? slot(h, USER) : NULL;
    if (s) {
        copy(env, account, s->account, sizeof s->account);
        copy(env, pwd, s->pwd, sizeof s->pwd);
    }
    pthread_mutex_unlock(&lock);
    if (!s) return -1;
    /* a refused login is answered after the cloud's second of checking, so the app's at-once retries are paced */
    later(LOGIN, h, 0, 1000);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobUser_nativeSetPushInfo(JNIEnv *env, jobject o, jint h, jint type,
        jint pushId, jint pushOs, jint lang, jstring token) {
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, USER);
    int ok = s && s->logged;
    pthread_mutex_unlock(&lock);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobUser_nativeGetList(JNIEnv *env, jobject o, jint h) {
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, USER);
    int ok = s && s->logged;
    pthread_mutex_unlock(&lock);
    if (!ok) return -1;
    later(LIST, h, 0, 50);
    return 0;
}

/* The list cache of a user is the user itself. */
JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobUser_nativeGetListCache(JNIEnv *env, jobject o, jint h) {
    return h;
}

JNIEXPORT jobjectArray JNICALL Java_com_melsatra_jnisdk_IMobListCache_nativeGetDeviceList(JNIEnv *env, jobject o,
        jint h, jint group, jint parent, jboolean linkOnly) {
    char account[64] = "";
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, USER);
    if (s && s->logged) strcpy(account, s->account);
    pthread_mutex_unlock(&lock);
    jobject list = (*env)->NewObject(env, cList, mListInit);
    if (account[0]) list = devices(env, account);
    jclass cl = (*env)->GetObjectClass(env, list);
    jmethodID toArray = (*env)->GetMethodID(env, cl, "toArray", "([Ljava/lang/Object;)[Ljava/lang/Object;");
    return (*env)->CallObjectMethod(env, list, toArray, (*env)->NewObjectArray(env, 0, cInfoDevice, NULL));
}

/* A device rings or ends its call: onAlarm with the device, its statusMsg "time|state|id". */
JNIEXPORT jint JNICALL Java_backend_Dong_alarm(JNIEnv *env, jclass c, jint h, jint device, jstring name,
        jstring serial, jstring status) {
    jobject user = ref(env, h, USER);
    if (!user) return 0;
    jobject list = (*env)->NewObject(env, cList, mListInit);
    jobject d = (*env)->NewObject(env, cInfoDevice, mInfoDevice, device, 0, 0, 1, JNI_TRUE, name, serial, NULL, NULL,
        0, 0, (jshort) 0, (jshort) 0, 0, status, NULL);
    (*env)->CallBooleanMethod(env, list, mListAdd, d);
    (*env)->CallIntMethod(env, user, uAlarm, user, list);
    return 1;
}

/* ---------------------------------------------------------------- IMobView */

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobView_nativeCreateView(JNIEnv *env, jobject o, jint user) {
    return create(env, o, VIEW, user);
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobView_nativeDestroyView(JNIEnv *env, jobject o, jint h) {
    return destroy(env, h, VIEW);
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobView_nativeViewCamera(JNIEnv *env, jobject o, jint h, jint device, jint channel) {
    char account[64];
    if (!viewAccount(h, account)) return -1;
    int found = owns(env, account, device), start = 0;
    pthread_mutex_lock(&lock);
    Slot *v = slot(h, VIEW);
    if (v && found) {
        v->device = device;
        start = !v->streaming;
        v->streaming = 1;
    }
    pthread_mutex_unlock(&lock);
    if (start) {
        pthread_t th;
        pthread_create(&th, NULL, stream, (void *) (long) h);
        pthread_detach(th);
    }
    later(VIEWED, h, found, 50);
    return 0;
}

/* The app's audio frames reach the device while it listens. */
JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobView_nativeSendAudioData(JNIEnv *env, jobject o, jint h, jbyteArray data, jint len) {
    pthread_mutex_lock(&lock);
    Slot *v = slot(h, VIEW);
    int device = v && (v->play & TALK) ? v->device : 0;
    pthread_mutex_unlock(&lock);
    if (!device) return -1;
    (*env)->CallStaticVoidMethod(env, cDong, dHeard, device, len);
    return 0;
}

/* ---------------------------------------------------------------- IMobSetup (a setup works on its view's device) */

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeCreateSetup(JNIEnv *env, jobject o, jint view) {
    return create(env, o, SETUP, view);
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeDestroySetup(JNIEnv *env, jobject o, jint h) {
    return destroy(env, h, SETUP);
}

/* type: 1 the device's audio, 2 video, 5 audio and talk; stop: the same bits, 7 all and the device is left. */
static int play(int h, int on, int off) {
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, SETUP);
    Slot *v = s ? slot(s->parent, VIEW) : NULL;
    if (v) {
        v->play = (v->play | on) & ~off;
        if (off == 7) v->device = 0;
    }
    pthread_mutex_unlock(&lock);
    return v ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeRealtimePlayWithChannelId(JNIEnv *env, jobject o, jint h, jint type, jint stream) {
    return play(h, type, 0);
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeStop(JNIEnv *env, jobject o, jint h, jint type) {
    return play(h, 0, type);
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeDOControl(JNIEnv *env, jobject o, jint h) {
    pthread_mutex_lock(&lock);
    Slot *s = slot(h, SETUP);
    Slot *v = s ? slot(s->parent, VIEW) : NULL;
    int device = v ? v->device : 0;
    pthread_mutex_unlock(&lock);
    if (!device) return -1;
    later(OPENED, h, device, 50);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeGetQuality(JNIEnv *env, jobject o, jint h, jint q) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeGetBCHS(JNIEnv *env, jobject o, jint h) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_melsatra_jnisdk_IMobSetup_nativeGetAudioQuality(JNIEnv *env, jobject o, jint h) {
    return 0;
}
