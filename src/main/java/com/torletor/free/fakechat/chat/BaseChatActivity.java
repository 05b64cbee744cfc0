/*
 * Finds the chat screen's widgets, wires their listeners, then loads the newest page of stored
 * messages. Subclasses supply loadHistory, sendInputText and sendPictureMessage. Pulling the list
 * down calls loadHistory again, and the pull layout keeps its slide view open until
 * finishRefresh() is called. The voice button switches the bar between text input and the record
 * button. An image picked from another app comes back through onActivityResult and is passed on to
 * sendPictureMessage.
 */
package com.torletor.free.fakechat.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.chat.dao.ChatMessageManager;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;
import com.torletor.free.fakechat.chat.media.KeyboardUtils;
import com.torletor.free.fakechat.chat.widget.AudioRecordButton;
import com.torletor.free.fakechat.chat.widget.pulltorefresh.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The chat screen's frame: the message list (pulled down for older messages) above a bar with the
 * text field or the record button, and the send, picture and voice/keyboard buttons. Subclasses load
 * and send the messages.
 */
public abstract class BaseChatActivity extends AppCompatActivity {

    /**
     * The request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    protected List<ChatMessageBean> messages = new ArrayList<>();
    protected List<ChatMessageBean> historyMessages = new ArrayList<>();
    protected int historyCount;
    /**
     * The page loadHistory reads next. onCreate sets it to the page count, so paging starts at the
     * newest page.
     */
    protected int pageIndex;
    protected int pageSize = 10;
    protected boolean loadingHistory;
    protected ArrayList<String> imageUrls = new ArrayList<>();
    protected HashMap<Integer, Integer> imageIndexMap = new HashMap<>();
    protected String userName = "Me";
    protected ChatMessageManager chatStore = new ChatMessageManager();
    protected int lastKeyboardHeight;
    protected int scrollOffset;

    protected View rootView;
    protected PullRefreshLayout refreshLayout;
    protected EditText inputEditText;
    protected AudioRecordButton recordButton;
    private Button sendButton;
    private Button pictureButton;
    private Button voiceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initViews();
        // The listeners use the views found in initViews, so initViews must run first.
        setupChatView();

        // start at the newest page
        pageIndex = (int) chatStore.getPageCount(pageSize);
        loadHistory();
    }

    protected void initViews() {
        rootView = findViewById(R.id.chat_root);
        refreshLayout = findViewById(R.id.chat_refresh_layout);
        inputEditText = findViewById(R.id.chat_input);
        recordButton = findViewById(R.id.chat_record_button);
        sendButton = findViewById(R.id.chat_send_button);
        pictureButton = findViewById(R.id.chat_picture_button);
        voiceButton = findViewById(R.id.chat_voice_button);
    }

    protected void setupChatView() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing; text of only spaces still counts, since only the
                // length is checked.
                if (inputEditText.getText().length() > 0) {
                    sendInputText();
                }
            }
        });
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode: a hidden record button means switching to voice, which hides
                // the keyboard, the field and the send button; otherwise the bar goes back to
                // text. The button's label names the mode the next tap switches to.
                boolean toVoice = recordButton.getVisibility() != View.VISIBLE;
                if (toVoice) {
                    KeyboardUtils.hideKeyboard(BaseChatActivity.this, inputEditText);
                }
                recordButton.setVisibility(toVoice ? View.VISIBLE : View.GONE);
                inputEditText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                sendButton.setVisibility(toVoice ? View.GONE : View.VISIBLE);
                voiceButton.setText(toVoice ? R.string.chat_keyboard : R.string.chat_voice);
            }
        });
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, is ignored. The content URI is passed on as
        // a string, not as a file path.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendPictureMessage(data.getData().toString());
        }
    }

    /** Loads the page {@link #pageIndex} of the stored messages in front of those shown. */
    protected abstract void loadHistory();

    /** Sends what the text field holds. */
    protected abstract void sendInputText();

    protected abstract void sendPictureMessage(String imagePath);

    /**
     * Builds an unsaved message stamped with the current time. Its id, user id, head icon and
     * message type are not set here and keep the bean's defaults.
     */
    protected ChatMessageBean createMessage(String userName, int type, String content, String imageUrl,
                                           String imageIconUrl, String imageLocal, String voicePath,
                                           String voiceUrl, float voiceTime, int sendState) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.setUserName(userName);
        bean.setType(type);
        bean.setUserContent(content);
        bean.setImageUrl(imageUrl);
        bean.setImageIconUrl(imageIconUrl);
        bean.setImageLocal(imageLocal);
        bean.setUserVoicePath(voicePath);
        bean.setUserVoiceUrl(voiceUrl);
        bean.setUserVoiceTime(voiceTime);
        bean.setSendState(sendState);
        bean.setTime(getCurrentTime());
        return bean;
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss" (the message list shows the part from index 11). */
    protected String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** The user starts dragging the list: the text field lets its focus go. */
    protected void onDragStarted() {
        inputEditText.clearFocus();
    }
}
