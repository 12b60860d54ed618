/*
 * Turns the parser's current start tag into one config item object.
 */
package com.telbenex.launcher.theme.base;

import org.xmlpull.v1.XmlPullParser;

interface ConfigItemParser {
    Object parseItem(XmlPullParser parser, String attributeName, String namespace);
}
