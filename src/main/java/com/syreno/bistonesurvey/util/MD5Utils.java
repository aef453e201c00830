/*
 * Computes MD5 digests as 32-character lowercase hexadecimal strings, either for a piece of text
 * or for a file's contents. Both methods format bytes the same way, but they fail differently:
 * encode returns an empty string, while getFileMd5 returns null.
 */
package com.syreno.bistonesurvey.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密和校验算法
 */

public class MD5Utils {

    // 用于加密
    public static String encode(String srouce) {
        String res = "";
        try {

            MessageDigest digest = MessageDigest.getInstance("md5");
            // Text becomes bytes through the platform default charset, so the same string under
            // another charset would give a different digest.
            byte[] md5erbytes = digest.digest(srouce.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : md5erbytes) {

                // Masking maps the signed byte onto 0 to 255: the byte -1 becomes 255 and prints
                // as "ff", while 10 prints as "a" and is padded to "0a".
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    builder.append("0" + hexString);
                } else {
                    builder.append(hexString);
                }
            }
            res = builder.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return res;
    }

    /**
     * 获取文件的MD5值
     */
    public static String getFileMd5(String path) {
        File file = new File(path);
        FileInputStream in;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            MessageDigest digest = MessageDigest.getInstance("md5");
            // Feeding the digest 1024 bytes at a time hashes a file of any size without loading it
            // whole.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : bytes) {
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    // 补0
                    sb.append("0" + hexString);
                }
                else {
                    sb.append(hexString);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable file ends here.
            return null;
        }

    }

}
