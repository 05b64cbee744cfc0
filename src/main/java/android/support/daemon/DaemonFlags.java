package android.support.daemon;

/** The daemon's start flag: while it is set, the keep-alive service schedules nothing. */
public class DaemonFlags {

    public static boolean stopped = true;
}
