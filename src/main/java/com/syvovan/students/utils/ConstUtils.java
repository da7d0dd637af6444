/*
 * Turns a URL into a fixed-length hex name by hashing its UTF-8 bytes with MD5.
 */
package com.syvovan.students.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载文件的本地命名
 */
public class ConstUtils {

    /**
     * 网络地址的 MD5（32 位小写十六进制），同一地址总是得到同一个本地文件名
     */
    public static String generateFileUrlMd5(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a Byte as unsigned with a leading zero, so -1 becomes ff and 10
                // becomes 0a; the 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
