/*
 * Turns a crash log file into a CrashLog. fromPath checks that the file exists and passes it to
 * fromFile, which reads it as UTF-8 line by line and keeps the whole text. fromFile also picks a
 * cause line, flags whether the text mentions the SDK, and stores a gzip of the text as the
 * digest. A read or compression failure, or an empty file, yields null instead of an object.
 */
package com.albetor.sdk.report2;

import com.albetor.sdk.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CrashLog {

    private static final String TAG = "CrashInfo";

    private byte[] digest;
    private String cause;
    private boolean fromMatoSdk;

    /**
     * Each line is re-joined with "\n", so a file without a final newline gains one. The cause
     * ends as the last line containing "Caused by", or, if no line does, the first line of the
     * file.
     */
    public static CrashLog fromFile(File file) {
        CrashLog info = new CrashLog();
        StringBuffer content = new StringBuffer();
        InputStream ips = null;
        BufferedReader br = null;

        try {
            String line;
            boolean lineCause = true;
            ips = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(ips, "utf-8"));
            while ((line = br.readLine()) != null) {
                content.append(line + "\n");
                if(line.contains("Caused by")){
                    info.setCause(line);
                }
                if (lineCause && info.getCause() == null) {
                    info.setCause(line);
                    lineCause = false;
                }
            }
        } catch (FileNotFoundException fnfe) {
            return null;
        } catch (IOException ioe) {
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (ips != null) {
                    ips.close();
                }
            } catch (IOException ioe) {

            }
        }

        // A file with no lines leaves content empty and returns null. The text is encoded with the
        // platform default charset before compression, not the UTF-8 used to read it.
        try {
            if (content.length() == 0) {
                return null;
            }
            String crashStatck = content.toString();
            info.setFromMatoSdk(isSdkStack(crashStatck));
            byte[] bytes = FileUtil.gzipBytes(crashStatck.getBytes());
            info.setDigest(bytes);
        } catch (Exception e) {
            return null;
        }

        return info;
    }

    public static CrashLog fromPath(String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        } else {
            return CrashLog.fromFile(file);
        }
    }

    private void setFromMatoSdk(boolean fromMatoSdk) {
        this.fromMatoSdk = fromMatoSdk;
    }

    private void setDigest(byte[] digest) {
        this.digest = digest;
    }

    private void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * Plain substring checks over the whole text, so a match anywhere sets the flag, not only a
     * match in a stack frame.
     */
    private static boolean isSdkStack(String stacktrace) {
        if (stacktrace.contains("com.albetor")) {
            return true;
        }
        if (stacktrace.contains("libwsld")) {
            return true;
        }
        return false;
    }

    public final String getCause() {
        return cause;
    }

    public final boolean isFromMatoSdk() {
        return fromMatoSdk;
    }

    public final byte[] getDigest() {
        return digest;
    }

}
