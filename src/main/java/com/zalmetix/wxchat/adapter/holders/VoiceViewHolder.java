/*
 * Draws a voice message and plays it on tap. Binding shows the avatar, the nickname for room
 * messages, the send-status icon, an idle play icon and the duration. It also starts an upload
 * when the audio is still local. Taps drive the inherited mMediaPlayer, and the static messgeId
 * records which message was last started, shared by every VoiceViewHolder instance. The holder
 * swaps between idle and playing icons as the player starts, stops, completes or fails.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class VoiceViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.play_time)
    TextView play_time;
    @BindView(R.id.play_status)
    ImageView play_status;
    @BindView(R.id.send_type)
    ImageView send_type;
    @BindView(R.id.ly_msg)
    ConstraintLayout ly_msg;
    private boolean isSender;
    // id of the message last started in the shared player
    private static long messgeId;
    @BindView(R.id.nick_name)
    TextView nick_name;
    public VoiceViewHolder(View rootView, boolean isSender) {
        super(rootView);
        this.isSender=isSender;
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onBind(Msg msg) {

        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);

        avatar.setOnClickListener(v->{
            mAvatarClickListener.onAvatarClick(msg);
        });

        if(MsgType.isRoom(msg.type)){
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText(msg.nick);
        }else {
            nick_name.setVisibility(View.GONE);
        }
        if(msg.send_type==1){
            send_type.setVisibility(View.VISIBLE);
        }else {
            send_type.setVisibility(View.GONE);
        }
        // The idle icon depends on which side of the chat the row is; the same pair of icons is
        // reused in every listener below.
        if(isSender){
            play_status.setImageResource(R.mipmap.yy_wb_b);
        }else {
            play_status.setImageResource(R.mipmap.yy_wb_h);
        }
        // A duration of 5 shows as 5".
        play_time.setText(msg.duration+"\"");
        // Any URL without "http" is treated as local, and the upload call runs again on each bind
        // for as long as that stays true.
        if(!msg.voiceUrl.contains("http")) {
            UploadUtils.upload(mContext,msg);
        }



        ly_msg.setOnClickListener(v->{
            // Listeners are replaced on every tap, so the player's callbacks update the icon of
            // the row tapped last.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(isSender){
                        play_status.setImageResource(R.mipmap.yy_wb_b);
                    }else {
                        play_status.setImageResource(R.mipmap.yy_wb_h);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if(isSender){
                        play_status.setImageResource(R.mipmap.yy_wb_b);
                    }else {
                        play_status.setImageResource(R.mipmap.yy_wb_h);
                    }
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error.
                    return false;
                }
            });
            if(mMediaPlayer.isPlaying()){
                // While another message is playing, a tap on this row is ignored.
                if(messgeId!=msg.messageId) return;
                // After a pause, the next tap goes to the else branch, which resets the player, so
                // playback starts again from the beginning.
                mMediaPlayer.pause();
                if(isSender){
                    play_status.setImageResource(R.mipmap.yy_wb_b);
                }else {
                    play_status.setImageResource(R.mipmap.yy_wb_h);
                }
            }else {
                try {
                    if (isSender) {
                        play_status.setImageResource(R.mipmap.yy_bf_b);
                    } else {
                        play_status.setImageResource(R.mipmap.yy_bf_h);
                    }
                    // reset puts the player back to idle, which setDataSource requires when the
                    // player has already been used.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(msg.voiceUrl);
                    // Prepared off the UI thread, so a slow address does not freeze the screen;
                    // playback starts once the player is ready.
                    mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
                    mMediaPlayer.prepareAsync();
                    // Recorded only if the setup above did not throw; after an exception the
                    // previous id stays in place.
                    messgeId=msg.messageId;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
        ly_msg.setOnLongClickListener(v->{
            mMsgLongClickListener.onMessageLongClick(v,msg);
            return true;
        });
    }
}
