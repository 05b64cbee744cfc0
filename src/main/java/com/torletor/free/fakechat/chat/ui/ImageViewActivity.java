/*
 * Shows a set of images as swipeable full-screen pages. The image paths and the start index come
 * from the intent extras. One ImagePreviewFragment is built per path in advance, and
 * ImagePagerAdapter serves pages straight from that shared fragments list. A page-change listener
 * pauses the fragment being left, resumes the newly selected one, and keeps currentPosition and
 * the page counter in step.
 */
package com.torletor.free.fakechat.chat.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.StringDecoder;
import com.torletor.free.fakechat.chat.fragment.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends FragmentActivity {

    /**
     * Must be supplied by the launching intent, because setupPager reads its size with no null
     * check.
     */
    private ArrayList<String> imageUrls;
    private ViewPager viewPager;
    private TextView currentPageText;
    private TextView totalPageText;
    /**
     * Zero-based index of the visible page. It defaults to the first page and is shown to the user
     * as position + 1.
     */
    private int currentPosition = 0;
    /**
     * Holds one fragment per entry of imageUrls, at the same index. The adapter, the listener and
     * onDestroy all read it.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(StringDecoder.decode(""))) {
                imageUrls = extras.getStringArrayList(StringDecoder.decode(""));
            }
            if(extras.containsKey(StringDecoder.decode(""))){
                currentPosition = extras.getInt(StringDecoder.decode(""));
            }
        }
        // The layout must be inflated and findViews run before setupPager, which writes to the
        // pager and both text views.
        setContentView(R.layout.activity_image_view);
        findViews();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        // Calls onDestroy on each preview fragment directly, before the activity's own teardown.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onDestroy();
            }
        }
        super.onDestroy();
    }

    private void setupPager() {
        // Shows the total image count after a decoded prefix.
        totalPageText.setText(StringDecoder.decode("")+imageUrls.size());
        fragments = new ArrayList<Fragment>();
        for(int i=0;i<imageUrls.size();i++){
            ImagePreviewFragment fragment = new ImagePreviewFragment();
            fragment.setImagePath(imageUrls.get(i));
            fragments.add(fragment);
        }
        // Setting the limit to the page count keeps every page loaded. With 5 images the limit is
        // 5, so no fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(imageUrls.size());
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pauses the outgoing page through the old currentPosition before it is
                // overwritten.
                fragments.get(currentPosition).onPause();
                currentPosition = position;
                currentPageText.setText((position + 1)+"");
                // A fragment that has not been added yet is not resumed.
                if(fragments.get(position).isAdded()) {
                    fragments.get(position).onResume();
                }
            }
        });
        viewPager.setCurrentItem(currentPosition);
        // Sets the counter label directly for the start page.
        currentPageText.setText((currentPosition + 1) + "");
    }

    protected void findViews() {
        viewPager = findViewById(R.id.pager);
        currentPageText = findViewById(R.id.text_currentpage);
        totalPageText = findViewById(R.id.text_totalpages);
    }

    /**
     * getCount and getItem read the shared fragments list, so page positions match imageUrls one
     * to one.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm){
            super(fm);

        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
