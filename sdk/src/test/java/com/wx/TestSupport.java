package com.wx;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.wx.common.tools.ResTools;
import com.wx.platform.WXApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test as the program runs: WXApplication, the stand-in server on the port that wxsdk.ini's address names,
 * a device with an ANDROID_ID and a signing certificate, and a host Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSupport.NewProcess.class)
public abstract class TestSupport {
    /**
     * Taken once, by the first NewProcess, then written back by every later one, so each test
     * starts from the statics the SDK's classes had at first load.
     */
    private static Map<Field, Object> statics;

    /** WXApplication started, as in a new process, from the static state the SDK's classes had before the first test. */
    public static class NewProcess extends WXApplication {
        public NewProcess() throws Exception {
            if (statics == null) {
                statics = snapshotStatics();
            }
            for (Map.Entry<Field, Object> e : statics.entrySet()) {
                // Only references are restored. A mutable object held at first load comes back as
                // that same object, not as a fresh copy.
                e.getKey().set(null, e.getValue());
            }
        }

        /** The device has its ANDROID_ID before the app starts (the device id supplier derives the OAID from it). */
        @Override
        public void onCreate() {
            // Set before super.onCreate so the app's start already finds the ID.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e3c2a9b7d4e60");
            super.onCreate();
        }
    }

    protected Application app;
    protected BackendServer server;
    protected Activity activity;

    @Before
    public void startDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Properties ini = new Properties();
        ini.load(app.getAssets().open("wxsdk.ini"));
        // The port comes from the ini's address, so the SDK's requests reach this server without
        // any change to its config.
        server = new BackendServer(new URL(ini.getProperty("address")).getPort()).start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopDevice() {
        server.stop();
    }

    private static Map<Field, Object> snapshotStatics() throws Exception {
        Map<Field, Object> values = new HashMap<>();
        // Class files are read from target/classes, so only classes already built under com/wx are
        // covered. Class.forName with true also runs their static initializers.
        Path root = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(root.resolve("com/wx"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // For example, target/classes/com/wx/sdk/WXSDK.class becomes com.wx.sdk.WXSDK, and
                // a nested class keeps its $ in the name.
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                for (Field f : Class.forName(name, true, TestSupport.class.getClassLoader()).getDeclaredFields()) {
                    // Final statics cannot be set back, so they are left out.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        values.put(f, f.get(null));
                    }
                }
            }
        }
        return values;
    }

    /** Runs the main looper (moving its clock on) until the condition holds; fails after 15 seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms make the 15 seconds of looper time. The 20 ms sleeps add about 6
        // seconds of real time for work off the main thread.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the main looper for this long, clock and real time alike. */
    protected static void idle(long millis) throws InterruptedException {
        // Steps are 50 ms, so the time rounds up to a multiple of 50: 2100 gives 42 steps, 840 ms
        // of real sleep.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The view of this id name in the top showing dialog that has one, or null. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searching from the end lets the latest dialog win. Dismissed dialogs stay in the list
        // and are skipped by the isShowing check.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(ResTools.getId(app, idName)) : null;
            if (v != null) {
                return (T) v;
            }
        }
        return null;
    }

    /** Waits for a showing dialog with a view of this id name and returns that view. */
    protected <T extends View> T await(String idName) throws InterruptedException {
        waitFor(() -> view(idName) != null);
        return view(idName);
    }

    /** Waits for the request under way to be answered: the SDK's loading dialog is gone. */
    protected void awaitReply() throws InterruptedException {
        waitFor(() -> view("wx_loading_tv") == null);
    }

    protected void click(String idName) throws InterruptedException {
        View v = await(idName);
        // The view is looked up again after the wait; if it has gone by then, the failure names
        // the id.
        assertNotNull(idName, v);
        v.performClick();
    }

    protected void type(String idName, String text) throws InterruptedException {
        ((TextView) await(idName)).setText(text);
    }
}
