/*
 * Immutable styling for AdxNativeView, built with NativeAdStylesBuilder. A background left unset
 * stays 0, which setStyles takes to mean keep the current background.
 */
package com.android.source.view.nativetemplates;

/** How AdxNativeView looks: its background colour (a colour resource). */
public class NativeAdStyles {
    private final int backgroundColor;

    private NativeAdStyles(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public static class NativeAdStylesBuilder {
        private int backgroundColor;

        public NativeAdStylesBuilder setBackgroundColor(int colourRes) {
            this.backgroundColor = colourRes;
            return this;
        }

        public NativeAdStyles build() {
            return new NativeAdStyles(backgroundColor);
        }
    }
}
