/*
 * Fills the conversation list, turning each LastMsg into a row with avatar, name, last message,
 * time, unread badge and two status icons. Each row is a SlideItemLayout. Its revealed menu
 * deletes that conversation's stored messages through Content.liteOrm and drops the row, and a tap
 * on the row opens ChatFragment for the room or the other party. A state listener attached on
 * every bind shares the adapter-wide openLayouts set, so opening one row's menu closes any other
 * menu that is open.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragmentActivity;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.MsgType;
import com.zalmetix.wxchat.model.view.LastMsg;
import com.zalmetix.wxchat.utils.TimeUtil;
import com.zalmetix.wxchat.views.SlideItemLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.vanniktech.emoji.EmojiTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndexAdapter extends BaseAdapter {

    /**
     * Holds the caller's list rather than a copy, so deleting a row also removes it from the
     * caller's list.
     */
    private List<LastMsg> data;
    private Context context;
    /**
     * Shared by every row's listener; holds the menus that are currently open.
     */
    private Set<SlideItemLayout> openLayouts = new HashSet<>();

    public IndexAdapter(Context context, List<LastMsg> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The root of item_index has to be a SlideItemLayout, because the row view is cast to
            // that type further down.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        //获取最后一条消息对象
        LastMsg msg = data.get(position);
        // A null or failed avatar load shows the mrtx placeholder.
        Glide.with(context).load(msg.avatar).placeholder(R.mipmap.mrtx).into(holder.avatar);
        holder.last_msg.setText(msg.last_msg);

        //send_type 为 1 时显示 js 图标
        if (msg.send_type == 1) {
            holder.js.setVisibility(View.VISIBLE);
        } else {
            holder.js.setVisibility(View.GONE);
        }
        //若消息被屏蔽，则显示屏蔽图标
        if (msg.is_pinbi == 1) {
            holder.pingbi.setVisibility(View.VISIBLE);
        } else {
            holder.pingbi.setVisibility(View.GONE);
        }
        //若有未读消息则显示未读消息标记
        if (msg.not_read_num == 0) {
            holder.not_read_num.setVisibility(View.GONE);
        } else {
            holder.not_read_num.setVisibility(View.VISIBLE);
            // The badge shows exact counts up to 99: 7 shows as "7", and 100 or more shows as
            // "...".
            if (msg.not_read_num < 100) {
                holder.not_read_num.setText(msg.not_read_num + "");
            } else {
                holder.not_read_num.setText("...");
            }
        }
        holder.nick_name.setText(msg.nickname);
        holder.time.setText(TimeUtil.DateformatTime(msg.timestamp));

        //删除按钮的监听
        holder.menu.setOnClickListener(new View.OnClickListener() {
            // The menu's direct parent is cast to SlideItemLayout so its menu can be closed before
            // the row goes away.
            @Override
            public void onClick(View v) {
                //关闭该项的菜单
                ((SlideItemLayout) v.getParent()).closeMenu();
                int to;
                // A room chat is deleted by _to, the room id. For a private chat the other party
                // is whichever of from/to is not the current user, and the messages of that
                // conversation (its un) are removed.
                if (MsgType.isRoom(msg.type)) {
                    //删除该群聊的消息
                    Content.liteOrm.delete(new WhereBuilder(Msg.class).where("_to = ?", new Object[]{msg.to}));
                } else {
                    //删除指定好友会话的消息
                    to = msg.from == Content.user.id ? msg.to : msg.from;
                    Content.liteOrm.delete(new WhereBuilder(Msg.class).where("un = ?", new Object[]{Msg.getUn(to, false)}));
                }
                // Removing the item and notifying rebinds every visible row, which refreshes the
                // position each handler captured.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
        //设置item某项状态改变监听
        SlideItemLayout slideItemLayout = (SlideItemLayout) convertView;
        // A new listener is made on every bind, so its slideLayout field only covers this row. The
        // shared openLayouts field tracks open menus across rows.
        slideItemLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        //设置item的点击监听
        slideItemLayout.setOnClik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a room the target is msg.to; for a private chat the partner is picked the
                // same way as on deletion.
                if (MsgType.isRoom(msg.type)) {
                    //消息为群组消息
                    ((BaseFragmentActivity) context).startFragment(new ChatFragment(msg.to, true));
                } else {
                    //消息为私聊消息
                    int id = Content.user.id == msg.from ? msg.to : msg.from;
                    ((BaseFragmentActivity) context).startFragment(new ChatFragment(id, false));
                }
            }
        });
        return convertView;
    }

    /**
     * 菜单状态改变监听器
     * 作用：实现菜单开启状态时仅有一个被打开
     */
    class MyOnStateChangeListener implements SlideItemLayout.OnStateChangeListener {

        /**
         * The layout this listener last saw open; onClose clears it when that same layout closes.
         */
        public SlideItemLayout slideLayout = null;

        @Override
        public void onOpen(SlideItemLayout slideLayout) {
            this.slideLayout = slideLayout;

            //item菜单打开时将前一个的打开状态关闭
            if (openLayouts.size() > 0) {
                // Every recorded open layout is closed and dropped before the new one is added:
                // with row A open, opening B closes A and leaves openLayouts as {B}.
                for (SlideItemLayout openLayout : openLayouts) {
                    openLayout.closeMenu();
                    openLayouts.remove(openLayout);
                }
            }

            //将当先打开的菜单状态记录下来
            openLayouts.add(slideLayout);
        }

        @Override
        public void onMove(SlideItemLayout slideLayout) {
            //当存在其他呈菜单状态时关闭它
            if (this.slideLayout != null && this.slideLayout != slideLayout) {
                // Only the layout this listener recorded is closed, and only when a different
                // layout starts moving.
                this.slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideItemLayout slideLayout) {
            //关闭菜单时清除该item菜单状态，并设置操作目标为null
            if (openLayouts.size() > 0) {
                // Removing an unrecorded layout leaves the set as it was.
                openLayouts.remove(slideLayout);
            }
            // Forgets the recorded layout only when that same layout is the one closing.
            if (this.slideLayout == slideLayout) {
                this.slideLayout = null;
            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.avatar)
        QMUIRadiusImageView avatar;
        @BindView(R.id.not_read_num)
        TextView not_read_num;
        @BindView(R.id.nick_name)
        TextView nick_name;
        @BindView(R.id.js)
        ImageView js;
        @BindView(R.id.last_msg)
        EmojiTextView last_msg;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.pingbi)
        ImageView pingbi;
        @BindView(R.id.menu)
        RelativeLayout menu;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
