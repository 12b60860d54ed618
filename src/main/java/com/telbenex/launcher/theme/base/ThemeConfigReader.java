/*
 * Builds a map from a theme config XML whose root must be themeConfigs. Each model tag becomes one
 * item through the injected item parser, and that item's name becomes the current group. Plain
 * groups are stored directly under their name. Icon tags inside the weather, menu, pageindicator
 * and shortcutbar groups go into a nested map keyed by item name, and icons inside iconbg_list are
 * appended to a list. Without an item parser, model tags yield nothing.
 */
package com.telbenex.launcher.theme.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ThemeConfigReader extends XmlConfigReader {
    private ConfigItemParser itemParser;
    /**
     * Taken from the first attribute of the first model tag and reused for every later tag this
     * reader sees.
     */
    private String namespace;
    private String currentGroup;

    public HashMap parseThemeMap(String xmlPath) {
        return (HashMap) super.parseFile(xmlPath);
    }

    @Override
    public Object parseFile(String xmlPath) {
        // Routes the base call through parseThemeMap, which calls the super version, so this does
        // not recurse.
        return parseThemeMap(xmlPath);
    }

    @Override
    public void onParseBegin() {
    }

    public void setItemParser(ConfigItemParser parser) {
        this.itemParser = parser;
    }

    @Override
    public boolean onRootTag(XmlPullParser parser, String rootName) {
        if (!"themeConfigs".equals(rootName)) {
            return false;
        }
        // A fresh map for each accepted root; the base parser returns this object.
        this.result = new HashMap();
        return true;
    }

    @Override
    public void onStartTag(XmlPullParser parser, String name) {
        if ("model".equals(name)) {
            if (this.namespace == null) {
                this.namespace = parser.getAttributeNamespace(0);
            }
            ThemeItem item = null;
            if (this.itemParser != null) {
                item = (ThemeItem) this.itemParser.parseItem(parser, "config_drawable", this.namespace);
            }
            if (item != null) {
                this.currentGroup = item.name;
                // The grouped names are left out here because the branches below file their icons
                // under the group name, as a map or a list.
                if (this.currentGroup != null && !"weather".equals(this.currentGroup) && !"menu".equals(this.currentGroup) && !"pageindicator".equals(this.currentGroup) && !"shortcutbar".equals(this.currentGroup) && !"iconbg_list".equals(this.currentGroup)) {
                    ((HashMap) this.result).put(this.currentGroup, item);
                }
            }
        } else if (("weather".equals(this.currentGroup) || "menu".equals(this.currentGroup) || "pageindicator".equals(this.currentGroup) || "shortcutbar".equals(this.currentGroup)) && "icon".equals(name)) {
            // Icons of these groups are kept in a nested map keyed by item name
            ThemeItem item = null;
            if (this.itemParser != null) {
                item = (ThemeItem) this.itemParser.parseItem(parser, "config_drawable", this.namespace);
            }
            HashMap config = (HashMap) ((HashMap) this.result).get(this.currentGroup);
            if (config == null) {
                config = new HashMap();
                ((HashMap) this.result).put(this.currentGroup, config);
            }
            config.put(item.name, item);
        } else if ("iconbg_list".equals(this.currentGroup) && "icon".equals(name)) {
            ThemeItem item = null;
            if (this.itemParser != null) {
                item = (ThemeItem) this.itemParser.parseItem(parser, "config_drawable", this.namespace);
            }
            List iconbgList = (List) ((HashMap) this.result).get("iconbg_list");
            if (iconbgList == null) {
                iconbgList = new ArrayList();
                ((HashMap) this.result).put("iconbg_list", iconbgList);
            }
            iconbgList.add(item);
        }
    }
}
