package com.ai.ipu.server.util.md5;

import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;

/**
 * Password digests as stored in the user table.
 */
public class PasswordCipherUtil {

    /**
     * The MD5 digest of the password as 32 lower-case hex digits; null stays null.
     */
    public static String encryptEncode(String passWord) {
        // UTF-8 bytes, so the digest does not depend on the platform charset.
        return passWord == null ? null : DigestUtils.md5DigestAsHex(passWord.getBytes(StandardCharsets.UTF_8));
    }
}
