package android.support.service;

import android.content.Context;

/** The wake-up module's settings, built by {@link a_2}. */
public class d {

    final Context context;
    final boolean debug;
    final e callback;

    d(Context context, boolean debug, e callback) {
        this.context = context;
        this.debug = debug;
        this.callback = callback;
    }

    public static class a_2 {

        private Context context;
        private boolean debug;
        private e callback;

        public a_2 a(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /** Debug: the module logs what it does. */
        public a_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a_2 a(e callback) {
            this.callback = callback;
            return this;
        }

        public d a() {
            return new d(context, debug, callback);
        }
    }
}
