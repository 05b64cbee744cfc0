/*
 * Runs a chat screen on top of BaseChatActivity. Each text, voice or picture the user sends is
 * appended to the shared messages list and shown at once. After a delay, delayHandler echoes the
 * same content back as an incoming message, which is also inserted into chatStore. Pull-to-refresh
 * loads older pages from chatStore and puts them in front of messages, and imageUrls and
 * imageIndexMap are rebuilt so that each picture message maps to its slot in the picture list.
 * UiHandler applies list changes to the RecyclerView, mostly through direct synchronous
 * handleMessage calls. The menu opens phone or video call screens after a rewarded ad.
 */
package com.torletor.free.fakechat.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.source.AdManager;
import com.android.source.store.CallListener;
import com.android.source.view2.AdInstance;
import com.torletor.free.fakechat.CallRingActivity;
import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.StringDecoder;
import com.torletor.free.fakechat.VideoActivity;
import com.torletor.free.fakechat.chat.adapter.ChatMessageAdapter;
import com.torletor.free.fakechat.chat.animator.ChatItemAnimator;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;
import com.torletor.free.fakechat.chat.media.KeyboardUtils;
import com.torletor.free.fakechat.chat.widget.AudioRecordButton;
import com.torletor.free.fakechat.chat.widget.pulltorefresh.PullRefreshRecyclerView;
import com.torletor.free.fakechat.chat.widget.pulltorefresh.WrapContentLinearLayoutManager;
import com.torletor.free.fakechat.chat.widget.pulltorefresh.slide.SlideViewFactory;

import java.lang.ref.WeakReference;

public class RecyclerViewChatActivity extends BaseChatActivity {

    private PullRefreshRecyclerView recyclerView;
    private ChatMessageAdapter chatAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    private UiHandler uiHandler;

    @Override
    protected void initViews() {
        super.initViews();

        refreshLayout.setSlideView(new SlideViewFactory
                (this).create(SlideViewFactory.TYPE_PROGRESS));
        // The cast relies on the content view of refreshLayout being a PullRefreshRecyclerView.
        recyclerView = (PullRefreshRecyclerView) refreshLayout.getContentView();
    }

    @Override
    protected void setupChatView() {
        chatAdapter = new ChatMessageAdapter(this, messages);

        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ChatItemAnimator(recyclerView));
        recyclerView.setAdapter(chatAdapter);

        uiHandler = new UiHandler(this);
        chatAdapter.selectable = true;
        chatAdapter.notifyDataSetChanged();

        chatAdapter.setResendListener(new ChatMessageAdapter.OnResendListener() {
            @Override
            public void onResend(int index) {

                // Only voice (type 5) and picture (type 3) messages are resent; other types are
                // ignored. When this runs on the UI thread, runOnUiThread executes the send at
                // once, so the copy is appended at the end before removeMessage runs, and index
                // still points at the old message.
                final ChatMessageBean toSend = messages.get(index);

                // Resend the message here
                if (toSend.getType() == 5) {
                    // Resend voice message
                    sendVoiceMessage(toSend.getUserVoiceTime(), toSend.getUserVoicePath());
                    removeMessage(index);
                } else if (toSend.getType() == 3) {
                    // Resend image message
                    sendPictureMessage(toSend.getImageLocal());
                    removeMessage(index);
                }
            }
        });

        chatAdapter.setVoicePlayListener(new ChatMessageAdapter.OnVoicePlayListener() {
            @Override
            public void onPlay(int index) {
                // unreadIds stores positions as strings, so index is compared as a string. Only
                // the first match is removed, which marks that voice message as played.
                for (int i = 0; i < chatAdapter.unreadIds.size(); i++) {
                    if (chatAdapter.unreadIds.get(i).equals(index + "")) {
                        chatAdapter.unreadIds.remove(i);
                        break;
                    }
                }
            }
        });
        recordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioRecordListener() {
            @Override
            public void onRecordFinished(float audioTime, String audioPath) {
                sendVoiceMessage(audioTime, audioPath);
            }

            @Override
            public void onStart() {
                // Stops any voice playback as soon as a new recording begins.
                chatAdapter.stopPlayingVoice();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Queued adapter handler work is dropped before GIF playback is switched.
                        // Idle resumes autoplay and clears selectable, while dragging pauses it,
                        // sets selectable and hides the keyboard.
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.setAutoPlayGifs(true);
                        chatAdapter.selectable = false;
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.setAutoPlayGifs(false);
                        chatAdapter.selectable = true;

                        onDragStarted();

                        KeyboardUtils.hideKeyboard(RecyclerViewChatActivity.this, inputEditText);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // A fling keeps whatever the dragging branch set until the list becomes
                        // idle.
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adjustForKeyboard(rootView, refreshLayout);
        super.setupChatView();
    }

