package android.support.daemon;

import android.content.Context;
import android.content.Intent;

/** Starts the app's keep-alive service. */
public class DaemonStarter {

    public static void start(Context context, Class<? extends DaemonService> service) {
        context.startService(new Intent(context, service));
    }
}
