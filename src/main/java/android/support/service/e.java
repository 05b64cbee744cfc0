package android.support.service;

/** What the app does when the wake-up job runs. */
public interface e {

    /** Restarts the app's daemon. */
    void a();

    /** Re-applies the app's configuration. */
    void b();
}
