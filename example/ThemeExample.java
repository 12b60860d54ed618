/*
 * Runs the launcher's theme flow under Robolectric, taking its inputs from system properties. It
 * registers a binder for the theme app's component, binds through the manager, and idles the main
 * looper so the connection and the version printout happen first. Each listed theme is then
 * downloaded on its own thread. The loop joins that thread and idles the looper again before
 * printing the view's state and the config applied to the current-theme folder.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telbenex.common.storage.StorageUtils;
import com.telbenex.launcher.theme.aidl.StandInThemeService;
import com.telbenex.launcher.theme.base.ThemeConfigUtil;
import com.telbenex.launcher.theme.base.ThemeDownloadView;
import com.telbenex.launcher.theme.base.ThemeEntry;
import com.telbenex.launcher.theme.base.ThemeLoader;
import com.telbenex.launcher.theme.base.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A launcher's part, under Robolectric: binds the theme app's service (the stand-in from stubs/),
 * then downloads each theme of -Dthemes from -Dserver and prints the theme applied after it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeExample {
    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ThemeLoader.serverUrl = System.getProperty("server");
        // Gets one entry per download, the thread that hid its view; take blocks until one
        // arrives.
        BlockingQueue<Thread> downloadsHidden = new LinkedBlockingQueue<>();
        ThemeDownloadView downloadView = new ThemeDownloadView(context, true) {
            @Override
            public void hideProgress() {
                // Calling super first queues the GONE change before the thread is handed over, so
                // the idle after the join finds it queued.
                super.hideProgress();
                downloadsHidden.add(Thread.currentThread());
            }
        };
        ThemeManager manager = new ThemeManager(context, downloadView);

        // The system's part: bindService hands the launcher the theme app's service.
        ComponentName component = new ComponentName("com.telbenex.themeapp", "ThemeService");
        // parseInt throws NumberFormatException when -Dversion is absent or not a number, before
        // anything is bound.
        int version = Integer.parseInt(System.getProperty("version"));
        shadowOf(context).setComponentNameAndServiceForBindService(component, new StandInThemeService(version));
        manager.bindThemeService(new Intent().setComponent(component),
                () -> System.out.println("theme service version " + manager.remoteVersion));
        // Robolectric delivers the connection on the main looper, so idling lets the connection
        // callback and the version printout run before any download starts.
        shadowOf(Looper.getMainLooper()).idle();

        File currentTheme = StorageUtils.getDirectory(context, StorageUtils.getCurrentThemeDirName());
        for (String theme : System.getProperty("themes").split(",")) {
            manager.downloadTheme(theme);
            // The download hides its view from its own thread, then applies the theme there.
            downloadsHidden.take().join();
            // Runs the posted visibility changes, so the printed state is the view's state after
            // this download.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after " + theme + ", progress view gone: " + (downloadView.getVisibility() == View.GONE));
            Map config = (Map) ThemeConfigUtil.loadThemeConfigs(currentTheme).get(2);
            // The TreeMap sorts names so the printout keeps one order on every run; a null config
            // prints nothing.
            for (Object entry : new TreeMap(config == null ? Map.of() : config).entrySet()) {
                Object name = ((Map.Entry) entry).getKey();
                Object value = ((Map.Entry) entry).getValue();
                if (value instanceof ThemeEntry) {
                    System.out.println("  " + name + ": " + ((ThemeEntry) value).getThemePath());
                } else if (value instanceof Map) {
                    System.out.println("  " + name + ": " + new TreeMap((Map) value).keySet());
                } else {
                    // Anything else is taken as a list of entries, like iconbg_list in the test
                    // config, printed by name in file order.
                    List<String> icons = new ArrayList<>();
                    for (Object icon : (List) value) {
                        icons.add(((ThemeEntry) icon).name);
                    }
                    System.out.println("  " + name + ": " + icons);
                }
            }
        }
    }
}
