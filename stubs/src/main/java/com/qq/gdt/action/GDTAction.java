// Stand-in written for this project for the outside package com.qq.gdt.action (Tencent ad tracking); not the real library.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

/** Takes the calls and sends nothing. */
public class GDTAction {

    private GDTAction() {
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String actionType) {
    }

    public static void logAction(String actionType, JSONObject actionParam) {
    }
}
