package com.wx.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wx.common.tools.ResTools;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example: under Robolectric, with WXApplication as the application (the SDK's manifest), it starts the
 * stand-in server on the port that assets/wxsdk.ini's address names, plays the device's part (an ANDROID_ID, a
 * signing certificate), opens SimulateActivity and presses the controls named on the command line in that order,
 * printing text_tip after each. A name that is not one of the Activity's controls is a view id in the SDK dialog
 * on top: it is clicked, or, written name=text, given that text. The control "-" reads further controls from
 * standard input, one a line, until its end.
 */
@RunWith(RobolectricTestRunner.class)
public class Main {

    public static void main(String[] args) {
        // JUnitCore creates its own instance of Main, so the arguments travel through a system
        // property. They are joined with spaces here and split on whitespace again in play().
        System.setProperty("controls", String.join(" ", args));
        Result result = JUnitCore.runClasses(Main.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed. Each failure's trace has already gone to
        // standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Properties ini = new Properties();
        ini.load(app.getAssets().open("wxsdk.ini"));
        BackendServer server = new BackendServer(new URL(ini.getProperty("address")).getPort()).start();
        // The device identity is set before the Activity is built, so the SDK reads these values
        // from its first call.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e3c2a9b7d4e60");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        try {
            Activity activity = Robolectric.buildActivity(SimulateActivity.class).setup().get();
            TextView tip = activity.findViewById(ResTools.getId(activity, "text_tip"));
            // An empty command line still yields one control, the empty string.
            for (String control : System.getProperty("controls").trim().split("\\s+")) {
                if (!control.equals("-")) {
                    pressAndPrint(activity, tip, control);
                    continue;
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (!line.trim().isEmpty()) {
                        pressAndPrint(activity, tip, line.trim());
                    }
                }
            }
        } finally {
            // Runs even when a control throws, so the server's port is always released.
            server.stop();
        }
    }

    /** Presses the control, then runs the main looper until text_tip shows something (5 s at most) and prints it. */
    private static void pressAndPrint(Activity activity, TextView tip, String control) throws InterruptedException {
        // Cleared first so that the wait loop can tell a fresh result from the previous one.
        tip.setText("");
        if (!press(activity, control)) {
            System.out.println(control + " -> no such control");
            return;
        }
        // At most 50 rounds of 100 ms looper time, which is 5 s of simulated time. The real 20 ms
        // sleep lets work on other threads post its result.
        for (int i = 0; i < 50 && tip.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println(control + " -> " + tip.getText());
    }

    private static boolean press(Activity activity, String control) {
        String[] nameText = control.split("=", 2);
        View view = null;
        ViewGroup ll = activity.findViewById(ResTools.getId(activity, "ll"));
        // Activity buttons are matched only for names without "=". Text is always set inside a
        // dialog.
        for (int i = 0; i < ll.getChildCount() && nameText.length == 1; i++) {
            if (control.equals(((Button) ll.getChildAt(i)).getText().toString())) {
                view = ll.getChildAt(i);
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Only dialogs still showing are searched, newest first, and the first view found wins.
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            if (dialogs.get(i).isShowing()) {
                view = dialogs.get(i).findViewById(ResTools.getId(activity, nameText[0]));
            }
        }
        if (view == null) {
            return false;
        }
        if (nameText.length == 2) {
            ((TextView) view).setText(nameText[1]);
        } else {
            view.performClick();
        }
        return true;
    }
}
