package android.support.daemon;

import android.content.Context;
import android.content.Intent;

/** Starts the app's keep-alive service. */
public class d {

    public static void a(Context context, Class<? extends a_2> service) {
        context.startService(new Intent(context, service));
    }
}
