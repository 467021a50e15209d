/*
 * Lists chat rooms with their avatar and name, and opens a room's chat screen when its row is
 * tapped. addAllData swaps in a whole new list, and getView reuses row views through a holder
 * stored in each view's tag.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.model.Room;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class RoomsAdapter extends BaseAdapter {
    private Context context;
    private List<Room> data = new ArrayList<>();

    public RoomsAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the contents rather than appending; the adapter keeps its own list, so later
     * changes to the caller's list are not seen until this is called again.
     */
    public void addAllData(List<Room> data) {
        this.data.clear();
        this.data.addAll(data);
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
            // A recycled view already carries its holder in the tag, so no lookup by id is needed.
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_rooms, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final Room room = data.get(i);

        // The placeholder avatar shows until the room's image has loaded.
        Glide.with(context).load(room.room_avatar).placeholder(R.mipmap.mrtx).into(viewHolder.avatar);
        viewHolder.nick_name.setText(room.room_name);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) context).startFragment(new ChatFragment(room.room_id, true));
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.avatar)
        QMUIRadiusImageView avatar;
        @BindView(R.id.nick_name)
        TextView nick_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
