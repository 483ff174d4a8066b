/*
 * Stand-in for the game engine's native side (the engine itself is not part of this project).
 * Every native method of com/sellerex/titan is here and hands its call to the Java stand-in
 * engine.GameEngine: a static method of the same name, with the Java peer first for instance
 * methods. Built by the build with gcc into libtitan.so, which GameApp loads.
 */
#include <jni.h>
#include <stdarg.h>

#define ENGINE "engine/GameEngine"
#define PEER "Ljava/lang/Object;"
#define STR "Ljava/lang/String;"

static jclass engine(JNIEnv *env, const char *name, const char *sig, jmethodID *method)
{
    jclass cls = (*env)->FindClass(env, ENGINE);
    *method = cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : NULL;
    return *method ? cls : NULL;
}

static void call_void(JNIEnv *env, const char *name, const char *sig, ...)
{
    jmethodID method;
    jclass cls = engine(env, name, sig, &method);
    va_list args;
    if (!cls)
        return;
    va_start(args, sig);
    (*env)->CallStaticVoidMethodV(env, cls, method, args);
    va_end(args);
}

static jboolean call_boolean(JNIEnv *env, const char *name, const char *sig, ...)
{
    jmethodID method;
    jclass cls = engine(env, name, sig, &method);
    va_list args;
    jboolean result;
    if (!cls)
        return JNI_FALSE;
    va_start(args, sig);
    result = (*env)->CallStaticBooleanMethodV(env, cls, method, args);
    va_end(args);
    return result;
}

static jobject call_object(JNIEnv *env, const char *name, const char *sig, ...)
{
    jmethodID method;
    jclass cls = engine(env, name, sig, &method);
    va_list args;
    jobject result;
    if (!cls)
        return NULL;
    va_start(args, sig);
    result = (*env)->CallStaticObjectMethodV(env, cls, method, args);
    va_end(args);
    return result;
}

/* GameApp */
JNIEXPORT void JNICALL Java_com_sellerex_titan_GameApp_cancelNotification(JNIEnv *env, jclass cls, jint id)
{ call_void(env, "cancelNotification", "(I)V", id); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_GameApp_deepLinkReceived(JNIEnv *env, jclass cls, jstring link)
{ call_void(env, "deepLinkReceived", "(" STR ")V", link); }

/* GoogleAppLicensing, UnbotifyManager */
JNIEXPORT void JNICALL Java_com_sellerex_titan_GoogleAppLicensing_licenseSignatureReceived(JNIEnv *env, jclass cls, jstring data, jstring signature)
{ call_void(env, "licenseSignatureReceived", "(" STR STR ")V", data, signature); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_UnbotifyManager_sendReports(JNIEnv *env, jclass cls, jbyteArray data)
{ call_void(env, "sendReports", "([B)V", data); }

/* TitanWebView */
JNIEXPORT void JNICALL Java_com_sellerex_titan_TitanWebView_onPageStarted(JNIEnv *env, jobject self, jstring url)
{ call_void(env, "onPageStarted", "(" PEER STR ")V", self, url); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_TitanWebView_onPageFinished(JNIEnv *env, jobject self, jstring url)
{ call_void(env, "onPageFinished", "(" PEER STR ")V", self, url); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_TitanWebView_onReceivedError(JNIEnv *env, jobject self, jstring url)
{ call_void(env, "onReceivedError", "(" PEER STR ")V", self, url); }
JNIEXPORT jboolean JNICALL Java_com_sellerex_titan_TitanWebView_shouldOverrideUrlLoading(JNIEnv *env, jobject self, jstring url)
{ return call_boolean(env, "shouldOverrideUrlLoading", "(" PEER STR ")Z", self, url); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_TitanWebView_onSwipeRight(JNIEnv *env, jobject self)
{ call_void(env, "onSwipeRight", "(" PEER ")V", self); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_TitanWebView_hideNative(JNIEnv *env, jobject self)
{ call_void(env, "hideNative", "(" PEER ")V", self); }

/* SupercellId: the ID window's delegate */
#define ID "Lcom/sellerex/id/"
#define GETTER(name, type) \
    JNIEXPORT jobject JNICALL Java_com_sellerex_titan_SupercellId_##name(JNIEnv *env, jobject self) \
    { return call_object(env, #name, "(" PEER ")" type, self); }
#define FLAG(name) \
    JNIEXPORT jboolean JNICALL Java_com_sellerex_titan_SupercellId_##name(JNIEnv *env, jobject self) \
    { return call_boolean(env, #name, "(" PEER ")Z", self); }
#define ACTION(name) \
    JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_##name(JNIEnv *env, jobject self) \
    { call_void(env, #name, "(" PEER ")V", self); }

GETTER(getAccounts, "[" ID "IdAccount;")
GETTER(getConfig, ID "IdConfiguration;")
GETTER(getCurrentAccount, ID "IdAccount;")
GETTER(getPendingLogin, ID "IdPendingLogin;")
GETTER(getPendingRegistration, ID "IdPendingRegistration;")
FLAG(isTutorialComplete)
FLAG(isSelfHelpPortalAvailable)
FLAG(isWindowOpen)
ACTION(clearPendingLogin)
ACTION(clearPendingRegistration)
ACTION(logOut)
ACTION(setTutorialComplete)
ACTION(windowDidDismiss)
ACTION(openSelfHelpPortal)

JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_forgetAccount(JNIEnv *env, jobject self, jstring email, jstring phone)
{ call_void(env, "forgetAccount", "(" PEER STR STR ")V", self, email, phone); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_loadAccount(JNIEnv *env, jobject self, jstring email, jstring phone, jstring token, jboolean reinstate)
{ call_void(env, "loadAccount", "(" PEER STR STR STR "Z)V", self, email, phone, token, reinstate); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_bindAccount(JNIEnv *env, jobject self, jstring email, jstring token, jstring clientToken, jstring pin, jboolean marketing)
{ call_void(env, "bindAccount", "(" PEER STR STR STR STR "Z)V", self, email, token, clientToken, pin, marketing); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_setPendingLoginWithEmail(JNIEnv *env, jobject self, jstring email, jboolean child)
{ call_void(env, "setPendingLoginWithEmail", "(" PEER STR "Z)V", self, email, child); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_setPendingLoginWithPhone(JNIEnv *env, jobject self, jstring phone, jboolean child)
{ call_void(env, "setPendingLoginWithPhone", "(" PEER STR "Z)V", self, phone, child); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_setPendingRegistrationWithEmail(JNIEnv *env, jobject self, jstring email, jboolean marketing)
{ call_void(env, "setPendingRegistrationWithEmail", "(" PEER STR "Z)V", self, email, marketing); }
JNIEXPORT void JNICALL Java_com_sellerex_titan_SupercellId_setPendingRegistrationWithPhone(JNIEnv *env, jobject self, jstring phone)
{ call_void(env, "setPendingRegistrationWithPhone", "(" PEER STR ")V", self, phone); }
