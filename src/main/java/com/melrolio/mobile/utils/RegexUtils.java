package com.melrolio.mobile.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks and masks for phone numbers and names, and the MD5 used for passwords.
 */
public class RegexUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkMobile(String mobile) {
        // matches() needs the whole string to match, so spaces or a +86 prefix fail. A null mobile
        // throws.
        return mobile.matches("1\\d{10}");
    }

    /**
     * Hides the middle four digits: 13812345678 becomes 138****5678.
     */
    public static String phoneNoHide(String phone) {
        // Text without eleven digits in a row comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Keeps only the first and last characters of a commenter's name: 张三丰 becomes 张***丰.
     */
    public static String getCommentName(String name) {
        // Null and one-character names are returned as they are. Two-character names still get the
        // mask, for example 李***四.
        if (name == null || name.length() < 2) {
            return name;
        }
        return name.charAt(0) + "***" + name.charAt(name.length() - 1);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of the string.
     */
    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // & 0xff turns each byte into 0..255, so it prints as exactly two hex digits, 32
                // characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8.
            throw new RuntimeException(e);
        }
    }
}
