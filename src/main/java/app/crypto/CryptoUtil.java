package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text cipher of the server protocol: AES-GCM keyed by the UTF-8 bytes of a 32-character key
 * (AES-256), a random 12-byte IV in front of the cipher text, all written as lower-case hex so the
 * result can go into form fields and URL queries as it is. A wrong key fails the GCM tag check and
 * throws. The app and stubs/server use this one class.
 */
public final class CryptoUtil {
    /** The key negotiated with the server (fresh before /login, /register, /point/use and /member/info2). */
    public static String secureKey;
    /** The one-time key from /key, used for /reset/password. */
    public static String sessionKey;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String text, String key) {
        try {
            // 12 bytes is the GCM nonce size. The nonce is drawn fresh on every call, so
            // encrypting the same text twice gives different output.
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Two hex digits per byte, high nibble first, so byte 0xA3 becomes "a3". Example:
                // a 5-byte text gives 12 IV + 5 + 16 tag = 33 bytes, written as 66 characters.
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any cipher failure surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipher, String key) {
        try {
            // Reads two characters per byte. With an odd length the last character is dropped.
            byte[] in = new byte[cipher.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(cipher.substring(i * 2, i * 2 + 2), 16);
            }
            // The first 12 bytes are the IV that encrypt wrote. The rest is the cipher text
            // followed by the 16-byte tag.
            byte[] iv = Arrays.copyOf(in, 12);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key, a failed tag check or bad hex all end here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** A new key sent as cipher text under the current key (push action 301). */
    public static String deriveKey(String cipher, String currentKey) {
        return decrypt(cipher, currentKey);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // The key string's UTF-8 bytes are the AES key, so they must be 16, 24 or 32 bytes long.
        // The tag is 128 bits.
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, iv));
        return c;
    }
}
