/*
 * Singleton that turns two game-side events into network reports through SdkRequests: release
 * reports an activation, and submitRoleData reports a role login carrying the given SubmitData.
 */
package com.wx.platform.control;

import com.wx.platform.model.SubmitData;
import com.wx.platform.net.SdkRequests;

public class RoleDataSubmitter {

    private static RoleDataSubmitter instance = null;

    private RoleDataSubmitter() {
    }

    /**
     * Lazily creates the one instance on first call, taking the class lock only while it is still
     * null.
     */
    public static RoleDataSubmitter getInstance() {
        if (null == instance) {
            synchronized (RoleDataSubmitter.class) {
                if (null == instance) {
                    instance = new RoleDataSubmitter();
                }
            }
        }
        return instance;
    }

    /**
     * Activation callback
     */
    public void release() {
        SdkRequests.reportActivation();
    }

    /**
     * Role login callback
     */
    public void submitRoleData(SubmitData submitData) {
        SdkRequests.reportLogin(submitData);
    }
}
