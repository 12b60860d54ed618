/*
 * Tests ThemeManager's download, apply, cancel and binding paths against a local HTTP server and
 * Robolectric's bindService. Each test gets a new server on a free port with two paths. x.zip is a
 * small zip, holding the shared config and a three-byte mask.png, sent at once. slow.zip is 64 KiB
 * of zeros sent in 4 KiB pieces with pauses, so a cancel can land mid-way. The view subclass hands
 * back the thread that hid the progress view so tests can join it, and records the highest
 * progress. Binding tests register a binder for the theme app and idle the main looper so
 * connection callbacks run.
 */
package com.telbenex.launcher.theme.base;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbenex.common.storage.StorageUtils;
import com.telbenex.launcher.theme.aidl.StandInThemeService;
import com.telbenex.launcher.theme.aidl.ThemeAidlStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    private static final ComponentName THEME_APP = new ComponentName("com.telbenex.themeapp", "ThemeService");
    private final Application context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Thread> finishedDownloads = new LinkedBlockingQueue<>();
    /**
     * Volatile because it is written by whichever thread calls setProgress and read by the test
     * thread's polling loop.
     */
    private volatile int peakProgress;
    private byte[] themeX;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("theme/launcher_theme_config.xml"));
            zip.write(ThemeConfigUtilTest.CONFIG.getBytes());
            zip.putNextEntry(new ZipEntry("theme/mask.png"));
            zip.write(new byte[] {1, 2, 3});
        }
        this.themeX = bytes.toByteArray();
        // Port 0 has the system pick a free port; a backlog of 0 takes the system default.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/x.zip", exchange -> send(exchange, this.themeX, 0));
        // 16 pieces, 100 ms apart, take about 1.6 s, time enough to see progress above zero and
        // cancel.
        this.server.createContext("/slow.zip", exchange -> send(exchange, new byte[64 * 1024], 100));
        this.server.start();
        // Uses the port actually bound, with a trailing slash, so theme "x.zip" fetches /x.zip.
        ThemeLoader.serverUrl = "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        this.server.stop(0);
    }

    /** Sends body in 4 KiB pieces, pausing between them; a client that hangs up ends it. */
    private static void send(HttpExchange exchange, byte[] body, long pauseMillis) {
        try (OutputStream out = exchange.getResponseBody()) {
            // Declaring body.length as the content length gives the loader a length above zero, so
            // it reports percent progress.
            exchange.sendResponseHeaders(200, body.length);
            for (int i = 0; i < body.length; i += 4096) {
                out.write(body, i, Math.min(4096, body.length - i));
                out.flush();
                Thread.sleep(pauseMillis);
            }
        } catch (IOException | InterruptedException e) {
        }
    }

    /** A download view that records the highest progress and hands on the thread that hides it. */
    private ThemeDownloadView view(boolean isAutoApply) {
        return new ThemeDownloadView(this.context, isAutoApply) {
            @Override
            public synchronized void setProgress(int progress) {
                super.setProgress(progress);
                ThemeManagerTest.this.peakProgress = Math.max(ThemeManagerTest.this.peakProgress, progress);
            }

            @Override
            public void hideProgress() {
                super.hideProgress();
                // Recorded after super has posted GONE, so the queued change is in place by the
                // time the test takes the thread.
                ThemeManagerTest.this.finishedDownloads.add(Thread.currentThread());
            }
        };
    }

    private void awaitDownload() throws InterruptedException {
        // poll gives null after 10 s, so a download that never hides its view fails with a
        // NullPointerException rather than hanging.
        this.finishedDownloads.poll(10, TimeUnit.SECONDS).join();
    }

    private void assertThemeFileIsX() throws IOException {
        File[] files = StorageUtils.getDirectory(this.context, StorageUtils.getThemeDirName()).listFiles();
        // Exactly one file named theme.zip, with x's bytes: no temp file is left beside it.
        assertEquals(1, files.length);
        assertEquals(StorageUtils.getThemeFileName(), files[0].getName());
        assertArrayEquals(this.themeX, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void downloadShowsProgressKeepsTheThemeFileAndKeepsItWhenTheServerLacksTheTheme() throws Exception {
        ThemeDownloadView view = view(false);
        ThemeManager manager = new ThemeManager(this.context, view);
        assertEquals(GONE, view.getVisibility());
        manager.downloadTheme("x.zip");
        awaitDownload();
        // runOneTask runs only the first posted change, the VISIBLE one, so the shown state is
        // seen before idle runs GONE.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(VISIBLE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GONE, view.getVisibility());
        // With the full length known, the last chunk reports done * 100 / length = 100.
        assertEquals(100, this.peakProgress);
        assertThemeFileIsX();

        // No context matches /missing.zip, so the server answers 404; the loader skips reading and
        // deletes only its temp file.
        manager.downloadTheme("missing.zip");
        awaitDownload();
        assertThemeFileIsX();
    }

    @Test
    public void downloadAppliesTheThemeOnlyWithAutoApply() throws Exception {
        File current = StorageUtils.getDirectory(this.context, StorageUtils.getCurrentThemeDirName());
        new ThemeManager(this.context, view(false)).downloadTheme("x.zip");
        awaitDownload();
        // Without autoApply the current-theme folder stays empty.
        assertEquals(0, current.list().length);

        new ThemeManager(this.context, view(true)).downloadTheme("x.zip");
        awaitDownload();
        HashMap config = (HashMap) ThemeConfigUtil.loadThemeConfigs(current).get(2);
        String maskPath = ((ThemeEntry) config.get("iconmask")).getThemePath();
        // The mask's bytes match the zip entry, so the theme was unpacked into the current-theme
        // folder.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(maskPath).toPath()));
    }

    @Test
    public void cancelStopsTheDownloadAndKeepsTheEarlierTheme() throws Exception {
        ThemeManager manager = new ThemeManager(this.context, view(false));
        manager.downloadTheme("x.zip");
        awaitDownload();
        // Reset so only slow.zip's progress counts.
        this.peakProgress = 0;
        manager.downloadTheme("slow.zip");
        // Waits up to 500 × 10 ms = 5 s for the first progress, so the cancel comes after reading
        // has begun.
        for (int i = 0; this.peakProgress == 0 && i < 500; i++) {
            Thread.sleep(10);
        }
        manager.cancelDownload();
        awaitDownload();
        assertTrue(this.peakProgress < 100);
        // The cancelled download leaves the earlier theme.zip as the only file.
        assertThemeFileIsX();
    }

    /** Has Robolectric hand binder to bindService, as the system does, and binds through manager. */
    private void bind(ThemeManager manager, IBinder binder, Runnable onReady) {
        shadowOf(this.context).setComponentNameAndServiceForBindService(THEME_APP, binder);
        manager.bindThemeService(new Intent().setComponent(THEME_APP), onReady);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindingSetsTheServiceAndRunsOnReadyAtOnceWhenBound() {
        ThemeManager manager = new ThemeManager(this.context, view(false));
        int[] readyRuns = {0};
        bind(manager, new StandInThemeService(7), () -> readyRuns[0]++);
        assertEquals(7, manager.remoteVersion);
        assertEquals(1, readyRuns[0]);

        // With the service already set, onReady runs at once without idling, and no second
        // connection is made.
        manager.bindThemeService(new Intent().setComponent(THEME_APP), () -> readyRuns[0]++);
        assertEquals(2, readyRuns[0]);
        List<ServiceConnection> connections = shadowOf(this.context).getBoundServiceConnections();
        assertEquals(1, connections.size());
        // Disconnecting the single recorded connection clears themeService.
        connections.get(0).onServiceDisconnected(THEME_APP);
        assertNull(manager.themeService);
    }

    @Test
    public void versionIsReadThroughAProxyAndKeptWhenGetVersionThrows() {
        ThemeManager manager = new ThemeManager(this.context, view(false));
        bind(manager, new StandInThemeService(9) {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }
        }, () -> { });
        assertFalse(manager.themeService instanceof StandInThemeService);
        assertEquals(9, manager.remoteVersion);

        ThemeManager failing = new ThemeManager(this.context, view(false));
        // Preset to 3; the bind below makes getVersion throw RemoteException, and the value must
        // stay 3.
        failing.remoteVersion = 3;
        bind(failing, new ThemeAidlStub() {
            @Override
            public int getVersion() throws RemoteException {
                throw new RemoteException();
            }
        }, () -> { });
        assertEquals(3, failing.remoteVersion);
    }
}
