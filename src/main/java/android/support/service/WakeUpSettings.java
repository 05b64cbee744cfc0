package android.support.service;

import android.content.Context;

/** The wake-up module's settings, built by {@link Builder}. */
public class WakeUpSettings {

    final Context context;
    final boolean debug;
    final WakeUpCallback callback;

    WakeUpSettings(Context context, boolean debug, WakeUpCallback callback) {
        this.context = context;
        this.debug = debug;
        this.callback = callback;
    }

    public static class Builder {

        private Context context;
        private boolean debug;
        private WakeUpCallback callback;

        public Builder setContext(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /** Debug: the module logs what it does. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCallback(WakeUpCallback callback) {
            this.callback = callback;
            return this;
        }

        public WakeUpSettings build() {
            return new WakeUpSettings(context, debug, callback);
        }
    }
}