    @Override
    protected void loadHistory() {
        // The REFRESH_HISTORY case of UiHandler sets this back to false.
        loadingHistory = true;

        if (historyMessages != null) {
            historyMessages.clear();
        }

        // Load history data from dB
        historyMessages = chatStore.queryPage(pageIndex, pageSize);
        // Taken before the current messages are appended, so it counts only the new page.
        // REFRESH_HISTORY scrolls to historyCount - 1, the last older item; a page of 20 in front
        // of 5 shown messages scrolls to 19.
        historyCount = historyMessages.size();
        // An empty page on pageIndex 0 ends the refresh and disables pulling. An empty page on any
        // other index just returns.
        if (historyMessages.size() == 0) {
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
                refreshLayout.disablePullRefresh();
            }

            return;
        }
        // Appending the shown list to the page and copying the result back puts older messages in
        // front: page [a,b] with shown [c] gives [a,b,c].
        historyMessages.addAll(messages);

        messages.clear();
        messages.addAll(historyMessages);

        if (imageUrls != null) {
            imageUrls.clear();
        }

        if (imageIndexMap != null) {
            imageIndexMap.clear();
        }

        // key is a position in messages and value is a position in imageUrls; types 2 and 3 are
        // pictures. Types [1,3,0,2] give two urls and the map {1→0, 3→1}.
        int key = 0;
        int value = 0;

        for (ChatMessageBean bean : messages) {
            if (bean.getType() == 2 || bean.getType() == 3) {
                imageUrls.add(bean.getImageLocal());
                imageIndexMap.put(key, value);
                value++;
            }

            key++;
        }

        chatAdapter.setImageUrls(imageUrls);
        chatAdapter.setImageIndexMap(imageIndexMap);

        // Send message to refresh the UI
        uiHandler.sendEmptyMessage(UiHandler.REFRESH_HISTORY);

