// Stand-in written for this project for the outside package com.gism.sdk (UC ad tracking); not the real library.
package com.gism.sdk;

/** Takes the calls and sends nothing. */
public class GismSDK {

    private GismSDK() {
    }

    public static void init(GismConfig config) {
    }

    public static void onLaunchApp() {
    }

    public static void onEvent(GismEventBuilder.Event event) {
    }

    public static void onExitApp() {
    }
}
