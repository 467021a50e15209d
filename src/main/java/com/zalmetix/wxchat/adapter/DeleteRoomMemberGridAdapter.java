/*
 * Shows users in a grid where a tap toggles each user in or out of a selection list. The selection
 * survives addAllData and addData, and callers read back the selected and unselected users.
 * Membership is tested with List.contains, so it follows User's equals.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.User;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class DeleteRoomMemberGridAdapter extends BaseAdapter {

    private Context context;
    private List<User> data = new ArrayList<>();
    /**
     * Kept across reloads, so a user dropped from data by addAllData stays in this list.
     */
    private List<User> seletedData = new ArrayList<>();

    public DeleteRoomMemberGridAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<User> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<User> list) {
        data.addAll(list);
        notifyDataSetChanged();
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
        ViewHolder holder = null;
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delete_room_member_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final User user = data.get(position);
        Glide.with(context).load(user.avatarUrl).placeholder(R.mipmap.mrtx).into(holder.avatar);
        holder.name.setText(user.nickname);
        // Both views get the state on every bind, so a recycled cell never keeps a previous user's
        // mark.
        if (seletedData.contains(user)) {
            holder.avatar.setSelected(true);
            holder.iv_select.setSelected(true);
        } else {
            holder.avatar.setSelected(false);
            holder.iv_select.setSelected(false);
        }
        // A fresh listener per bind captures this cell's user. Toggling redraws the whole grid, so
        // every cell rereads the selection.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seletedData.contains(user)) {
                    seletedData.remove(user);
                } else {
                    seletedData.add(user);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public List<User> getSeletedData() {
        // Live list, so a caller's changes show on the next redraw.
        return seletedData;
    }

    public List<User> getUnSelectData() {
        // Keeps data order and drops each selected user; for example, data [A, B, C] with B
        // selected gives [A, C].
        List<User> result = new ArrayList<>();
        for (User u : data) {
            if (seletedData.contains(u) == false) {
                result.add(u);
            }
        }
        return result;
    }

    static class ViewHolder {
        @BindView(R.id.avatar)
        QMUIRadiusImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
