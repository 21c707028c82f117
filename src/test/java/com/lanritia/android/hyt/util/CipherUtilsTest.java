package com.lanritia.android.hyt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class CipherUtilsTest {

    /** The login password is sent AES-encrypted as hex; a blank IV made encryption return null. */
    @Test
    public void loginPasswordEncryptsAndDecrypts() {
        String hex = CipherUtils.encryptAesHex("Abc12345", "hytlocalaeskey16");
        assertNotNull(hex);
        assertEquals("Abc12345", CipherUtils.decryptAesHex(hex, "hytlocalaeskey16"));
    }
}
