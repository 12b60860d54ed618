package com.telbenex.launcher.theme.base;

import android.content.Context;

import com.telbenex.common.storage.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads theme files from the theme server and unpacks the downloaded one into the
 * current-theme folder.
 */
public class ThemeLoader {
    /** The theme server's address, set by the launcher; a theme named N is fetched from serverUrl + N. */
    public static String serverUrl;

    /**
     * Downloads themeName into the temp theme file on the calling thread. A failed or cancelled
     * download deletes its temp file; onFinish is called in every case.
     */
    static void download(Context context, String themeName, ThemeTaskCallback callback) {
        callback.onStart();
        File directory = StorageUtils.getDirectory(context, StorageUtils.getThemeDirName());
        File tempTheme = new File(directory, StorageUtils.getTempThemeFileName());
        boolean complete = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl + themeName).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                long length = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tempTheme)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int count = 0;
                    while (!(callback.canCancel() && callback.isCancelled()) && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (length > 0) {
                            callback.onProgress(done * 100f / length);
                        }
                    }
                    complete = count == -1;
                }
            }
        } catch (IOException e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (!complete) {
                tempTheme.delete();
            }
            callback.onFinish();
        }
    }

    /**
     * Unpacks the theme file over the current-theme folder, so that ThemeConfigUtil reads the
     * applied theme from there. Without a theme file nothing happens.
     */
    static void applyTheme(Context context) {
        File theme = new File(StorageUtils.getDirectory(context, StorageUtils.getThemeDirName()), StorageUtils.getThemeFileName());
        if (!theme.exists()) {
            return;
        }
        File target = StorageUtils.getDirectory(context, StorageUtils.getCurrentThemeDirName());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(theme))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
        }
    }
}
