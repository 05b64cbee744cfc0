/*
 * Drives RecyclerViewChatActivity under Robolectric through sending text, picking pictures,
 * recording voice and paging stored history, reading its package-visible fields directly. open
 * builds the activity and finds its list; idleFor advances the paused main looper so delayed
 * replies run without real waiting. waitFor alternates a millisecond of looper time with a short
 * real sleep, so work finishing on other threads can post back, and fails after ten real seconds.
 * row scrolls until a position is bound, and notices records the insert and remove events the
 * adapter sends.
 */
package com.torletor.free.fakechat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.chat.dao.ChatMessageManager;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;
import com.torletor.free.fakechat.chat.media.AudioRecorder;
import com.torletor.free.fakechat.chat.widget.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewChatActivityTest {

    /**
     * Set by open; each test calls open before using either field, after seeding the store when it
     * needs stored rows.
     */
    private RecyclerViewChatActivity activity;
    private RecyclerView list;

    private void open() {
        activity = Robolectric.buildActivity(RecyclerViewChatActivity.class).setup().get();
        list = activity.findViewById(R.id.chat_list);
    }

    /** Runs the main looper (and a millisecond of its clock) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, unlike the looper time that idleFor advances.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // With at least 5 ms of real sleep per turn, the 10-second deadline allows about 2000
            // turns, so waitFor moves the looper clock by at most about 2 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private static void idleFor(long millis) {
        // Runs every task due within the given span of simulated time and returns at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at a position, once the list has it: scrolled into view. */
    private View row(int position) {
        // The scroll is repeated inside the condition because a holder exists only after the
        // looper has run a layout pass for that position.
        waitFor(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The notices of added and removed rows that the list gets from its adapter, in order. */
    private static List<String> notices(RecyclerView.Adapter<?> adapter) {
        List<String> notices = new ArrayList<>();
        // This observer is added after the list's own, records only the start position of inserts
        // and removes, ignores their counts and other changes, and yields strings such as
        // "inserted 0".
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notices.add("inserted " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notices.add("removed " + positionStart);
            }
        });
        // The returned list keeps filling as the adapter reports.
        return notices;
    }

    @Test
    public void sentTextShowsAsTextAndItsStoredReplyComesASecondLater() {
        open();
        List<String> notices = notices(list.getAdapter());
        activity.inputEditText.setText("Hello there");
        activity.findViewById(R.id.chat_send_button).performClick();
        // the message joins the list, and the list hears of it, at once on the main thread
        assertEquals(1, activity.messages.size());
        // No idling happened after the click, so both the new message and its insert notice arrive
        // synchronously.
        assertEquals("[inserted 0]", notices.toString());

        TextView sent = row(0).findViewById(R.id.content_sent);
        assertEquals("Hello there", sent.getText().toString());
        // The sent text carries no ImageSpan, so it is shown as plain characters rather than
        // images.
        assertEquals(0, ((Spanned) sent.getText()).getSpans(0, sent.length(), ImageSpan.class).length);
        assertEquals("", activity.inputEditText.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());

        // One second of looper time releases the reply, which is bound at row 1 in the received
        // layout's content view and repeats the sent text.
        idleFor(1000);
        TextView reply = row(1).findViewById(R.id.content);
        assertEquals("Hello there", reply.getText().toString());
        // The stored row is polled for, since it may appear later than the screen row.
        waitFor(() -> new ChatMessageManager().queryPage(0, 10).size() == 1);
        ChatMessageBean stored = new ChatMessageManager().queryPage(0, 10).get(0);
        assertEquals(0, stored.getType());
        assertEquals("Hello there", stored.getUserContent());
    }

    @Test
    public void picturesCycleSendStatesGetMaskedRepliesAfterThreeSecondsAndAFailedOneResends() {
        open();
        // the picker hands back a content URI
        String uri = "content://pictures/1";
        // The shadow content resolver answers this URI with the placeholder resource, so the
        // activity can read it as though a picker had chosen it.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> activity.getResources().openRawResource(R.mipmap.image_placeholder));
        // Each pass clicks the picture button, takes the GET_CONTENT intent it started for a
        // result, answers it with the URI and waits until the new row is bound.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.chat_picture_button).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
            row(i);
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(3, activity.messages.get(i).getType());
            // The three pictures take send states 0, 2 and 1 in order.
            assertEquals(new int[]{0, 2, 1}[i], activity.messages.get(i).getSendState());
        }
        // The third picture, with send state 1, hides its status view.
        assertEquals(View.GONE, row(2).findViewById(R.id.send_status).getVisibility());
        assertEquals(3, activity.messages.size());

        // Three seconds of looper time release one reply per picture, at positions 3 to 5, each
        // with type 2 and the same local URI.
        idleFor(3000);
        for (int i = 3; i < 6; i++) {
            row(i);
            assertEquals(2, activity.messages.get(i).getType());
            assertEquals(uri, activity.messages.get(i).getImageLocal());
        }

        // Glide loads the picture and masks it to a third of the screen's width
        // (the pool may lend a shown bitmap to a later load meanwhile, so wait for the masked one)
        ImageView image = row(3).findViewById(R.id.image_message);
        int screenWidth = activity.getSystemService(WindowManager.class).getDefaultDisplay().getWidth();
        // The masked width is screenWidth / 3 in integer division, so a 480-pixel screen expects
        // 160.
        waitFor(() -> loaded(image) != null && loaded(image).getBitmap().getWidth() == screenWidth / 3);

        // Row 1 holds the picture with send state 2.
        View failed = row(1).findViewById(R.id.send_status);
        // Registered just before the click, so only the resend's notices are recorded.
        List<String> notices = notices(list.getAdapter());
        failed.performClick();
        // the resent picture comes last and the failed one goes, and the list hears of both
        assertEquals("[inserted 6, removed 1]", notices.toString());
        waitFor(() -> activity.messages.size() == 6 && activity.messages.get(5).getType() == 3);
        for (ChatMessageBean bean : activity.messages) {
            assertTrue(bean.getSendState() != 2);
        }
        // The resent message keeps the local URI of the one it replaces.
        assertEquals(uri, activity.messages.get(5).getImageLocal());
        // the viewer's pictures: one for each picture message
        assertEquals(6, activity.imageUrls.size());
        assertEquals(Integer.valueOf(5), activity.imageIndexMap.get(5));
    }

    private static GlideBitmapDrawable loaded(ImageView image) {
        Drawable drawable = image.getDrawable();
        // Glide's crossfade shows a TransitionDrawable whose layer 1 is the newly loaded picture;
        // layer 0 is what was shown before.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Glide may wrap its drawable (SquaringDrawable): getCurrent() unwraps it
        drawable = drawable.getCurrent();
        // Anything else, such as the placeholder, gives null, so waitFor keeps polling.
        return drawable instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) drawable : null;
    }

    @Test
    public void recordingAddsSentVoiceThenUnreadReplyAndTappingPlaysTheRecording() throws Exception {
        AudioPlayer.release();
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded in order, so players.get(0) is the
        // first one the activity makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        open();
        activity.findViewById(R.id.chat_voice_button).performClick();
        assertEquals(View.VISIBLE, activity.recordButton.getVisibility());
        // The voice button swaps the text field for the record button.
        assertEquals(View.GONE, activity.inputEditText.getVisibility());

        // hold the button: the long press starts the recorder, which writes its file
        activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The second of looper time lets the long press fire and the recorder start before its
        // output path is read.
        idleFor(1000);
        String path = AudioRecorder.getInstance(null).getOutputPath();
        // The shadow recorder writes nothing to disk, so the test creates the file; createNewFile
        // returns true only when no file was there.
        assertTrue(new File(path).createNewFile());
        // A real second passes between press and release; the sent voice time is only required to
        // be at least 0.6.
        Thread.sleep(1000);
        activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        View sent = row(0);
        assertEquals(5, activity.messages.get(0).getType());
        assertEquals(path, activity.messages.get(0).getUserVoicePath());
        assertTrue(activity.messages.get(0).getUserVoiceTime() >= 0.6f);
        // The voice reply arrives three seconds later as type 4, with its unread dot shown.
        idleFor(3000);
        View received = row(1);
        assertEquals(4, activity.messages.get(1).getType());
        assertEquals(View.VISIBLE, received.findViewById(R.id.unread_dot).getVisibility());

        // Without media info for this source the shadow player rejects it; here it gets a 1000 ms
        // duration, so playback ends a second after it starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        sent.findViewById(R.id.voice_group).performClick();
        assertEquals(DataSource.toDataSource(path), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());

        received.findViewById(R.id.voice_group).performClick();
        assertEquals(View.GONE, received.findViewById(R.id.unread_dot).getVisibility());
        // Tapping the received voice clears its unread dot but does not stop the first player.
        assertTrue(players.get(0).isPlaying());
        idleFor(1500);
        // After 1.5 seconds of looper time the 1000 ms clip has finished.
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void recordingStopsAtTheMinuteAndACancelledTouchDropsIt() throws Exception {
        open();
        activity.findViewById(R.id.chat_voice_button).performClick();
        AudioRecorder recorder = AudioRecorder.getInstance(null);

        // held for a minute: the recorder stops and the recording is sent
        activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(1000);
        assertTrue(new File(recorder.getOutputPath()).createNewFile());
        // The recorder in use is read by reflection before it is released, so its state can be
        // checked afterwards.
        MediaRecorder held = ReflectionHelpers.getField(recorder, "recorder");
        // Setting the button's count of recorded seconds to 60 reaches the one-minute limit
        // without holding for a minute; the next tick stops and sends.
        ReflectionHelpers.setField(activity.recordButton, "recordSeconds", 60f);
        waitFor(() -> activity.messages.size() == 1);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(held).getState());
        // Lifting the finger after the automatic stop adds no second message, as the final count
        // of 1 shows.
        activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(1500);

        // the touch is taken away while recording: the recording is dropped and its dialog closes
        activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(1000);
        File dropped = new File(recorder.getOutputPath());
        assertTrue(dropped.createNewFile());
        MediaRecorder cancelled = ReflectionHelpers.getField(recorder, "recorder");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling deletes the file, releases the recorder and dismisses the dialog before this
        // line returns; the message count stays at 1.
        activity.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertFalse(dropped.exists());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(cancelled).getState());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, activity.messages.size());
    }

    @Test
    public void opensOnTheNewestPageAndPullingLoadsOlderPagesUntilTheFirst() {
        ChatMessageManager store = new ChatMessageManager();
        // The 25 rows, m0 to m24, are stored before the activity opens, so it reads them at
        // startup.
        for (int i = 0; i < 25; i++) {
            ChatMessageBean bean = new ChatMessageBean();
            bean.setUserContent("m" + i);
            bean.setTime("2024-01-01 10:00:00");
            store.insert(bean);
        }
        open();
        idleFor(100);
        // With pages of 10, the newest page is the remainder of 5 rows, m20 to m24.
        assertEquals(5, activity.messages.size());
        assertEquals("m20", activity.messages.get(0).getUserContent());

        // Each pull adds the previous 10 rows at the front: 15 rows from m10, then 25 from m0, and
        // a pull past the first page adds nothing.
        pull();
        assertEquals(15, activity.messages.size());
        assertEquals("m10", activity.messages.get(0).getUserContent());
        assertEquals("m24", activity.messages.get(14).getUserContent());
        pull();
        assertEquals(25, activity.messages.size());
        assertEquals("m0", activity.messages.get(0).getUserContent());
        pull();
        assertEquals(25, activity.messages.size());
    }

    /**
     * Scrolls to the top, then swipes down 380 pixels with a synthetic gesture at x 50, so the
     * refresh layout runs its pull-to-refresh; the idles let layout and loading finish.
     */
    private void pull() {
        list.scrollToPosition(0);
        idleFor(100);
        View layout = activity.refreshLayout;
        int[][] moves = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] move : moves) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 50, move[1], 0));
        }
        idleFor(100);
    }
}
