/*
 * Binds a list of ChatMessageBean rows to six RecyclerView layouts: received and sent text,
 * received and sent image, and received and sent voice. getItemViewType passes the message's own
 * type through, so onCreateViewHolder picks the layout from that number and onBindViewHolder picks
 * the matching bind method. Each bind method sets the avatar and a time tip from
 * formatMessageTime. The tip is computed against the previous message, so rows depend on their
 * neighbours' times. Voice rows share one playback slot, playingPosition, with the voice click
 * listeners and stopPlayingVoice. The slot matches by view id, because each voice icon's id is set
 * to its adapter position.
 */
package com.torletor.free.fakechat.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.StringDecoder;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;
import com.torletor.free.fakechat.chat.ui.ImageViewActivity;
import com.torletor.free.fakechat.chat.media.FileUtils;
import com.torletor.free.fakechat.chat.widget.AudioPlayer;
import com.torletor.free.fakechat.chat.widget.BubbleImageView;
import com.torletor.free.fakechat.chat.widget.GifTextView;
import com.torletor.free.fakechat.chat.widget.MaskTransformation;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by every sending-state row: each bind with send state 0 loads a fresh rotation into
     * this field and starts it on that row's status view.
     */
    private Animation bubbleAnimation;
    private Context context;
    /**
     * Maps an adapter position to the value sent to ImageViewActivity alongside imageUrls;
     * positions with no entry yield null.
     */
    private HashMap<Integer, Integer> imageIndexMap = new HashMap();
    private ArrayList<String> imageUrls = new ArrayList();
    /**
     * Created in the constructor and passed to GifTextView.setGifText on every text bind.
     */
    public Handler handler;
    /**
     * Pixel widths derived from the screen width in the constructor and used to size voice bubbles
     * by duration.
     */
    private int maxVoiceWidth;
    private int minVoiceWidth;
    private List<ChatMessageBean> messages = new ArrayList();
    /**
     * Adapter position of the voice message now playing, or -1 for none; it doubles as the id of
     * that row's voice icon view.
     */
    private int playingPosition = -1;
    private OnResendListener resendListener;
    public boolean selectable;
    /**
     * Positions written as decimal strings; a voice row shows its unread dot only when its
     * position appears here.
     */
    public List<String> unreadIds = new ArrayList();
    /**
     * Forwarded to GifTextView.setGifText for both text row types.
     */
    private boolean autoPlayGifs = true;
    private OnVoicePlayListener voicePlayListener;

    /**
     * Holds a sent voice row. unreadDot is never assigned here, so it stays null and every
     * unread-dot branch for sent voice is skipped.
     */
    class SentVoiceHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private LinearLayout contentLayout;
        private TextView durationText;
        private FrameLayout voiceLengthContainer;
        private View voiceIcon;
        private View unreadDot;
        private ImageView sendStatusView;
        private TextView timeText;

        public SentVoiceHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar_sent);
            this.timeText = itemView.findViewById(R.id.chat_time_sent);
            this.contentLayout = itemView.findViewById(R.id.voice_group);
            this.durationText = itemView.findViewById(R.id.voice_duration);
            this.voiceLengthContainer = itemView.findViewById(R.id.voice_length_sent);
            this.voiceIcon = itemView.findViewById(R.id.voice_anim_sent);
            this.sendStatusView = itemView.findViewById(R.id.send_status);
        }
    }

    class SentImageHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private LinearLayout contentLayout;
        private ImageView sendStatusView;
        private BubbleImageView imageView;
        private TextView timeText;

        public SentImageHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar_sent);
            this.timeText = itemView.findViewById(R.id.chat_time_sent);
            this.sendStatusView = itemView.findViewById(R.id.send_status);
            this.contentLayout = itemView.findViewById(R.id.image_group);
            this.imageView = itemView.findViewById(R.id.image_message);
        }
    }

    public interface OnResendListener {
        void onResend(int position);
    }

    public interface OnVoicePlayListener {
        void onPlay(int position);
    }

    /**
     * Starts playback of a received voice message. It stops any other clip first, marks this row
     * as playing and falls back from the local file to the remote URL.
     */
    class ReceivedVoiceClickListener implements OnClickListener {
        final ReceivedVoiceHolder holder;
        final ChatMessageBean message;
        final int position;

        ReceivedVoiceClickListener(ReceivedVoiceHolder holder, ChatMessageBean message, int position) {
            this.holder = holder;
            this.message = message;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping a message clears its unread dot at once, without waiting for a rebind.
            if (this.holder.unreadDot != null) {
                this.holder.unreadDot.setVisibility(View.GONE);
            }
            this.holder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_received);
            // Must run before playingPosition is overwritten, because stopPlayingVoice finds the
            // previously playing icon by the old position.
            ChatMessageAdapter.this.stopPlayingVoice();
            // The icon's id was set to the adapter position in bindReceivedVoice, so this stores
            // the row's position.
            ChatMessageAdapter.this.playingPosition = this.holder.voiceIcon.getId();
            this.holder.voiceIcon.setBackgroundResource(R.drawable.voice_playing_received);
            ((AnimationDrawable) this.holder.voiceIcon.getBackground()).start();
            String path;
            // A null path becomes "", and "" or a path to a missing file falls through to the URL.
            // When both are absent, AudioPlayer.play gets "".
            if (this.message.getUserVoicePath() == null) {
                path = "";
            } else {
                path = this.message.getUserVoicePath();
            }
            File voiceLocal = new File(path);
            if (path.equals("") || !FileUtils.fileExists(voiceLocal)) {
                if (this.message.getUserVoiceUrl() != null) {
                    path = this.message.getUserVoiceUrl();
                } else {
                    path = "";
                }
            }
            // The listener is told before playback begins and receives the adapter position
            // captured at bind time.
            if (ChatMessageAdapter.this.voicePlayListener != null) {
                ChatMessageAdapter.this.voicePlayListener.onPlay(this.position);
            }
            AudioPlayer.play(path, new ReceivedVoiceCompletionListener());
        }

        /**
         * When the clip ends, the playing slot is cleared and the icon returns to its idle image,
         * which replaces the running animation.
         */
        class ReceivedVoiceCompletionListener implements OnCompletionListener {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ChatMessageAdapter.this.playingPosition = -1;
                ReceivedVoiceClickListener.this.holder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_received);
            }
        }
    }

    /**
     * Same flow as the received listener, with the sent icons and the same local-then-URL fallback
     * for the audio source.
     */
    class SentVoiceClickListener implements OnClickListener {
        final SentVoiceHolder holder;
        final ChatMessageBean message;
        final int position;

        SentVoiceClickListener(SentVoiceHolder holder, ChatMessageBean message, int position) {
            this.holder = holder;
            this.message = message;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (this.holder.unreadDot != null) {
                this.holder.unreadDot.setVisibility(View.GONE);
            }
            this.holder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_sent);
            ChatMessageAdapter.this.stopPlayingVoice();
            ChatMessageAdapter.this.playingPosition = this.holder.voiceIcon.getId();
            this.holder.voiceIcon.setBackgroundResource(R.drawable.voice_playing_sent);
            ((AnimationDrawable) this.holder.voiceIcon.getBackground()).start();
            // A null local path is treated as "", and "" or a missing file switches to the URL. A
            // null URL also becomes "".
            String uri = this.message.getUserVoicePath() == null ? "" : this.message.getUserVoicePath();
            if (uri.equals("") || !FileUtils.fileExists(new File(uri))) {
                uri = this.message.getUserVoiceUrl() == null ? "" : this.message.getUserVoiceUrl();
            }
            if (ChatMessageAdapter.this.voicePlayListener != null) {
                ChatMessageAdapter.this.voicePlayListener.onPlay(this.position);
            }
            AudioPlayer.play(uri, new SentVoiceCompletionListener());
        }

        class SentVoiceCompletionListener implements OnCompletionListener {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ChatMessageAdapter.this.playingPosition = -1;
                SentVoiceClickListener.this.holder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_sent);
            }
        }
    }

    class ReceivedImageHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private BubbleImageView imageView;
        private TextView timeText;

        public ReceivedImageHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar_received);
            this.timeText = itemView.findViewById(R.id.chat_time_received);
            this.imageView = itemView.findViewById(R.id.image_message);
        }
    }

    class ReceivedTextHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private GifTextView contentView;
        private TextView timeText;

        public ReceivedTextHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar_received);
            this.timeText = itemView.findViewById(R.id.chat_time_received);
            this.contentView = itemView.findViewById(R.id.content);
        }
    }

    class ReceivedVoiceHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private LinearLayout contentLayout;
        private TextView durationText;
        private FrameLayout voiceLengthContainer;
        private View voiceIcon;
        private View unreadDot;
        private TextView timeText;

        public ReceivedVoiceHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar_received);
            this.timeText = itemView.findViewById(R.id.chat_time_received);
            this.contentLayout = itemView.findViewById(R.id.voice_group);
            this.durationText = itemView.findViewById(R.id.voice_duration);
            this.unreadDot = itemView.findViewById(R.id.unread_dot);
            this.voiceLengthContainer = itemView.findViewById(R.id.voice_length_received);
            this.voiceIcon = itemView.findViewById(R.id.voice_anim_received);
        }
    }

    class SentTextHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private GifTextView contentView;
        private TextView timeText;

        public SentTextHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar_sent);
            this.timeText = itemView.findViewById(R.id.chat_time_sent);
            this.contentView = itemView.findViewById(R.id.content_sent);
            ImageView sendStatusView = itemView.findViewById(R.id.send_status);
        }
    }

    /**
     * Formats the current moment with a pattern from StringDecoder; formatDate parses this string
     * back to measure the day gap.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        return new SimpleDateFormat(StringDecoder.decode("")).format(new Date());
    }

    /**
     * The context must be an Activity, because stopPlayingVoice casts it to one to look up views.
     */
    public ChatMessageAdapter(Context mContext, List<ChatMessageBean> messages) {
        this.context = mContext;
        this.messages = messages;
        LayoutInflater.from(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(dm);
        // For a 1080-pixel-wide screen, maxVoiceWidth is 540 and minVoiceWidth is 162.
        this.maxVoiceWidth = (int) (((float) dm.widthPixels) * 0.5f);
        this.minVoiceWidth = (int) (((float) dm.widthPixels) * 0.15f);
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // the adapter should be created on the UI thread.
        this.handler = new Handler();
    }

    public void setResendListener(OnResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public void setVoicePlayListener(OnVoicePlayListener voicePlayListener) {
        this.voicePlayListener = voicePlayListener;
    }

    public void setAutoPlayGifs(boolean autoPlayGifs) {
        this.autoPlayGifs = autoPlayGifs;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImageIndexMap(HashMap<Integer, Integer> imageIndexMap) {
        this.imageIndexMap = imageIndexMap;
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type. Values 0 to 5 select the layouts in
        // onCreateViewHolder, and any other value gets a null holder.
        return this.messages.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageBean message = this.messages.get(position);
        // The cast to each holder class holds only because onCreateViewHolder built that class for
        // the same type number.
        switch (getItemViewType(position)) {
            case 0:
                bindReceivedText((ReceivedTextHolder) holder, message, position);
                return;
            case 1:
                bindSentText((SentTextHolder) holder, message, position);
                return;
            case 2:
                bindReceivedImage((ReceivedImageHolder) holder, message, position);
                return;
            case 3:
                bindSentImage((SentImageHolder) holder, message, position);
                return;
            case 4:
                bindReceivedVoice((ReceivedVoiceHolder) holder, message, position);
                return;
            case 5:
                bindSentVoice((SentVoiceHolder) holder, message, position);
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null for a view type outside 0 to 5.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ReceivedTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_received_text, parent, false));
                break;
            case 1:
                holder = new SentTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_sent_text, parent, false));
                break;
            case 2:
                holder = new ReceivedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_received_image, parent, false));
                break;
            case 3:
                holder = new SentImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_sent_image, parent, false));
                break;
            case 4:
                holder = new ReceivedVoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_received_voice, parent, false));
                break;
            case 5:
                holder = new SentVoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_sent_voice, parent, false));
                break;
        }
        return holder;
    }

    private void bindReceivedText(ReceivedTextHolder holder, ChatMessageBean message, int position) {
        holder.avatar.setBackgroundResource(R.mipmap.avatar_friend);
        // Rows after the first compare their time with the previous message, and the time line is
        // hidden when formatMessageTime returns null. The first row always shows its time.
        if (position != 0) {
            String tip = formatMessageTime(message.getTime(), this.messages.get(position - 1).getTime());
            if (tip != null) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(tip);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            // With no previous message, formatMessageTime always takes the part of the time from
            // index 11 onward, so this tip is never hidden.
            String timestamp = formatMessageTime(message.getTime(), null);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timestamp);
        }
        holder.contentView.setVisibility(View.VISIBLE);
        // The content text, handler and GIF autoplay flag are all handed to GifTextView, which
        // renders the text.
        holder.contentView.setGifText(this.handler, message.getUserContent(), this.autoPlayGifs);
    }

    private void bindReceivedImage(ReceivedImageHolder holder, ChatMessageBean message, int position) {
        holder.avatar.setBackgroundResource(R.mipmap.avatar_friend);
        if (position != 0) {
            String tip = formatMessageTime(message.getTime(), this.messages.get(position - 1).getTime());
            if (tip != null) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(tip);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            String timestamp = formatMessageTime(message.getTime(), null);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timestamp);
        }
        // Only the local path is loaded. A null path becomes "", and Glide then shows the
        // placeholder.
        String imageUri = message.getImageLocal() == null ? "" : message.getImageLocal();
        if (message.getImageUrl() != null) {
            message.getImageUrl();
        }
        if (message.getImageIconUrl() != null) {
            message.getImageIconUrl();
        }
        File imageLocal = new File(imageUri);
        if (!imageUri.equals("")) {
            FileUtils.fileExists(imageLocal);
        }
        // The mask transformation clips the picture to the received bubble shape, and the
        // placeholder shows until the load finishes.
        DrawableTypeRequest<String> req = Glide.with(this.context).load(imageUri);
        req.placeholder(R.mipmap.image_placeholder);
        req.transform(new MaskTransformation(this.context, R.drawable.bubble_mask_received));
        req.into(holder.imageView);
        // Voice playback stops before the viewer opens. The viewer receives the full image list
        // and the index mapped from this row's position.
        holder.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessageAdapter.this.stopPlayingVoice();
                Intent intent = new Intent(ChatMessageAdapter.this.context, ImageViewActivity.class);
                intent.putStringArrayListExtra(StringDecoder.decode(""), ChatMessageAdapter.this.imageUrls);
                // If imageIndexMap has no entry for this position, the extra is null.
                intent.putExtra(StringDecoder.decode(""), (Serializable) ChatMessageAdapter.this.imageIndexMap.get(Integer.valueOf(position)));
                ChatMessageAdapter.this.context.startActivity(intent);
            }
        });
    }

    private void bindReceivedVoice(ReceivedVoiceHolder holder, ChatMessageBean message, int position) {
        ReceivedVoiceHolder receivedVoiceHolder = holder;
        holder.avatar.setBackgroundResource(R.mipmap.avatar_friend);
        if (position != 0) {
            String tip = formatMessageTime(message.getTime(), this.messages.get(position - 1).getTime());
            if (tip != null) {
                receivedVoiceHolder.timeText.setVisibility(View.VISIBLE);
                receivedVoiceHolder.timeText.setText(tip);
            } else {
                receivedVoiceHolder.timeText.setVisibility(View.GONE);
            }
        } else {
            String timestamp = formatMessageTime(message.getTime(), null);
            receivedVoiceHolder.timeText.setVisibility(View.VISIBLE);
            receivedVoiceHolder.timeText.setText(timestamp);
        }
        receivedVoiceHolder.contentLayout.setVisibility(View.VISIBLE);
        // Holders are recycled, so the dot is hidden first and then shown only when this position
        // is listed in unreadIds.
        if (receivedVoiceHolder.unreadDot != null) {
            receivedVoiceHolder.unreadDot.setVisibility(View.GONE);
        }
        if (!(receivedVoiceHolder.unreadDot == null || this.unreadIds == null)) {
            for (String unreadId : this.unreadIds) {
                if (unreadId.equals("" + position)) {
                    receivedVoiceHolder.unreadDot.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // The position becomes the icon's view id, which lets the click listener and
        // stopPlayingVoice find this icon later.
        receivedVoiceHolder.voiceIcon.setId(position);
        // A row scrolled back into view while its clip plays gets its animation restarted; any
        // other row shows the idle icon.
        if (position == this.playingPosition) {
            receivedVoiceHolder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_received);
            receivedVoiceHolder.voiceIcon.setBackgroundResource(R.drawable.voice_playing_received);
            ((AnimationDrawable) receivedVoiceHolder.voiceIcon.getBackground()).start();
        } else {
            receivedVoiceHolder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_received);
        }
        // A new listener is built on each bind, so it captures the current message and position.
        receivedVoiceHolder.contentLayout.setOnClickListener(new ReceivedVoiceClickListener(receivedVoiceHolder, message, position));
        // The duration is rounded to one decimal place with HALF_UP, so 3.25 shows as 3.3 and 3.24
        // as 3.2.
        float seconds = new BigDecimal((double) message.getUserVoiceTime()).setScale(1, RoundingMode.HALF_UP).floatValue();
        receivedVoiceHolder.durationText.setText(seconds + StringDecoder.decode(""));
        LayoutParams layoutParams = receivedVoiceHolder.voiceLengthContainer.getLayoutParams();
        // Width is min plus max/60 for each second. With min 162 and max 540, a 10-second clip
        // gets 162 + 9 × 10 = 252 pixels. Above 60 seconds the result passes min + max.
        layoutParams.width = (int) (((float) this.minVoiceWidth) + ((((float) this.maxVoiceWidth) / 60.0f) * message.getUserVoiceTime()));
        receivedVoiceHolder.voiceLengthContainer.setLayoutParams(layoutParams);
    }

    private void bindSentText(SentTextHolder holder, ChatMessageBean message, int position) {
        holder.avatar.setBackgroundResource(R.mipmap.avatar_me);
        holder.avatar.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.avatar_me));
        if (position != 0) {
            String tip = formatMessageTime(message.getTime(), this.messages.get(position - 1).getTime());
            if (tip != null) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(tip);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            String timestamp = formatMessageTime(message.getTime(), null);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timestamp);
        }
        holder.contentView.setVisibility(View.VISIBLE);
        holder.contentView.setGifText(this.handler, message.getUserContent(), this.autoPlayGifs);
    }

    private void bindSentImage(SentImageHolder holder, ChatMessageBean message, int position) {
        holder.avatar.setBackgroundResource(R.mipmap.avatar_me);
        // Send state 0 shows a spinning sending icon, 1 hides the status view and 2 shows a
        // tappable resend icon. Any other value leaves the status view as the recycled holder left
        // it.
        switch (message.getSendState()) {
            case 0:
                this.bubbleAnimation = AnimationUtils.loadAnimation(this.context, R.anim.loading_rotate);
                this.bubbleAnimation.setInterpolator(new LinearInterpolator());
                // The linear interpolator and infinite repeat make the rotation spin steadily
                // until clearAnimation runs on a later bind.
                this.bubbleAnimation.setRepeatCount(Animation.INFINITE);
                holder.sendStatusView.setBackgroundResource(R.mipmap.msg_sending);
                holder.sendStatusView.startAnimation(this.bubbleAnimation);
                this.bubbleAnimation.startNow();
                holder.sendStatusView.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.sendStatusView.clearAnimation();
                holder.sendStatusView.setVisibility(View.GONE);
                break;
            case 2:
                holder.sendStatusView.clearAnimation();
                holder.sendStatusView.setBackgroundResource(R.mipmap.msg_resend);
                holder.sendStatusView.setVisibility(View.VISIBLE);
                // The resend callback gets the position captured at this bind, and nothing happens
                // if no listener is set.
                holder.sendStatusView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatMessageAdapter.this.resendListener != null) {
                            ChatMessageAdapter.this.resendListener.onResend(position);
                        }
                    }
                });
                break;
        }
        // Same time-tip rule as the other rows: the previous message decides visibility, and the
        // first row always shows its time.
        if (position != 0) {
            String tip = formatMessageTime(message.getTime(), this.messages.get(position - 1).getTime());
            if (tip != null) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(tip);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            String timestamp = formatMessageTime(message.getTime(), null);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(timestamp);
        }
        holder.contentLayout.setVisibility(View.VISIBLE);
        String preLoc = "";
        if (message.getImageLocal() != null) {
            preLoc = message.getImageLocal();
        }
        if (message.getImageUrl() != null) {
            message.getImageUrl();
        }
        if (message.getImageIconUrl() != null) {
            message.getImageIconUrl();
        }
        File imageLocal = new File(preLoc);
        if (!preLoc.equals("")) {
            FileUtils.fileExists(imageLocal);
        }
        DrawableTypeRequest<String> req = Glide.with(this.context).load(preLoc);
        req.placeholder(R.mipmap.image_placeholder);
        req.transform(new MaskTransformation(this.context, R.drawable.bubble_mask_sent));
        req.into(holder.imageView);
        holder.imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatMessageAdapter.this.stopPlayingVoice();
                Intent intent = new Intent(ChatMessageAdapter.this.context, ImageViewActivity.class);
                intent.putStringArrayListExtra(StringDecoder.decode(""), ChatMessageAdapter.this.imageUrls);
                intent.putExtra(StringDecoder.decode(""), (Serializable) ChatMessageAdapter.this.imageIndexMap.get(Integer.valueOf(position)));
                ChatMessageAdapter.this.context.startActivity(intent);
            }
        });
    }

    /**
     * Follows bindSentImage for send state and time tip and bindReceivedVoice for playback state,
     * duration text and bubble width, using the sent icons.
     */
    private void bindSentVoice(SentVoiceHolder sentVoiceHolder, ChatMessageBean message, int position) {
        sentVoiceHolder.avatar.setBackgroundResource(R.mipmap.avatar_me);
        int sendState = message.getSendState();
        // State 0 starts the sending spinner, 1 hides the status view and 2 shows the resend icon.
        // Other values leave the status view untouched.
        if (sendState != 0) {
            switch (sendState) {
                case 1:
                    sentVoiceHolder.sendStatusView.clearAnimation();
                    sentVoiceHolder.sendStatusView.setVisibility(View.GONE);
                    break;
                case 2:
                    sentVoiceHolder.sendStatusView.clearAnimation();
                    sentVoiceHolder.sendStatusView.setBackgroundResource(R.mipmap.msg_resend);
                    sentVoiceHolder.sendStatusView.setVisibility(View.VISIBLE);
                    sentVoiceHolder.sendStatusView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ChatMessageAdapter.this.resendListener != null) {
                                ChatMessageAdapter.this.resendListener.onResend(position);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            this.bubbleAnimation = AnimationUtils.loadAnimation(this.context, R.anim.loading_rotate);
            this.bubbleAnimation.setInterpolator(new LinearInterpolator());
            this.bubbleAnimation.setRepeatCount(Animation.INFINITE);
            sentVoiceHolder.sendStatusView.setBackgroundResource(R.mipmap.msg_sending);
            sentVoiceHolder.sendStatusView.startAnimation(this.bubbleAnimation);
            this.bubbleAnimation.startNow();
            sentVoiceHolder.sendStatusView.setVisibility(View.VISIBLE);
        }
        // The avatar is set both as background and as image drawable.
        sentVoiceHolder.avatar.setImageDrawable(this.context.getResources().getDrawable(R.mipmap.avatar_me));
        if (position != 0) {
            String tip = formatMessageTime(message.getTime(), this.messages.get(position - 1).getTime());
            if (tip != null) {
                sentVoiceHolder.timeText.setVisibility(View.VISIBLE);
                sentVoiceHolder.timeText.setText(tip);
            } else {
                sentVoiceHolder.timeText.setVisibility(View.GONE);
            }
        } else {
            String timestamp = formatMessageTime(message.getTime(), null);
            sentVoiceHolder.timeText.setVisibility(View.VISIBLE);
            sentVoiceHolder.timeText.setText(timestamp);
        }
        sentVoiceHolder.contentLayout.setVisibility(View.VISIBLE);
        // For sent voice rows unreadDot is null, so neither this block nor the unread loop below
        // runs.
        if (sentVoiceHolder.unreadDot != null) {
            sentVoiceHolder.unreadDot.setVisibility(View.GONE);
        }
        if (!(sentVoiceHolder.unreadDot == null || this.unreadIds == null)) {
            for (String unreadId : this.unreadIds) {
                if (unreadId.equals("" + position)) {
                    sentVoiceHolder.unreadDot.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // The same position-as-id scheme as received voice rows, read back by
        // SentVoiceClickListener and stopPlayingVoice.
        sentVoiceHolder.voiceIcon.setId(position);
        if (position == this.playingPosition) {
            sentVoiceHolder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_sent);
            sentVoiceHolder.voiceIcon.setBackgroundResource(R.drawable.voice_playing_sent);
            ((AnimationDrawable) sentVoiceHolder.voiceIcon.getBackground()).start();
        } else {
            sentVoiceHolder.voiceIcon.setBackgroundResource(R.mipmap.voice_idle_sent);
        }
        sentVoiceHolder.contentLayout.setOnClickListener(new SentVoiceClickListener(sentVoiceHolder, message, position));
        // Rounded to one decimal with HALF_UP, as in bindReceivedVoice.
        float seconds = new BigDecimal((double) message.getUserVoiceTime()).setScale(1, RoundingMode.HALF_UP).floatValue();
        sentVoiceHolder.durationText.setText(seconds + StringDecoder.decode(""));
        LayoutParams layoutParams = sentVoiceHolder.voiceLengthContainer.getLayoutParams();
        // Width grows linearly with duration from minVoiceWidth, at maxVoiceWidth/60 pixels per
        // second.
        layoutParams.width = (int) (((float) this.minVoiceWidth) + ((((float) this.maxVoiceWidth) / 60.0f) * message.getUserVoiceTime()));
        sentVoiceHolder.voiceLengthContainer.setLayoutParams(layoutParams);
    }

    /**
     * Returns the time tip shown above a message, or null when it is hidden.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatMessageTime(String endTime, String startTime) {
        // timetext holds the part of endTime from index 11 onward when the gap allows it, and
        // tiptext holds the date prefix from formatDate.
        String timetext = null;
        String tiptext = null;
        // With a previous time, the time part is kept only when the gap leaves at least one whole
        // minute past its whole hours. A parse failure is caught and leaves timetext null.
        if (startTime != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
                Date end = format.parse(endTime);
                Date start = format.parse(startTime);
                // A negative gap, when end is before start, gives a negative remainder and so
                // hides the time part.
                long diff = end.getTime() - start.getTime();
                long days = diff / DateUtils.DAY_IN_MILLIS;
                long hours = diff / DateUtils.HOUR_IN_MILLIS;
                long dayHours = days * 24;
                // minutes left over after the whole hours of the gap
                if (diff / DateUtils.MINUTE_IN_MILLIS - dayHours * 60 - (hours - dayHours) * 60 >= 1) {
                    // For example, a 90-minute gap leaves 30 minutes and shows the time. Gaps of
                    // exactly 60 minutes or 30 seconds leave 0 and hide it.
                    timetext = endTime.substring(11);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // With no previous time, the time part is always taken, so endTime must be at least 11
            // characters long here.
            timetext = endTime.substring(11);
        }
        // Runs even when timetext is null, but its result is used only when timetext is also
        // present.
        tiptext = formatDate(endTime);
        // Both parts present gives "date time". Otherwise the time part alone is returned, or
        // null, so a date tip never appears by itself.
        if (!(timetext == null || tiptext == null)) {
            return tiptext + " " + timetext;
        }
        return timetext;
    }

    /**
     * Picks a date prefix of timeString from its whole-day distance to now. It returns null for
     * less than a day or when parsing fails.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDate(String timeString) {
        String tip = null;
        String currentDate = getCurrentDate();
        try {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
            Date today = format.parse(currentDate);
            Date argTime = format.parse(timeString);
            // Integer division truncates, so 23 hours gives 0 days and 400 days gives 400.
            long daysBetween = (today.getTime() - argTime.getTime()) / DateUtils.DAY_IN_MILLIS;
            // A year or more returns the first 10 characters.
            if (daysBetween >= 365) {
                tip = timeString.substring(0, 10);
            } else if (daysBetween < 1 || daysBetween >= 365) {
                tip = null;
            } else {
                // From 1 to 364 days returns characters 5 to 9. A 3-day gap, for example, takes
                // this branch.
                tip = timeString.substring(5, 10);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tip;
    }

    /**
     * Resets the playing voice icon to idle, pauses AudioPlayer and clears the slot. It does
     * nothing when no clip is marked as playing.
     */
    public void stopPlayingVoice() {
        if (this.playingPosition != -1) {
            // The icon is found by its id, which the bind methods set to the adapter position; a
            // recycled or off-screen row may yield null.
            View view = ((Activity) this.context).findViewById(this.playingPosition);
            if (view != null) {
                // View type 4 means a received voice row. Every other type is given the sent idle
                // icon.
                if (getItemViewType(this.playingPosition) == 4) {
                    view.setBackgroundResource(R.mipmap.voice_idle_received);
                } else {
                    view.setBackgroundResource(R.mipmap.voice_idle_sent);
                }
            }
            // The audio is paused and the slot cleared even when no view was found.
            AudioPlayer.pause();
            this.playingPosition = -1;
        }
    }
}
