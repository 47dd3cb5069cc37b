/*
 * Seals text with AES/GCM under a 256-bit key per alias and kept in private shared preferences. A
 * missing key is generated and stored the first time the alias is used. encrypt puts a fresh IV in
 * front of the sealed bytes and Base64-encodes the result. decrypt splits that IV off again and
 * verifies the tag, so it needs the same alias, and therefore the same key, that encrypt used.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with AES/GCM under a key made once per alias and kept in the app's private
 * storage. The text out is Base64 of the IV followed by the cipher text.
 */
public class SecureStorage {
    private static final String PREFS = "secure_storage";
    private static final String DEFAULT_ALIAS = "default";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;
    private static SecureStorage instance;

    private final Context context;

    private SecureStorage(Context context) {
        this.context = context;
    }

    public static synchronized SecureStorage getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is made when the application context changes, so a fresh Application
        // never uses preferences opened through an old one.
        if (instance == null || instance.context != appContext) {
            instance = new SecureStorage(appContext);
        }
        return instance;
    }

    /** Encrypts under the alias's key; a null alias means the default key. */
    public String encrypt(String data, String alias) throws GeneralSecurityException {
        byte[] iv = new byte[IV_BYTES];
        // A new random 12-byte IV is made on every call, so the same text sealed twice gives
        // different output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(alias), new GCMParameterSpec(TAG_BITS, iv));
        // GCM appends the 128-bit tag. For "secret" (6 bytes) sealed is 22 bytes, out is 34 bytes,
        // and the Base64 is 48 characters.
        byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_BYTES + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_BYTES);
        System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Decrypts a text of encrypt; a wrong or damaged text throws. */
    public String decrypt(String text, String alias) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // Input that is no longer than the IV cannot hold any cipher text, so it is refused before
        // the cipher is set up.
        if (in.length <= IV_BYTES) {
            throw new GeneralSecurityException("text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken back from the first 12 bytes, where encrypt put it.
        cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(TAG_BITS, in, 0, IV_BYTES));
        // doFinal checks the tag, so a wrong key or a changed byte throws instead of returning
        // garbage.
        return new String(cipher.doFinal(in, IV_BYTES, in.length - IV_BYTES), StandardCharsets.UTF_8);
    }

    private SecretKey key(String alias) throws GeneralSecurityException {
        // A null alias and the alias "default" share one key.
        String name = alias == null ? DEFAULT_ALIAS : alias;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(name, null);
        if (stored != null) {
            // A key stored earlier is rebuilt from its bytes, so text sealed in an earlier run
            // still opens.
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // commit writes before returning, so the next call reads this key rather than generating a
        // second one that could not open what this one sealed.
        prefs.edit().putString(name, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }
}
