// Stand-in written for this project for the outside package com.kwai.monitor.log (Kuaishou ad tracking); not the real library.
package com.kwai.monitor.log;

import android.content.Context;

/** Settings for TurboAgent.init; this stand-in keeps none of them. */
public class TurboConfig {

    private TurboConfig() {
    }

    public static class TurboConfigBuilder {

        private TurboConfigBuilder() {
        }

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig();
        }
    }
}
