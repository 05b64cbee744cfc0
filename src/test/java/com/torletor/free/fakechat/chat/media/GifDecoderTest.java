/*
 * Decodes the two-frame GIF resource emoji_01 with GifDecoder and checks that read returns 0, that
 * it has two frames 32 pixels wide, the centre pixel of each frame, and that getFirstFrame after
 * nextFrame gives the first frame again.
 */
package com.torletor.free.fakechat.chat.media;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.torletor.free.fakechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifDecoderTest {

    @Test
    public void readsEachFrameOfAGifAndRewindsToTheFirst() {
        GifDecoder decoder = new GifDecoder();
        assertEquals(0, decoder.read(RuntimeEnvironment.getApplication().getResources().openRawResource(R.mipmap.emoji_01)));
        assertEquals(2, decoder.getFrameCount());

        Bitmap first = decoder.getFirstFrame();
        assertEquals(32, first.getWidth());
        assertEquals(Color.rgb(229, 25, 25), first.getPixel(16, 16));
        // The second frame's centre differs from the first, so getFirstFrame on the next line
        // proves the decoder rewound.
        assertEquals(Color.rgb(239, 117, 117), decoder.nextFrame().getPixel(16, 16));
        assertEquals(Color.rgb(229, 25, 25), decoder.getFirstFrame().getPixel(16, 16));
        decoder.release();
    }
}
