/*
 * Downloads over HttpURLConnection, either handing back the response stream or copying it into a
 * file under external storage. downfile reuses getInputStream, writes in 4 KB chunks and reports
 * its outcome as a status code instead of throwing.
 */
package com.syreno.bistonesurvey.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过 HTTP 下载：取得输入流，或把文件保存到 SD 卡
 */
public class HttpDownloader {

    /**
     * Ten seconds, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 10 * 1000;

    public HttpDownloader() {
    }

    /**
     * 打开地址并返回响应内容的输入流，由调用者读取并关闭
     */
    public InputStream getInputStream(String urlStr) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setDoInput(true);
        return conn.getInputStream();
    }

    /**
     * 下载文件到 SD 卡的 path 目录下
     *
     * @param urlStr   下载地址
     * @param path     SD 卡下的目录，如 "EzzDownload/"
     * @param fileName 保存的文件名
     * @return 0 下载成功，1 文件已存在，-1 下载失败
     */
    public int downfile(String urlStr, String path, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        File file = new File(dir, fileName);
        // An existing file is never overwritten, and no request is made for it.
        if (file.exists()) {
            return 1;
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            // Returning here still runs the finally block, which finds both streams null.
            if (!dir.exists() && !dir.mkdirs()) {
                return -1;
            }
            input = getInputStream(urlStr);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            // read returns -1 at the end of the stream, and each write copies only the len bytes
            // just read.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            // no half-written file is left behind
            closeQuietly(output);
            output = null;
            file.delete();
            return -1;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
