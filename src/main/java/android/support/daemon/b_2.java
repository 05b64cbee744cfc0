package android.support.daemon;

/** The daemon's start flag: while it is set, the keep-alive service schedules nothing. */
public class b_2 {

    public static boolean a = true;
}
