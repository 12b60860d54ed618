/*
 * Tests ThemeConfigUtil and XmlConfigReader on one small XML config, written into fresh temp
 * folders shaped like an unpacked theme. The cases cover how each kind of model lands in the
 * config map, and what comes back for a missing folder, file or root. They also check that a
 * reused reader starts each parse over.
 */
package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xmlpull.v1.XmlPullParser;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigUtilTest {
    /**
     * Four models: one with a drawable, one with only a value, a group with a nested icon, and an
     * empty iconbg_list followed by two icons outside any model, b before a.
     */
    static final String CONFIG = "<themeConfigs>"
            + "<model config_name=\"iconmask\" config_drawable=\"mask.png\" config_value=\"x\"/>"
            + "<model config_name=\"folder_offsety\" config_value=\"4\"/>"
            + "<model config_name=\"weather\"><icon config_name=\"sun\" config_drawable=\"sun.png\"/></model>"
            + "<model config_name=\"iconbg_list\"/><icon config_name=\"b\" config_drawable=\"b.png\"/>"
            + "<icon config_name=\"a\" config_drawable=\"a.png\"/>"
            + "</themeConfigs>";

    /**
     * Returns the temp folder itself, not its theme subfolder; loadThemeConfigs takes this folder
     * and resolves drawables under folder/theme.
     */
    static File themeFolder(String config) throws Exception {
        File folder = Files.createTempDirectory("theme").toFile();
        new File(folder, "theme").mkdir();
        Files.writeString(new File(folder, "theme/launcher_theme_config.xml").toPath(), config);
        return folder;
    }

    @Test
    public void readsPlainModelsGroupsAndTheIconbgListInFileOrder() throws Exception {
        File folder = themeFolder(CONFIG);
        HashMap config = (HashMap) ThemeConfigUtil.loadThemeConfigs(folder).get(2);
        assertEquals(folder.getAbsolutePath() + "/theme/mask.png", ((ThemeEntry) config.get("iconmask")).getThemePath());
        // An entry without a drawable keeps config_value in themeName.
        assertEquals("4", ((ThemeEntry) config.get("folder_offsety")).themeName);
        assertEquals(folder.getAbsolutePath() + "/theme/sun.png",
                ((ThemeEntry) ((HashMap) config.get("weather")).get("sun")).getThemePath());
        // The icons after iconbg_list fill its list in file order, b then a, and add no keys of
        // their own, hence the four keys below.
        List iconBackgrounds = (List) config.get("iconbg_list");
        assertEquals("b", ((ThemeEntry) iconBackgrounds.get(0)).name);
        assertEquals("a", ((ThemeEntry) iconBackgrounds.get(1)).name);
        assertEquals(4, config.size());
    }

    @Test
    public void givesNullWithoutConfigForAnotherRootAndForNoFolder() throws Exception {
        File empty = Files.createTempDirectory("theme").toFile();
        // An empty folder gives a null map but an empty list, not null; only the missing folder
        // gives a null list.
        assertNull(ThemeConfigUtil.loadThemeConfigMap(empty.getAbsolutePath()));
        assertEquals(0, ThemeConfigUtil.loadThemeConfigs(empty).size());
        assertNull(ThemeConfigUtil.loadThemeConfigMap(themeFolder("<other><model config_name=\"a\"/></other>").getAbsolutePath()));
        assertNull(ThemeConfigUtil.loadThemeConfigs(new File(empty, "missing")));
    }

    @Test
    public void aReusedReaderStartsEachParseFromItsBeginHook() throws Exception {
        XmlConfigReader reader = new XmlConfigReader() {
            public void onParseBegin() {
                this.result = new ArrayList();
            }

            public boolean onRootTag(XmlPullParser parser, String rootName) {
                return true;
            }

            public void onStartTag(XmlPullParser parser, String name) {
                ((List) this.result).add(name);
            }
        };
        String path = themeFolder(CONFIG).getAbsolutePath() + "/theme/launcher_theme_config.xml";
        reader.parseFile(path);
        // Only the seven tags below the root reach onStartTag (four models, three icons); the
        // second parse gives 7, not 14, because onParseBegin replaces result first.
        assertEquals(7, ((List) reader.parseFile(path)).size());
    }
}
