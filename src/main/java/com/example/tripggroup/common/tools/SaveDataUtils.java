/*
 * Caches same-site script, style and image files on disk and serves them back as
 * WebResourceResponse objects. writeUrToStrealm downloads a resource into a file that starts with
 * two length-prefixed blocks, the content type and then the encoding, followed by the raw body.
 * writeBlock and toByteArray write each block header. getWebResource reopens such a file, skips
 * both blocks with readBlock and toInt, and passes the remaining stream on. getFileUrl runs the
 * download on an AsyncTask by way of instance fields.
 */
package com.example.tripggroup.common.tools;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SaveDataUtils {
    /**
     * 从缓存中获取数据
     */
    public static WebResourceResponse getWebResource(File basefile, String url) {
        // The type and encoding come from a live connection to the URL, not from the blocks stored
        // in the file, which are read only to skip past them. For "text/css; charset=GBK" the type
        // is "text/css" and the encoding "GBK"; "text/html" alone gives "utf-8"; a missing header
        // gives empty strings for both.
        try {
            URL url2 = new URL(url);
            URLConnection con = url2.openConnection();
            String contentType = con.getContentType();
            String encoding = "";
            if (contentType == null || "".equals(contentType)) {
                contentType = "";
                encoding = "";
            } else if (contentType.indexOf(";") != -1) {
                String[] strs = contentType.split(";");
                contentType = strs[0];
                String[] ss = strs[1].trim().split("=");
                // The encoding is set only when there is exactly one ';' and the parameter is
                // named charset, in any case; a second ';' or another parameter name falls back to
                // utf-8.
                if (strs.length == 2 && ss[0].trim().toLowerCase().equals("charset")) {
                    encoding = ss[1].trim();
                } else {
                    encoding = "utf-8";
                }
            } else {
                encoding = "utf-8";
            }

            // 跳过缓存文件头部的 contentType 与 encoding 两个数据块
            FileInputStream localFileInputStream = new FileInputStream(basefile);
            readBlock(localFileInputStream);
            readBlock(localFileInputStream);
            // The stream goes to the response open and positioned at the first body byte, so
            // whoever reads the response must close it. Any exception, including a missing cache
            // file, yields null.
            return new WebResourceResponse(contentType, encoding, localFileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //下载文件
    private File uFile;
    private String downloadUrl;
    private String uFolder;

    /**
     * Stores the folder, file and URL in fields, then starts a task whose doInBackground reads
     * those fields rather than its params; this returns before any download happens.
     */
    public void getFileUrl(String uFolder, File uFile, String downloadUrl){
        this.uFile = uFile;
        this.downloadUrl = downloadUrl;
        this.uFolder = uFolder;
        new DownloadHtmlCache().execute();
    }

    private class DownloadHtmlCache extends AsyncTask<String,Integer,String> {

        @Override
        protected String doInBackground(String... params) {
            writeUrToStrealm(uFolder, uFile, downloadUrl);
            return null;
        }

        @Override
        protected void onPostExecute(String bt) {
        }
    }


    /**
     * Downloads only when basefile is absent, the host is one of the app's own domains, and ".js",
     * ".css", ".png" or ".jpg" appears anywhere in the URL text. If dirName does not exist yet,
     * this call only creates it and fetches nothing, so the file is written on a later call. All
     * exceptions are caught and printed.
     */
    public static void writeUrToStrealm(String dirName, File basefile, String url) {
        try {
            //只缓存自己域名下的资源文件
            if(!basefile.exists()){
                if(isOwnHost(url)){
                    //对于js、css、jpg、png文件的下载
                    if(url.contains(".js")||url.contains(".css")||
                            url.contains(".png")||url.contains(".jpg")){
                        File file = new File(dirName);
                        if(!file.exists()){
                            file.mkdirs();
                        }
                        else{
                            URLConnection con = new URL(url).openConnection();
                            InputStream in = con.getInputStream();
                            String contentType = con.getContentType();
                            String encoding = "";
                            if (contentType == null || "".equals(contentType)) {
                                contentType = "";
                                encoding = "";
                            } else if (contentType.indexOf(";") != -1) {
                                String[] strs = contentType.split(";");
                                contentType = strs[0];
                                String[] ss = strs[1].trim().split("=");
                                if (strs.length == 2 && ss[0].trim().toLowerCase().equals("charset")) {
                                    encoding = ss[1].trim();
                                } else {
                                    encoding = "utf-8";
                                }
                            } else {
                                encoding = "utf-8";
                            }

                            FileOutputStream out = new FileOutputStream(basefile);
                            int length = -1;
                            byte[] bArr = new byte[1024];
                            writeBlock(out, contentType);
                            writeBlock(out, encoding);
                            try {
                                while ((length = in.read(bArr)) > 0) {
                                    out.write(bArr, 0, length);
                                }
                            } catch (IOException e) {
                                // The partial file is removed so that the exists check above does
                                // not later treat it as cached; the exception then reaches the
                                // outer catch.
                                basefile.delete();
                                out.close();
                                throw e;
                            }
                            out.close();
                            in.close();
                            Log.e("zhangplane6","缓存资源-->"+url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After lowercasing, the host must equal one of the two own domains or end with it preceded by
     * a dot, so a host that only ends in the same letters does not match. An unparsable URL counts
     * as not own.
     */
    private static boolean isOwnHost(String url) {
        try {
            String host = new URL(url).getHost().toLowerCase();
            return host.equals("tripg.com") || host.endsWith(".tripg.com")
                    || host.equals("tripg.cn") || host.endsWith(".tripg.cn");
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Writes a 4-byte little-endian length, then the UTF-8 bytes of item; "utf-8" gives 05 00 00
     * 00 followed by five bytes.
     */
    public static void writeBlock(OutputStream out, String item) {
        try {
            byte[] itemBytes = item.getBytes("utf-8");
            out.write(toByteArray(itemBytes.length, 4));
            out.write(itemBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses writeBlock by reading the 4-byte length, then reading until that many bytes are
     * collected or the stream ends, and decoding them as UTF-8. A zero length gives "", an I/O
     * error gives null, and the stream is left after the block, as getWebResource needs.
     */
    public static String readBlock(InputStream in) {
        try {
            byte[] lengthBytes = new byte[4];
            in.read(lengthBytes);
            int length = toInt(lengthBytes);
            byte[] itemBytes = new byte[length];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int count = 0;
            while ((count = in.read(itemBytes)) > 0) {
                length -= count;
                out.write(itemBytes, 0, count);
                if (length <= 0) {
                    break;
                }
            }
            itemBytes = out.toByteArray();
            out.close();
            return new String(itemBytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Byte i holds bits 8i to 8i+7, up to four bytes, so 300 gives 2C 01 00 00.
     */
    public static byte[] toByteArray(int value, int count) {
        byte b[] = new byte[count];
        for (int i = 0; i < 4 && i < b.length; i++) {
            b[i] = (byte) (value >> 8 * i & 0xFF);
        }
        return b;
    }

    /**
     * Inverse of toByteArray: 2C 01 00 00 gives 0x2C + (0x01 << 8) = 300, and the 0xFF mask stops
     * negative bytes from sign-extending.
     */
    public static int toInt(byte a[]) {
        int i = 0;
        for (int j = 0, k = 0; j < a.length; j++, k += 8) {
            i += (a[j] & 0xFF) << k;
        }
        return i;
    }

    /**
     * Returns 32 lowercase hex digits of the MD5 of the UTF-8 bytes; bytes below 0x10 get a
     * leading zero, so 0x0A becomes "0a".
     */
    public static String md5(String string) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
