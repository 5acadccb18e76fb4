// Stand-in written for this project for the outside package com.gism.sdk (UC ad tracking); not the real library.
package com.gism.sdk;

import android.app.Application;

/** Settings for GismSDK.init; this stand-in keeps none of them. */
public class GismConfig {

    private GismConfig() {
    }

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder appID(String appID) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appChannel(String appChannel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig();
        }
    }
}
