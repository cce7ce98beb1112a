/*
 * Static helpers with no state of their own. The int and string pairs read and write the default
 * shared preferences, and the colour pair moves the saved colour through AppState to the status
 * bar; prepareActivity has to run before configureActivity, which only reads AppState. encryptFile
 * and decryptFile both build a cipher with cipher and stream through copy, differing only in the
 * mode.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.wallet.main.state.AppState;

/**
 * Values kept in the default shared preferences, the AES file cipher of the card pictures, and
 * the per-screen colour set-up.
 */
public class CryptoUtils {

    public static void saveInt(Context context, String key, int value) {
        // apply writes to disk asynchronously; a read right after already sees the new value in
        // memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int loadInt(Context context, String key, int defaultValue) {
        // A missing key gives defaultValue; a key saved with a type other than int makes getInt
        // throw ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Returns null when nothing is saved under the key.
     */
    public static String loadString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Loads the saved colour ("color", a colour resource id, 0 for none) into AppState.themeColor.
     */
    public static void prepareActivity(Activity activity) {
        AppState.themeColor = loadInt(activity, "color", 0);
    }

    /**
     * Tints the status bar with AppState.themeColor when a colour is chosen.
     */
    public static void configureActivity(Activity activity) {
        if (AppState.themeColor != 0) {
            // themeColor holds a resource id, so getColor resolves it to the ARGB value first.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(AppState.themeColor));
        }
    }

    /**
     * Encrypts the whole stream with AES/CBC/PKCS5Padding under the 16-character key and IV.
     */
    public static void encryptFile(String key, String iv, InputStream in, OutputStream out)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, IOException {
        copy(cipher(Cipher.ENCRYPT_MODE, key, iv), in, out);
    }

    /**
     * Reverses encryptFile with the same key and IV.
     */
    public static void decryptFile(String key, String iv, InputStream in, OutputStream out)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, IOException {
        copy(cipher(Cipher.DECRYPT_MODE, key, iv), in, out);
    }

    public static Cipher cipher(int mode, String key, String iv)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV strings are used as UTF-8 bytes: 16 bytes give AES-128, 24 or 32 give
        // larger keys; any other key length makes init throw InvalidKeyException, and an IV that
        // is not 16 bytes throws InvalidAlgorithmParameterException.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Both streams are closed at the end, which also writes the cipher's last block.
     */
    public static void copy(Cipher cipher, InputStream in, OutputStream out) throws IOException {
        // Resources close in reverse order: the cipher stream first, which finishes the cipher and
        // closes out, then in.
        try (InputStream source = in; OutputStream target = new CipherOutputStream(out, cipher)) {
            // Works in 8 KiB chunks, so the whole file is never held in memory; read returns -1 at
            // the end of the input.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = source.read(buffer)) != -1) {
                target.write(buffer, 0, count);
            }
        }
    }
}
