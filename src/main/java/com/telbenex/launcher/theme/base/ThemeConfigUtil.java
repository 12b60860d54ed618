/*
 * Locates and parses a theme's launcher config. loadThemeConfigs checks the directory.
 * loadThemeConfigMap then reads theme/launcher_theme_config.xml below it with a ThemeConfigReader
 * wired to a PathConfigItemParser for the same base path, so every entry can later resolve files
 * under that directory. parseConfigItem and readRootTagName are the helpers that the item parser
 * and reader call back into.
 */
package com.telbenex.launcher.theme.base;

import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeConfigUtil {
    public static final String LOG_TAG = "ThemeConfigUtil";
    private static final String TAG_AUDIO = "audio";
    private static final String TAG_CONFIG_AUDIO = "config_audio";
    private static final String TAG_CONFIG_DRAWABLE = "config_drawable";
    private static final String TAG_ICON = "icon";
    private static final String TAG_MODEL = "model";
    private static final String TAG_THEME_CONFIGS = "themeConfigs";

    static ThemeEntry parseConfigItem(String basePath, String valueAttr, String namespace, XmlPullParser parser) {
        String name = parser.getAttributeValue(namespace, "config_name");
        // The requested value attribute wins, and config_value is the fallback, so a model with
        // only config_value still gets a value.
        String value = parser.getAttributeValue(namespace, valueAttr);
        if (value == null) {
            return new ThemeEntry(basePath, name, parser.getAttributeValue(namespace, "config_value"));
        }
        return new ThemeEntry(basePath, name, value);
    }

    /**
     * Skips to the first start tag. Reaching the document end first throws.
     */
    static final String readRootTagName(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                break;
            }
        } while (type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return parser.getName();
    }

    public static SparseArray loadThemeConfigs(File themePath) {
        if (themePath == null || !themePath.exists() || !themePath.isDirectory()) {
            // A null, missing or non-directory path yields null, while a valid directory with no
            // parsed entries yields an empty array.
            return null;
        }
        SparseArray groups = new SparseArray();
        HashMap configs = loadThemeConfigMap(themePath.getAbsolutePath());
        if (configs != null && configs.size() > 0) {
            groups.put(2, configs);
        }
        return groups;
    }

    public static HashMap loadThemeConfigMap(String basePath) {
        // Joined with a literal slash, so a base path ending in a slash gives a double slash.
        String themeConfig = basePath + "/theme/launcher_theme_config.xml";
        ThemeConfigReader reader = new ThemeConfigReader();
        reader.setItemParser(new PathConfigItemParser(basePath));
        return reader.parseThemeMap(themeConfig);
    }
}
