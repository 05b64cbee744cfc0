/*
 * Shows text in a non-editable EditText and replaces emoji matches with image spans, animating the
 * ones with several frames. setGifText resets state, and applyEmojis builds one GifSpan per known
 * match, either with every GIF frame decoded up front or with one static bitmap. advanceFrames
 * then rebuilds the spannable with each span's current frame and moves the indices on. While any
 * span has more than one frame, a GifAnimator posted on the caller's Handler repeats this every
 * 300 ms. The handler field is set by setGifText, so that call must come before startAnimation.
 */
package com.torletor.free.fakechat.chat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.torletor.free.fakechat.StringDecoder;
import com.torletor.free.fakechat.chat.media.DisplayUtils;
import com.torletor.free.fakechat.chat.media.ExpressionResourceMap;
import com.torletor.free.fakechat.chat.media.GifDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifTextView extends EditText {

    private static final int DEFAULT_INTERVAL = 300; //ms
    /**
     * The pending Runnable is kept so setGifText can remove it from the handler before replacing
     * the handler.
     */
    public GifAnimator animator;
    private boolean animated;
    private String text;
    /**
     * Stays null until setGifText, which must run before applyEmojis or advanceFrames touch it.
     */
    private ArrayList<GifSpan> spans = null;
    private Handler handler;

    @SuppressLint("NewApi")
    public GifTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Tapping does not start editing, so the view acts as a display.
        this.setFocusableInTouchMode(false);
    }

    /**
     * Stores the text and collects an emoji span for every match.
     *
     * @return true if the text contains at least one match
     */
    private boolean applyEmojis(String content) {
        // The plain text is stored even when nothing matches, because setGifText then shows it
        // unchanged.
        text = content;
        boolean hasEmojis = false;
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            // Zero-length matches are skipped, so they neither count as emojis nor create spans.
            if (matcher.group().isEmpty()) {
                continue;
            }
            // Any non-empty match counts, even one with no resource, so such text still goes
            // through advanceFrames.
            hasEmojis = true;
            String match = matcher.group();
            Integer imageId = ExpressionResourceMap.expressionMap.get(match);

            // Matches missing from the map get no span and stay as plain characters.
            if (imageId != null) {
                if (animated) {
                    addGifFrames(imageId, matcher.start(), matcher.end());
                } else {
                    addStaticSpan(imageId, matcher.start(), matcher.end());
                }
            }
        }

        return hasEmojis;
    }

    /**
     * Create GIF Span
     */
    private void addGifFrames(int imageId, int start, int end) {
        //Decode gif file.
        GifDecoder gifDecoder = new GifDecoder();
        gifDecoder.read(getContext().getResources().openRawResource(imageId));

        GifSpan gs = new GifSpan();
        gs.frameIndex = 0;
        // frameIndex later wraps modulo this count. For example, with 3 frames the index cycles 0,
        // 1, 2, 0.
        gs.frameCount = gifDecoder.getFrameCount();
        gs.start = start;
        gs.end = end;
        //Get the first frame of the gif.
        gs.frames.add(gifDecoder.getFirstFrame());
        //Get the rest frames of the gif.
        for (int j = 1; j < gifDecoder.getFrameCount(); j++) {
            gs.frames.add(gifDecoder.nextFrame());
        }
        // All frames are already copied into the span before the decoder is released.
        gifDecoder.release();
        this.spans.add(gs);
    }

    @SuppressLint("NewApi")
    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusableInTouchMode(false);
    }

    @SuppressLint("NewApi")
    public GifTextView(Context context) {
        super(context);
        this.setFocusableInTouchMode(false);
    }

    private void addStaticSpan(int imageId, int start, int end) {
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), imageId);
        ImageSpan span = new ImageSpan(getContext(), bitmap);
        //Create GIF span to store all frames of the gif.
        GifSpan gs = new GifSpan();
        gs.frameIndex = 0;
        // With one frame the modulo keeps the index at 0, and frames.size() of 1 is not counted as
        // animated.
        gs.frameCount = 1;
        gs.start = start;
        gs.end = end;
        //The static image is the only frame.
        gs.frames.add(bitmap);
        this.spans.add(gs);
    }

    /**
     * Frames for one match, the [start, end) character range it covers, and the index of the frame
     * to draw next.
     */
    private class GifSpan {

        ArrayList<Bitmap> frames = new ArrayList<>();
        int frameIndex = 0;
        int frameCount = 0;
        int end = 0;
        int start = 0;

        public GifSpan() {

        }
    }

    /**
     * Set the spannable string to be shown.<br/>
     * Text with GIF emoji will be animated.<br/>
     */
    public void setGifText(Handler handler, String content, boolean animated) {
        // This stops the earlier loop on the old handler, so it no longer redraws the newly set
        // text.
        if (animator != null) {
            this.handler.removeCallbacks(animator);
        }
        this.handler = handler;
        this.animated = animated;
        // A fresh list drops the spans that belonged to the previous text.
        this.spans = new ArrayList<>();

        boolean hasEmoji = applyEmojis(content);
        if (hasEmoji) {
            // The first call draws the initial frames. The repeating loop starts only if some span
            // has several frames.
            boolean isAnimated = advanceFrames(this);
            if (isAnimated) {
                startAnimation();
            }
        } else {
            setText(text);
        }
    }

    /**
     * Iterates through all the frames, and get all the next available drawable.<br/>
     * Once a drawable is got, update the spannable string.
     *
     * @return true if at least one span has more than one frame
     */
    public boolean advanceFrames(GifTextView view) {
        // Returning false here also ends the GifAnimator loop.
        if (view.text == null || view.text.equals("")) {
            return false;
        }

        // A new SpannableString is built from the plain text on each tick, so the previous frame's
        // spans are replaced rather than stacked.
        SpannableString ss = new SpannableString("" + view.text);
        int count = 0;

        for (int i = 0; i < view.spans.size(); i++) {
            GifSpan gs = view.spans.get(i);

            // Only spans with several frames are counted, and only these keep the animation going.
            if (gs.frames.size() > 1) {
                ++count;
            }

            Bitmap frame = gs.frames.get(gs.frameIndex);
            gs.frameIndex = (gs.frameIndex + 1) % gs.frameCount;

            // Every frame is scaled to a 30 dp square whatever its source size.
            int size = DisplayUtils.dpToPx(view.getContext(), 30.0F);

            if (count == 0) {
                size = DisplayUtils.dpToPx(view.getContext(), 30.0F);
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(frame, size, size, true);

            ImageSpan span = new ImageSpan(view.getContext(), scaledBitmap);

            // At the first span whose end lies beyond the text, the loop stops, and the later
            // spans are not set for this tick.
            if (gs.end > ss.length()) {
                break;
            }

            ss.setSpan(span, gs.start, gs.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(ss);

        return count != 0;
    }

    /**
     * The animator runs at once, so the first run advances frames a second time right after
     * setGifText.
     */
    public void startAnimation() {
        animator = new GifAnimator(this);
        handler.post(animator);
    }

    public static final class GifAnimator implements Runnable {

        /**
         * A weak reference keeps the queued Runnable from holding the view alive. Once the view is
         * collected, run does nothing and the loop ends.
         */
        private final WeakReference<GifTextView> viewRef;

        public GifAnimator(GifTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            GifTextView view = viewRef.get();
            if (view != null) {
                boolean isAnimated = view.advanceFrames(view);
                if (isAnimated) {
                    // The next tick is scheduled only while some span is still animated.
                    view.handler.postDelayed(this, DEFAULT_INTERVAL);
                }
            }
        }
    }
}
