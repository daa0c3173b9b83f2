/*
 * Checks CryptoUtil's round trip. encrypt gives lowercase hex, two encryptions of the same text
 * differ, and decrypt or deriveKey under the same key returns the text unchanged, including its
 * tabs, newlines and non-ASCII letters. A different key, or a cipher with its last hex digit
 * changed, makes decrypt throw IllegalStateException instead of returning wrong text.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CryptoUtilTest {
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    @Test
    public void cipherTextIsPlainHexAndDecryptsBackUnderTheSameKey() {
        String member = "<com.galnerex.casino.pojo.Member> \n\t<email>a@b.c</email>\n\t<password>pässwörd</password>";
        String cipher = CryptoUtil.encrypt(member, KEY);
        assertTrue(cipher.matches("[0-9a-f]+"));
        assertNotEquals(cipher, CryptoUtil.encrypt(member, KEY));
        assertEquals(member, CryptoUtil.decrypt(cipher, KEY));
        assertEquals(member, CryptoUtil.deriveKey(cipher, KEY));
    }

    @Test
    public void aWrongKeyOrAlteredTextThrows() {
        String cipher = CryptoUtil.encrypt("secret", KEY);
        try {
            CryptoUtil.decrypt(cipher, "fedcba9876543210fedcba9876543210");
            fail("decrypted with a wrong key");
        } catch (IllegalStateException expected) {
        }
        // Changes only the last hex digit, 0 to 1 and anything else to 0, so the altered text
        // always differs from the cipher by exactly one character.
        String altered = cipher.substring(0, cipher.length() - 1) + (cipher.endsWith("0") ? "1" : "0");
        try {
            CryptoUtil.decrypt(altered, KEY);
            fail("decrypted altered text");
        } catch (IllegalStateException expected) {
        }
    }
}
