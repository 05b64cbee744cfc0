/*
 * Opens ImageViewActivity with three paths in an intent extra and checks that the pager has one
 * page per path. The counter shows the total and a 1-based current page that follows the pager as
 * it moves.
 */
package com.torletor.free.fakechat.chat.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torletor.free.fakechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void pagesThroughTheImagesItIsGivenShowingCurrentOfTotal() {
        // the viewer's extra keys are hidden texts, now empty
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putStringArrayListExtra("", new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png")));
        // setup() runs the activity through resume, so the counter is filled before it is read.
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        TextView current = activity.findViewById(R.id.text_currentpage);
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals("3", ((TextView) activity.findViewById(R.id.text_totalpages)).getText().toString());
        assertEquals("1", current.getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // setCurrentItem is 0-based, so index 2 shows as 3, and the counter updates with no looper
        // idle.
        assertEquals("3", current.getText().toString());
    }
}
