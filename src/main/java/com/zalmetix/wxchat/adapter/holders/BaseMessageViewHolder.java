package com.zalmetix.wxchat.adapter.holders;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.zalmetix.wxchat.adapter.MsgListAdapter;
import com.zalmetix.wxchat.model.Msg;

/**
 * Base of the chat row holders. MsgListAdapter sets these fields before every onBind: the
 * activity (holders cast it to HomeActivity), the player shared by all voice rows, and the
 * chat screen's listeners.
 */
public abstract class BaseMessageViewHolder extends ViewHolder<Msg> {
    public Context mContext;
    public MediaPlayer mMediaPlayer;
    public MsgListAdapter.OnAvatarClickListener mAvatarClickListener;
    public MsgListAdapter.OnMsgClickListener mMsgClickListener;
    public MsgListAdapter.OnMsgLongClickListener mMsgLongClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }
}
