/*
 * Renders an image or video chat message. onBind sizes image_msg from the message's width and
 * height, then picks a source URL and loads it with Glide. A URL that does not start with "http"
 * is shown directly without disk caching and handed to UploadUtils.upload on every bind. A remote
 * URL gets a query appended that depends on the message type. The avatar, nickname, send indicator
 * and click handling follow the same pattern as the other message holders.
 */
package com.zalmetix.wxchat.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.zalmetix.wxchat.utils.Utils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 发送 图片 / 视频
 */

public class ImageViewHolder extends BaseMessageViewHolder {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.image_msg)
    QMUIRadiusImageView image_msg;
    @BindView(R.id.send_type)
    ImageView send_type;


    public ImageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Msg msg) {
        Glide.with(mContext).load(msg.avatar).placeholder(R.mipmap.mrtx).into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAvatarClickListener.onAvatarClick(msg);
            }
        });

        if (MsgType.isRoom(msg.type)) {
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText(msg.nick);
        } else {
            nick_name.setVisibility(View.GONE);
        }

        if (msg.send_type == 1) {
            send_type.setVisibility(View.VISIBLE);
        } else {
            send_type.setVisibility(View.GONE);
        }
        // getImageWH returns the display size as {width, height}; both entries are used below for
        // the layout and for the image query.
        int[] imageWH = Utils.getImageWH(mContext,msg.w,msg.h);

        // The cast assumes image_msg sits directly inside a ConstraintLayout; any other parent
        // type would throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image_msg.getLayoutParams();
        layoutParams.width = imageWH[0];
        layoutParams.height = imageWH[1];

        String url = msg.imageUrl;
        if (MsgType.isVideo(msg.type)){
            url = msg.videoUrl;
        }
        // A null URL becomes "", which does not start with "http", so it takes the local branch
        // below.
        if (url==null){
            url="";
        }

        if (!url.startsWith("http")){
            Glide.with(mContext).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(image_msg);
            UploadUtils.upload(mContext,msg);
        }else {
            // A remote URL on a message that is neither image nor video loads nothing into
            // image_msg.
            if (MsgType.isImage(msg.type)){
                // For example, imageWH {300, 400} loads url + "?imageView2/1/w/300/h/400".
                Glide.with(mContext).load(url+"?imageView2/1/w/"+imageWH[0]+"/h/"+imageWH[1]).into(image_msg);
            }else if (MsgType.isVideo(msg.type)){
                Glide.with(mContext).load(url+"?vframe/jpg/offset/1").into(image_msg);
            }
        }

        image_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgClickListener.onMessageClick(msg);
            }
        });
        image_msg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMsgLongClickListener.onMessageLongClick(v, msg);
                // Returning true consumes the long press, so onMessageClick is not also triggered.
                return true;
            }
        });
    }



}