        // pageIndex moves down by one per load. Once page 0 has loaded, pulling is disabled.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
            refreshLayout.disablePullRefresh();
        } else {
            pageIndex--;
        }
    }

    @Override
    protected void sendInputText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String text = inputEditText.getText().toString();
                // The user text goes in as type 1. After 1000 ms the what-0 message echoes it back
                // through sendTextMessage.
                messages.add(createMessage(userName, 1, text, null, null, null, null, null, 0f, 1));

                // The direct call runs INSERT_REFRESH synchronously. It clears the input field,
                // which is safe because the text was already read into text.
                uiHandler.handleMessage(uiHandler.obtainMessage(UiHandler.INSERT_REFRESH));

                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0, text), 1000);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringDecoder.decode(""));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recycler_chat, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending handler messages keeps delayed echoes from adding to messages or
        // writing to chatStore after the screen is gone.
        messages.clear();

        chatAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(null);

        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {

                finish();
                break;
            }

            case R.id.phone_call: {
                // The call screen is started only from onAdFinished, that is, after the rewarded
                // ad completes.
                AdManager.getInstance().showRewardedAd(this, new CallListener() {
                    @Override
                    public void onAdFinished(AdInstance adInstance) {
                        Activity activity = RecyclerViewChatActivity.this;
                        activity.startActivity(new Intent(activity, CallRingActivity.class));
                    }
                });

                break;
            }
            case R.id.video_call: {
                AdManager.getInstance().showRewardedAd(this, new CallListener() {
                    @Override
                    public void onAdFinished(AdInstance adInstance) {
                        Activity activity = RecyclerViewChatActivity.this;
                        activity.startActivity(new Intent(activity, VideoActivity.class));
                    }
                });
            }
            // This break sits outside the braces but still ends the video_call case.
            break;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    static class UiHandler extends Handler {
        static final int INSERT_REFRESH = 0x1110; // Clear the input and show the inserted message
        static final int REPLY_REFRESH = 0x1111; // Show the inserted reply

        static final int REFRESH_HISTORY = 0x111;  // Refresh history messages
        static final int REFRESH_LATEST = 0x11; // Refresh and scroll to latest message
        /**
         * The weak reference keeps a queued REFRESH_HISTORY from holding a destroyed activity in
         * memory. handleMessage returns early once the activity has been collected.
         */
        WeakReference<RecyclerViewChatActivity> activityRef;

        UiHandler(RecyclerViewChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecyclerViewChatActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case INSERT_REFRESH: {

                    activity.inputEditText.setText("");
                    activity.chatAdapter.selectable = true;
                    // Notifying only the last index assumes that exactly one message was appended
                    // just before this call.
                    activity.chatAdapter.notifyItemInserted(activity.messages.size() - 1);
                    activity.recyclerView.smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
                    break;
                }
                case REPLY_REFRESH: {
                    activity.chatAdapter.selectable = true;
                    activity.chatAdapter.notifyItemInserted(activity.messages.size() - 1);
                    activity.recyclerView.smoothScrollToPosition(activity.chatAdapter.getItemCount() - 1);
                    break;
                }
                case REFRESH_HISTORY: {
                    activity.refreshLayout.finishRefresh();
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.recyclerView.smoothScrollToPosition(activity.historyCount - 1);
                    activity.loadingHistory = false;

                    break;
                }
                case REFRESH_LATEST: {
                    activity.chatAdapter.selectable = true;
                    activity.chatAdapter.notifyDataSetChanged();
                    // An empty adapter would give -1, so position 0 is used instead.
                    int pos = activity.chatAdapter.getItemCount() - 1 >= 0 ? activity.chatAdapter.getItemCount() - 1 : 0;
                    activity.recyclerView.smoothScrollToPosition(pos);

                    break;
                }
            }
        }
    }

    /**
     * A counter from 0 to 2 that picks the last createMessage argument for each picture in
     * sendPictureMessage.
     */
    int imageSendState = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. what 0
     * carries a text String, 1 an image path, and 2 the sent voice ChatMessageBean.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: {
                    // Send the pending text
                    sendTextMessage((String) msg.obj);
                    break;
                }
                case 1: {
                    // Send the pending image
                    sendImageMessage((String) msg.obj);
                    break;
                }
                case 2: {
                    // Send the pending voice
                    ChatMessageBean voice = (ChatMessageBean) msg.obj;
                    addVoiceMessage(voice.getUserVoiceTime(), voice.getUserVoicePath());
                    break;
                }
            }
        }
    };

    private void sendImageMessage(final String imageToSend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatMessageBean bean = new ChatMessageBean();
                bean.setUserName(userName);
                bean.setTime(getCurrentTime());

                bean.setImageLocal(imageToSend);
                // The echoed picture is stored as type 2. It is added to imageUrls so that the
                // picture list stays in step with messages.
                bean.setType(2);

                messages.add(bean);

                imageUrls.add(messages.get(messages.size() - 1).getImageLocal());
                // Maps the new last message to the new last url: with 7 messages and 3 urls this
                // puts 6→2.
                imageIndexMap.put(messages.size() - 1, imageUrls.size() - 1);

                uiHandler.handleMessage(uiHandler.obtainMessage(UiHandler.REPLY_REFRESH));

                chatStore.insert(bean);
            }
        });
    }

    private void sendTextMessage(final String textToSend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatMessageBean bean = new ChatMessageBean();
                bean.setUserName(userName);
                String time = getCurrentTime();

                bean.setUserContent(textToSend);
                bean.setTime(time);

                // Type 0 marks an echoed text, as opposed to type 1 for the user's own text.
                bean.setType(0);

                messages.add(bean);

                uiHandler.handleMessage(uiHandler.obtainMessage(UiHandler.REPLY_REFRESH));

                // Save to db
                chatStore.insert(bean);

            }
        });
    }

    private void addVoiceMessage(final float voiceTime, final String voicePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatMessageBean bean = new ChatMessageBean();
                bean.setUserName(userName);
                bean.setTime(getCurrentTime());

                bean.setUserVoiceTime(voiceTime);
                bean.setUserVoicePath(voicePath);

                // The id is added before the bean is appended, so messages.size() equals the index
                // the bean will take. With 4 messages the id is "4" and the bean lands at index 4,
                // marked unread until onPlay removes it.
                chatAdapter.unreadIds.add("" + messages.size());
                bean.setType(4);

                messages.add(bean);

                uiHandler.handleMessage(uiHandler.obtainMessage(UiHandler.REPLY_REFRESH));

                chatStore.insert(bean);
            }
        });
    }

    protected void sendVoiceMessage(final float voiceLength, final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user voice is type 5. The same bean is passed as msg.obj, and after 3000 ms
                // case 2 reads its length and path to add the echoed type 4 message.
                messages.add(createMessage(userName, 5, null, null, null, null, filePath, null, voiceLength, 0));

                uiHandler.handleMessage(uiHandler.obtainMessage(UiHandler.INSERT_REFRESH));

                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(2, messages.get(messages.size() - 1)), 3000);
            }
        });
    }

    @Override
    protected void sendPictureMessage(final String imagePath) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Successive images cycle through the send states 0, 2 and 1
                if (imageSendState == 0) {
                    messages.add(createMessage(userName, 3, null, null, null, imagePath, null, null, 0f, 0));
                } else if (imageSendState == 1) {
                    messages.add(createMessage(userName, 3, null, null, null, imagePath, null, null, 0f, 2));
                } else if (imageSendState == 2) {
                    messages.add(createMessage(userName, 3, null, null, null, imagePath, null, null, 0f, 1));
                    imageSendState = -1;
                }

                imageUrls.add(messages.get(messages.size() - 1).getImageLocal());
                // Maps the new message position to the new last url index, the same way
                // sendImageMessage does.
                imageIndexMap.put(messages.size() - 1, imageUrls.size() - 1);

                uiHandler.handleMessage(uiHandler.obtainMessage(UiHandler.INSERT_REFRESH));

                // After 3000 ms the what-1 message echoes the same path through sendImageMessage.
                delayHandler.sendMessageDelayed(delayHandler.obtainMessage(1, imagePath), 3000);

                // Incremented after the branch, so the -1 set in state 2 returns the counter to 0.
                // Pictures 1 to 4 get the values 0, 2, 1 and 0.
                ++imageSendState;
            }
        });
    }

    /** Takes a message out of the list, tells the list, and numbers the unread voices and pictures again. */
    private void removeMessage(int index) {
        messages.remove(index);
        // The range notify rebinds every row after index so their positions are refreshed.
        // Removing index 3 from 10 messages rebinds 3 to 8, which is 6 rows.
        chatAdapter.notifyItemRemoved(index);
        chatAdapter.notifyItemRangeChanged(index, messages.size() - index);

        // Unread positions past index shift down by one: ["2","5"] with index 3 becomes ["2","4"].
        // An entry equal to index is left as it is.
        for (int i = 0; i < chatAdapter.unreadIds.size(); i++) {
            int position = Integer.parseInt(chatAdapter.unreadIds.get(i));
            if (position > index) {
                chatAdapter.unreadIds.set(i, "" + (position - 1));
            }
        }

        imageUrls.clear();
        imageIndexMap.clear();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getType() == 2 || messages.get(i).getType() == 3) {
                // The map entry is written before the add, so imageUrls.size() is exactly the
                // index the url is about to take.
                imageIndexMap.put(i, imageUrls.size());
                imageUrls.add(messages.get(i).getImageLocal());
            }
        }
    }

    private void adjustForKeyboard(final View root, final View scrollView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {

                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                // This is the height covered below the visible frame, for example by the keyboard.
                // A root height of 1920 with a visible bottom of 1200 gives 720.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - visibleFrame.bottom;

                int visibleHeight = layoutManager != null ? layoutManager.getVisibleHeight() : 0;

                // The list moves only for a nonzero height that differs from lastKeyboardHeight.
                // Any other height scrolls it back to 0.
                if (heightDiff != 0 && heightDiff != lastKeyboardHeight) {
                    if (heightDiff < visibleHeight) {
                        int scrollRange = layoutManager == null ? 0 : layoutManager.getScrollRange();

                        if (visibleHeight < scrollRange) {
                            // When the content is taller than the visible area, the part already
                            // scrolled out is subtracted. heightDiff 720, visibleHeight 1000 and
                            // scrollRange 1300 give 720 - 300 = 420. Content that fits gets the
                            // full 720.
                            scrollOffset = heightDiff - (scrollRange - visibleHeight);
                        } else {
                            scrollOffset = heightDiff;
                        }

                        scrollView.scrollTo(0, scrollOffset);
                    } else {
                        // A covered height at least as tall as the visible list only resets
                        // scrollOffset; scrollTo is not called in this branch.
                        scrollOffset = 0;
                    }
                } else {
                    // Reset the position
                    scrollView.scrollTo(0, 0);
                }
            }
        });
    }

}
