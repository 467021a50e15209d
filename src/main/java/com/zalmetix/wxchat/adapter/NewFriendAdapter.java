/*
 * Lists friend requests. addData appends to the rows already shown. For each row, getView shows
 * either an accept button wired to the listener or a status text, based on the request's type and
 * status. The listener is set separately through addClickListener; until then, taps on accept are
 * ignored.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.view.NewFriend;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests. type 0 (they asked me) shows an accept button until status is 1 ("已添加");
 * type 1 (I asked) shows "等待验证".
 */
public class NewFriendAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onAccpet(NewFriend friend);
    }

    private Context context;
    /**
     * Null until addClickListener is called; the accept handler checks for it.
     */
    private OnClickListener listener;
    private List<NewFriend> data = new ArrayList<>();

    public NewFriendAdapter(Context context) {
        this.context = context;
    }

    public void addClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the rows already shown.
     */
    public void addData(List<NewFriend> list) {
        // Nothing is cleared first, so passing the same list twice shows each request twice.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_friend, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final NewFriend friend = data.get(i);
        Glide.with(context).load(friend.avatar).placeholder(R.mipmap.mrtx).into(viewHolder.avatar);
        viewHolder.nick_name.setText(friend.nick_name);
        viewHolder.vmsg.setText(friend.vmsg);
        // Only type 0 with status 0 can be accepted. Both views' visibility is set in each branch
        // because a recycled row may come from the other case.
        if (friend.type == 0 && friend.status == 0) {
            viewHolder.accept.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.GONE);
            // The lambda captures this row's request, so a recycled button accepts the request it
            // now shows.
            viewHolder.accept.setOnClickListener(v -> {
                if (listener != null) listener.onAccpet(friend);
            });
        } else {
            viewHolder.accept.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.VISIBLE);
            // Example: type 0 with status 1 shows "已添加", and so does type 0 with any other
            // non-zero status. A request of any type other than 0 shows "等待验证" whatever its
            // status.
            viewHolder.status.setText(friend.type == 0 ? "已添加" : "等待验证");
        }
        return view;
    }

    static class ViewHolder {
        QMUIRadiusImageView avatar;
        TextView nick_name;
        TextView vmsg;
        Button accept;
        TextView status;

        public ViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            nick_name = view.findViewById(R.id.nick_name);
            vmsg = view.findViewById(R.id.vmsg);
            accept = view.findViewById(R.id.accept);
            status = view.findViewById(R.id.status);
        }
    }
}
