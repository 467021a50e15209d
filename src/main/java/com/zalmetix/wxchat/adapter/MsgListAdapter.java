/*
 * Displays one chat's messages in a RecyclerView and maps each message type to a holder kind and a
 * side. It keeps the list in step through targeted insert, change and remove notifications.
 * Callers add history with addToEnd, push new or changed messages with updateOrAddMessage and
 * remove them with delete; updateOrAddMessage and delete find messages by messageId. At bind time
 * each holder receives the context, one shared MediaPlayer and the three click listeners.
 * Listeners set after rows exist therefore reach those rows on their next bind.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.adapter.holders.BaseMessageViewHolder;
import com.zalmetix.wxchat.adapter.holders.CardViewHolder;
import com.zalmetix.wxchat.adapter.holders.EventViewHolder;
import com.zalmetix.wxchat.adapter.holders.ImageViewHolder;
import com.zalmetix.wxchat.adapter.holders.PacketEventViewHolder;
import com.zalmetix.wxchat.adapter.holders.PacketViewHolder;
import com.zalmetix.wxchat.adapter.holders.TextViewHolder;
import com.zalmetix.wxchat.adapter.holders.TransferViewHolder;
import com.zalmetix.wxchat.adapter.holders.ViewHolder;
import com.zalmetix.wxchat.adapter.holders.VoiceViewHolder;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one chat, newest first (index 0 is the newest; the list is laid out bottom-up).
 * The view type is the holder kind times two, plus one for the current user's own messages.
 */
public class MsgListAdapter extends RecyclerView.Adapter<ViewHolder> {

    public interface OnMsgClickListener {
        void onMessageClick(Msg msg);
    }

    public interface OnMsgLongClickListener {
        void onMessageLongClick(View view, Msg msg);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(Msg msg);
    }

    /**
     * Each constant is a row index into layouts, so the two must stay in the same order.
     */
    private static final int TEXT = 0, IMAGE = 1, VOICE = 2, CARD = 3, PACKET = 4, TRANSFER = 5, PACKET_EVENT = 6, EVENT = 7;
    // Receive and send layouts per kind; the events are centred lines, the same on both sides.
    private static final int[][] layouts = {
            {R.layout.item_msg_text_receive, R.layout.item_msg_text_send},
            {R.layout.item_msg_image_receive, R.layout.item_msg_image_send},
            {R.layout.item_msg_voice_receive, R.layout.item_msg_voice_send},
            {R.layout.item_msg_card_receive, R.layout.item_msg_card_send},
            {R.layout.item_msg_packet_receive, R.layout.item_msg_packet_send},
            {R.layout.item_msg_transfer_receive, R.layout.item_msg_transfer_send},
            {R.layout.item_msg_packet_event, R.layout.item_msg_packet_event},
            {R.layout.item_msg_event, R.layout.item_msg_event}};

    private Context context;
    /**
     * Compared with each message's from field to choose the send or receive side.
     */
    private int senderId;
    private List<Msg> data = new ArrayList<>();
    /**
     * One player is shared by every holder, so pauseVoice stops whatever it is playing, whichever
     * row started it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Null until the adapter is attached, which is why updateOrAddMessage checks it before
     * scrolling.
     */
    private RecyclerView recyclerView;
    private OnMsgClickListener msgClickListener;
    private OnMsgLongClickListener msgLongClickListener;
    private OnAvatarClickListener avatarClickListener;

    /**
     * context must be the HomeActivity; senderId is the current user's id.
     */
    public MsgListAdapter(Context context, int senderId) {
        this.context = context;
        this.senderId = senderId;
    }

    public void setOnMsgClickListener(OnMsgClickListener listener) {
        this.msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener listener) {
        this.msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    /**
     * 0 plays voice through the speaker, any other value through the earpiece.
     */
    public void setAudioPlayByEarPhone(int state) {
        // Speaker mode resets to MODE_NORMAL before turning the speakerphone on; earpiece mode
        // turns it off, then switches to MODE_IN_COMMUNICATION. These calls change the device's
        // audio routing, not only this list's playback.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (state == 0) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends older messages after the ones shown.
     */
    public void addToEnd(List<Msg> list) {
        // Index 0 is the newest, so older messages go at the end. With 20 shown and 10 added, rows
        // 20 to 29 are reported as inserted and no row already shown moves.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Replaces the message with this id (a status change or a recall), or adds it as the newest
     * and, when scroll is true, scrolls to it.
     */
    public void updateOrAddMessage(long messageId, Msg msg, boolean scroll) {
        // A linear scan: only the first message with this id is replaced. A message that is found
        // is replaced in place without scrolling, even when scroll is true.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).messageId == messageId) {
                data.set(i, msg);
                notifyItemChanged(i);
                return;
            }
        }
        // No match means a new message, which becomes the newest at index 0.
        data.add(0, msg);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void delete(Msg msg) {
        // Removes only the first message with the same messageId; an unknown id leaves the list
        // unchanged.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).messageId == msg.messageId) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Stops the voice that is playing, if any.
     */
    public void pauseVoice() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        Msg msg = data.get(position);
        int type = msg.type;
        int kind;
        // The first matching test wins, so the order of these branches decides the kind. Videos
        // share the image kind and its holder.
        if (MsgType.isText(type)) {
            kind = TEXT;
        } else if (MsgType.isImage(type) || MsgType.isVideo(type)) {
            kind = IMAGE;
        } else if (MsgType.isVoice(type)) {
            kind = VOICE;
        } else if (MsgType.isCard(type)) {
            kind = CARD;
        } else if (MsgType.isPacket(type)) {
            kind = PACKET;
        } else if (MsgType.isTransfer(type)) {
            kind = TRANSFER;
        } else if (MsgType.isPacketEvent(type) || MsgType.isTransferEvent(type)) {
            kind = PACKET_EVENT;
        } else {
            // Recalls (sendback), friend events, and any unknown type show their content as a line.
            kind = EVENT;
        }
        // Example: a voice message from the current user is kind 2 and gets 2*2+1 = 5; the same
        // message from someone else gets 4.
        return kind * 2 + (msg.from == senderId ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses the encoding: view type 5 gives kind 5/2 = 2 (VOICE) and 5%2 = 1, the send
        // layout. Event kinds use one layout for both sides but still get their side through
        // isSender.
        int kind = viewType / 2;
        boolean isSender = viewType % 2 == 1;
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts[kind][isSender ? 1 : 0], parent, false);
        switch (kind) {
            case TEXT:
                return new TextViewHolder(view, isSender);
            case IMAGE:
                return new ImageViewHolder(view, isSender);
            case VOICE:
                return new VoiceViewHolder(view, isSender);
            case CARD:
                return new CardViewHolder(view, isSender);
            case PACKET:
                return new PacketViewHolder(view, isSender);
            case TRANSFER:
                return new TransferViewHolder(view, isSender);
            case PACKET_EVENT:
                return new PacketEventViewHolder(view, isSender);
            default:
                return new EventViewHolder(view, isSender);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast requires every holder made in onCreateViewHolder to be a BaseMessageViewHolder.
        // Its fields are set on every bind, not at creation, so later listener changes reach
        // recycled holders; a listener that was never set is passed as null.
        BaseMessageViewHolder messageHolder = (BaseMessageViewHolder) holder;
        messageHolder.mContext = context;
        messageHolder.mMediaPlayer = mediaPlayer;
        messageHolder.mAvatarClickListener = avatarClickListener;
        messageHolder.mMsgClickListener = msgClickListener;
        messageHolder.mMsgLongClickListener = msgLongClickListener;
        messageHolder.onBind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
