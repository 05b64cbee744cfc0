package android.support.service;

/** What the app does when the wake-up job runs. */
public interface WakeUpCallback {

    /** Restarts the app's daemon. */
    void restartDaemon();

    /** Re-applies the app's configuration. */
    void reapplyConfig();
}
