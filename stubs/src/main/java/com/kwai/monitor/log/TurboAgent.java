// Stand-in written for this project for the outside package com.kwai.monitor.log (Kuaishou ad tracking); not the real library.
package com.kwai.monitor.log;

import android.app.Activity;

/** Takes the calls and sends nothing. */
public class TurboAgent {

    private TurboAgent() {
    }

    public static void init(TurboConfig config) {
    }

    public static void onAppActive() {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onRegister() {
    }

    public static void onGameCreateRole(String roleName) {
    }

    public static void onGameUpgradeRole(int level) {
    }

    public static void onPay(double amount) {
    }
}
