package com.torletor.free.fakechat.chat.media;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes the frames of a GIF one after another; the work is handed on to Glide's decoder.
 */
public class GifDecoder {

    private final com.bumptech.glide.gifdecoder.GifDecoder decoder =
            new com.bumptech.glide.gifdecoder.GifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
                @Override
                public Bitmap obtain(int width, int height, Bitmap.Config config) {
                    return Bitmap.createBitmap(width, height, config);
                }

                @Override
                public void release(Bitmap bitmap) {
                    // frames are handed out to the caller, which keeps them
                }
            });

    /**
     * Reads the whole GIF (and closes the stream).
     *
     * @return Glide's status: 0 when the GIF was read
     */
    public int read(InputStream is) {
        return decoder.read(is, 0);
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public Bitmap getFirstFrame() {
        decoder.resetFrameIndex();
        return nextFrame();
    }

    public Bitmap nextFrame() {
        decoder.advance();
        return decoder.getNextFrame();
    }

    public void release() {
        decoder.clear();
    }
}
