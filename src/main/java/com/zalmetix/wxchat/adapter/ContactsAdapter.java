/*
 * Backs the contacts list: three fixed entry rows (group chat, groups, new friends), an optional
 * row for adding commonly used friends, then the friends themselves. addAllData sorts friends by
 * pinyin initial, moves commonly used ones to the front, and rebuilds the placeholder rows ahead
 * of them. getView picks each row's look from its index and the isHasCommonlyUsed flag, and uses
 * the helper checks to place letter and section headers. Taps open fragments through the hosting
 * activity, so the context must be that activity.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BaseFragmentActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.contacts.FriendCommonUseFragment;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.fragment.contacts.RoomsFragment;
import com.zalmetix.wxchat.log.CLog;
import com.zalmetix.wxchat.model.view.VContacts;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsAdapter extends BaseAdapter {
    /**
     * Valid section initials. A pinyin whose uppercased first letter is not among these is filed
     * under "#".
     */
    public static String sectionLetters[] = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    private Context context;
    /**
     * Rows in display order: indices 0-2 are empty placeholders for the fixed rows, index 3 is a
     * placeholder for the add row only when isHasCommonlyUsed is false, and friends follow.
     */
    private List<VContacts> data = new ArrayList<>();
    /**
     * True when the first sorted friend is commonly used; friends then start at index 3 instead of
     * 4.
     */
    private boolean isHasCommonlyUsed = false;

    public ContactsAdapter(Context context) {
        this.context = context;

        // Same four placeholders addAllData builds for an empty list, so the fixed rows and the
        // add row show before any data arrives.
        data.add(new VContacts());//群聊
        data.add(new VContacts());//分组
        data.add(new VContacts());//新的开友
        data.add(new VContacts());//常用
    }

    /**
     * 根据拼音排序添加数据
     */
    public void addAllData(List<VContacts> list) {
        data.clear();
        final List<String> letters = Arrays.asList(sectionLetters);
        // 提高效率，将letters先转换成set
        Set<String> set = new HashSet<String>(letters);
        // Normalizes pinyin in the caller's own objects: a null pinyin, or one not starting with
        // A-Z, becomes "#"; for example "zhang" stays, "3lin" becomes "#".
        for (VContacts contacts : list) {
            if (contacts.pinyin != null && set.contains(contacts.pinyin.substring(0, 1).toUpperCase())) {

            } else {
                contacts.pinyin = "#";
            }
        }
        // Sorts by uppercased pinyin. "#" is below "A" in character order, so "#" friends come
        // before the A group.
        Collections.sort(list, new Comparator<VContacts>() {
            @Override
            public int compare(VContacts lhs, VContacts rhs) {
                if (lhs.pinyin == null) {
                    lhs.pinyin = "#";
                }
                if (rhs.pinyin == null) {
                    rhs.pinyin = "#";
                }

                if (!letters.contains(lhs.pinyin.substring(0, 1).toUpperCase())) {
                    lhs.pinyin = "#" + lhs.pinyin;
                }
                if (!letters.contains(rhs.pinyin.substring(0, 1).toUpperCase())) {
                    rhs.pinyin = "#" + lhs.pinyin;
                }
                return lhs.pinyin.toUpperCase().compareTo(
                        rhs.pinyin.toUpperCase());
            }
        });

        // Collections.sort is stable, so this pass puts commonly used friends (1) ahead of the
        // rest (0) and keeps pinyin order within each group; for example [An(0), Li(1), Bo(0)]
        // becomes [Li, An, Bo].
        Collections.sort(list, new Comparator<VContacts>() {
            @Override
            public int compare(VContacts lhs, VContacts rhs) {
                return rhs.friend_is_common_use - lhs.friend_is_common_use;
            }
        });
        // With a commonly used friend at the head, that friend's row at index 3 carries the
        // section header, so only three placeholders are added. Otherwise a fourth placeholder
        // holds the standalone add row.
        if (hasCommonlyUsed(list)) {
            data.add(new VContacts());//群聊
            data.add(new VContacts());//分组
            data.add(new VContacts());//新的开友
            isHasCommonlyUsed = true;
        } else {
            data.add(new VContacts());//群聊
            data.add(new VContacts());//分组
            data.add(new VContacts());//新的开友
            data.add(new VContacts());//+常用
            isHasCommonlyUsed = false;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setNewAskNum(int num) {
        // Index 2 is the new-friends placeholder, and its count shows as that row's badge.
        // addAllData replaces the placeholder, so the count must be set again after each reload.
        data.get(2).new_ask_num = num;
        notifyDataSetChanged();
    }

    public List<VContacts> getAllData() {
        // Live list with the placeholders included, so friend positions are offset by three or
        // four.
        return data;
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
    public View getView(int i, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets each section's visibility and the click
        // listener again; skipping one would leave a previous row's state showing.
        ViewHolder holder = null;
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final VContacts contacts = data.get(i);
        if (contacts.new_ask_num == 0) {
            holder.new_ask_num.setVisibility(View.GONE);
        } else {
            holder.new_ask_num.setVisibility(View.VISIBLE);
            holder.new_ask_num.setText(contacts.new_ask_num + "");
        }
        // Fixed rows use bundled images and fixed labels, and return early so no friend handler is
        // attached.
        if (i == 0) {
            holder.header_commonly_used.setVisibility(View.GONE);
            holder.first_letter.setVisibility(View.GONE);
            holder.ly_add_commonly_used.setVisibility(View.GONE);
            holder.ly_contacts.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.qunliao).placeholder(R.mipmap.mrtx).into(holder.avatar);
            holder.nick_name.setText("群聊");
            setOnClickQun(convertView);
            return convertView;
        } else if (i == 1) {
            holder.header_commonly_used.setVisibility(View.GONE);
            holder.first_letter.setVisibility(View.GONE);
            holder.ly_add_commonly_used.setVisibility(View.GONE);
            holder.ly_contacts.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.fzu).placeholder(R.mipmap.mrtx).into(holder.avatar);
            holder.nick_name.setText("分组");
            setOnClickFZ(convertView);
            return convertView;
        } else if (i == 2) {
            holder.header_commonly_used.setVisibility(View.GONE);
            holder.first_letter.setVisibility(View.GONE);
            holder.ly_add_commonly_used.setVisibility(View.GONE);
            holder.ly_contacts.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.xinpy).placeholder(R.mipmap.mrtx).into(holder.avatar);
            holder.nick_name.setText("新朋友");
            setOnClickAddNew(convertView);
            return convertView;
        } else if (i == 3 && isHasCommonlyUsed == false) {
            holder.header_commonly_used.setVisibility(View.VISIBLE);
            holder.first_letter.setVisibility(View.GONE);
            holder.ly_add_commonly_used.setVisibility(View.VISIBLE);
            holder.ly_contacts.setVisibility(View.GONE);
            setOnClickCY(convertView);
            return convertView;
        } else {
            // Commonly used friends are contiguous at the front of the friend rows, so the header
            // goes on the first one and the add area below the last.
            if (contacts.friend_is_common_use == 1) {
                if (isfirstCommonly(i))
                    holder.header_commonly_used.setVisibility(View.VISIBLE);
                else
                    holder.header_commonly_used.setVisibility(View.GONE);
                if (islastCommonly(i)) {
                    holder.ly_add_commonly_used.setVisibility(View.VISIBLE);
                    // Only the add area opens the commonly-used screen; the rest of the row gets
                    // the friend handler set below.
                    setOnClickCY(holder.ly_add_commonly_used);
                } else
                    holder.ly_add_commonly_used.setVisibility(View.GONE);

                holder.first_letter.setVisibility(View.GONE);
                holder.ly_contacts.setVisibility(View.VISIBLE);
                Glide.with(context).load(contacts.avatar).placeholder(R.mipmap.mrtx).into(holder.avatar);
                holder.nick_name.setText(contacts.nick_name);

            } else {
                holder.header_commonly_used.setVisibility(View.GONE);
                holder.ly_add_commonly_used.setVisibility(View.GONE);
                holder.ly_contacts.setVisibility(View.VISIBLE);
                if (isfirstshow(i)) {
                    holder.first_letter.setVisibility(View.VISIBLE);
                    holder.first_letter.setText(contacts.pinyin.substring(0, 1).toUpperCase());
                } else {
                    holder.first_letter.setVisibility(View.GONE);
                }
                Glide.with(context).load(contacts.avatar).placeholder(R.mipmap.mrtx).into(holder.avatar);
                holder.nick_name.setText(contacts.nick_name);
            }
            setOnClickUser(convertView, contacts);
        }
        return convertView;
    }

    private void setOnClickUser(View convertView, final VContacts contacts) {
        // The context is cast to BaseFragmentActivity on tap, so any other context throws
        // ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLog.e(contacts.pinyin);
                ((BaseFragmentActivity) context).startFragment(new FriendHomePageFragment(contacts.friend_id));
            }
        });
    }

    /**
     * The fixed-row handlers cast the context to HomeActivity instead, so those rows work only
     * inside it.
     */
    public void setOnClickAddNew(View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).startFragment(new NewFriendFragment());
            }
        });
    }

    public void setOnClickQun(View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).startFragment(new RoomsFragment());
            }
        });
    }

    public void setOnClickFZ(View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).startFragment(new GroupsFragment());
            }
        });
    }

    public void setOnClickCY(View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).startFragment(new FriendCommonUseFragment());
            }
        });
    }

    /**
     * Compares this row's initial with every earlier friend row and skips commonly used friends,
     * which form their own section. For example, with start 3 and rows [Li(common), An, Bo, Bi],
     * Bo at 5 is first for B and Bi at 6 is not.
     */
    private boolean isfirstshow(int i) {
        String f = data.get(i).pinyin.substring(0, 1).toUpperCase();
        int start = isHasCommonlyUsed ? 3 : 4;
        for (int j = start; j < i; j++) {
            if (f.equals(data.get(j).pinyin.substring(0, 1).toUpperCase()) && data.get(j).friend_is_common_use == 0)
                return false;
        }
        return true;
    }

    /**
     * Scans every later row for another commonly used friend. Because the sort keeps them
     * contiguous at the front, true marks the last row of that section.
     */
    private boolean islastCommonly(int i) {
        int nextIndex = i + 1;
        while (nextIndex < data.size()) {
            if (data.get(nextIndex).friend_is_common_use == 1)
                return false;
            nextIndex++;
        }
        return true;
    }

    /**
     * Checks only the head of the sorted list, where a commonly used friend would be. An empty
     * list returns false.
     */
    private boolean hasCommonlyUsed(List<VContacts> list) {
        if (list.size() == 0) return false;
        else {
            return list.get(0).friend_is_common_use == 1;
        }
    }

    /**
     * hasCommonlyUsed leaves three placeholders whenever a commonly used friend exists, so the
     * first one always lands at index 3.
     */
    private boolean isfirstCommonly(int i) {
        return i == 3;
    }

    /**
     * ButterKnife.bind finds ContactsAdapter$ViewHolder_ViewBinding from this holder's binary
     * class name and fills these package-private fields.
     */
    static class ViewHolder {
        @BindView(R.id.header_commonly_used)
        LinearLayout header_commonly_used;
        @BindView(R.id.first_letter)
        TextView first_letter;
        @BindView(R.id.ly_contacts)
        RelativeLayout ly_contacts;
        @BindView(R.id.avatar)
        QMUIRadiusImageView avatar;
        @BindView(R.id.nick_name)
        TextView nick_name;
        @BindView(R.id.ly_add_commonly_used)
        RelativeLayout ly_add_commonly_used;
        @BindView(R.id.new_ask_num)
        TextView new_ask_num;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
