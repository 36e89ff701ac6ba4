/*
 * Stand-in for the app's native crypto library, which is not in the tree. Only the functions the Java code
 * declares native are here: AesCrypt.key() and NativeCrypt.enc()/dec().
 *
 * The key is a STAND-IN of 16 zero bytes, plainly not the app's: the real key lived in the missing library.
 * enc/dec encrypt with that same zero key through the app's own AesCrypt (AES/CBC/PKCS5Padding, a random IV in
 * front, Base64), so what one encrypts the other decrypts. The init-vector argument (an emptied constant in the
 * callers) is not used.
 *
 * Built by the build with the machine's gcc against the JDK's JNI headers into target/native/libnativecrypt.so;
 * loaded by CurrentApplication.onCreate (System.loadLibrary("nativecrypt")).
 */
#include <jni.h>

#define STAND_IN_KEY_LENGTH 16

/* AesCrypt.key(): the key as a String of 16 U+0000 characters, whose getBytes() are 16 zero bytes. */
JNIEXPORT jstring JNICALL Java_torrent_safe_watch_crypt_AesCrypt_key(JNIEnv *env, jclass cls) {
    jchar zeros[STAND_IN_KEY_LENGTH] = {0};
    return (*env)->NewString(env, zeros, STAND_IN_KEY_LENGTH);
}

/* new AesCrypt(new byte[16]) with the stand-in zero key, then one of its String -> String methods. */
static jstring with_zero_key(JNIEnv *env, const char *method, jstring text) {
    jclass aes = (*env)->FindClass(env, "torrent/safe/watch/crypt/AesCrypt");
    if (aes == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, aes, "<init>", "([B)V");
    jmethodID call = (*env)->GetMethodID(env, aes, method, "(Ljava/lang/String;)Ljava/lang/String;");
    if (init == NULL || call == NULL) return NULL;
    jbyteArray key = (*env)->NewByteArray(env, STAND_IN_KEY_LENGTH); /* new arrays are zero-filled */
    if (key == NULL) return NULL;
    jobject crypt = (*env)->NewObject(env, aes, init, key);
    if (crypt == NULL) return NULL;
    return (jstring) (*env)->CallObjectMethod(env, crypt, call, text);
}

JNIEXPORT jstring JNICALL Java_torrent_safe_watch_crypt_NativeCrypt_enc(JNIEnv *env, jobject self, jobject context,
                                                                      jstring text, jstring initVec) {
    return with_zero_key(env, "encrypt", text);
}

JNIEXPORT jstring JNICALL Java_torrent_safe_watch_crypt_NativeCrypt_dec(JNIEnv *env, jobject self, jobject context,
                                                                      jstring text, jstring initVec) {
    return with_zero_key(env, "decrypt", text);
}
