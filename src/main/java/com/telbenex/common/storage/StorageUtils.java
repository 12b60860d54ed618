package com.telbenex.common.storage;

import android.content.Context;

import java.io.File;

/**
 * Names the folders and files that themes are kept in, all under the app's files folder.
 */
public class StorageUtils {
    /** Returns the folder dirName under the app's files folder, made when missing. */
    public static File getDirectory(Context context, String dirName) {
        File directory = new File(context.getFilesDir(), dirName);
        directory.mkdirs();
        return directory;
    }

    /** The folder that holds the downloaded theme file; everything else in it is deleted. */
    public static String getThemeDirName() {
        return "theme";
    }

    /**
     * The folder that holds the applied theme. It lies beside the theme folder, never inside it.
     */
    public static String getCurrentThemeDirName() {
        return "current_theme";
    }

    /** The file a download writes into, in the theme folder. */
    public static String getTempThemeFileName() {
        return "theme.zip.tmp";
    }

    /** The finished theme file, a zip, in the theme folder. */
    public static String getThemeFileName() {
        return "theme.zip";
    }
}
