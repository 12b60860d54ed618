/*
 * Item parser bound to one base directory; each tag is handed to ThemeConfigUtil.parseConfigItem,
 * so its entries resolve against that directory.
 */
package com.telbenex.launcher.theme.base;

import org.xmlpull.v1.XmlPullParser;

final class PathConfigItemParser implements ConfigItemParser {
    final String basePath;

    PathConfigItemParser(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public Object parseItem(XmlPullParser parser, String valueAttr, String namespace) {
        return ThemeConfigUtil.parseConfigItem(this.basePath, valueAttr, namespace, parser);
    }
}
