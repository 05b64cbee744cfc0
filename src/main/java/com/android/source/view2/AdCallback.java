package com.android.source.view2;

/**
 * Events of one ad: the loaders report them to the store, the store hands them on to the
 * callback the caller set on the ad.
 */
public interface AdCallback {
    void onFailed(AdInstance instance, String error, int code);

    void onShown(AdInstance instance);

    void onLoaded(AdInstance instance);

    void onDestroyed(AdInstance instance);

    void onPresented(AdInstance instance);

    /** The ad a caller asked for, or null when there is none. */
    default void onResult(AdInstance instance) {
    }
}
