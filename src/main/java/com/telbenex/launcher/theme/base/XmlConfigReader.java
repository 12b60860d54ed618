/*
 * Template for reading an XML config file with a pull parser. parseFile calls onParseBegin, finds
 * the root start tag and lets onRootTag accept or reject it. It then passes each start tag below
 * the root to onStartTag until the root closes. Subclasses build their output in the shared result
 * field, which parseFile returns.
 */
package com.telbenex.launcher.theme.base;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public abstract class XmlConfigReader {
    public Object result;

    public abstract void onParseBegin();

    public abstract void onStartTag(XmlPullParser parser, String name);

    public Object parseFile(String xmlPath) {
        onParseBegin();
        FileInputStream input = null;
        try {
            File configFile = new File(xmlPath);
            if (!configFile.exists()) {
                // A missing file returns null without touching result.
                return null;
            }
            XmlPullParser parser = Xml.newPullParser();
            input = new FileInputStream(configFile);
            parser.setInput(input, "UTF-8");
            String rootName = ThemeConfigUtil.readRootTagName(parser);
            // The root depth is recorded so that the loop stops at the root's own end tag and not
            // at a nested one.
            int depth = parser.getDepth();
            if (onRootTag(parser, rootName)) {
                while (true) {
                    int type = parser.next();
                    if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth) || type == XmlPullParser.END_DOCUMENT) {
                        return this.result;
                    }
                    if (type == XmlPullParser.START_TAG) {
                        onStartTag(parser, parser.getName());
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // Any parse or IO failure returns whatever result holds, so a partly built map can
            // come back.
            return this.result;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public abstract boolean onRootTag(XmlPullParser parser, String rootName);
}
