/*
 * Lists phone-book matches under letter headers. addAllData normalises the rows and sorts them by
 * name_pinyin. getView draws a header on the first row of each initial and shows either an add
 * button wired to the listener or the friend status. getAllData returns the adapter's own sorted
 * list, so edits to it change the rows after the next notifyDataSetChanged.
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
import com.zalmetix.wxchat.model.view.PhoneContact;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registered users found in the phone book, sorted by pinyin with letter headers. Each row offers
 * an add button, or "已添加" for a friend.
 */
public class PhoneContactsListAdapter extends BaseAdapter {

    public interface OnAddLinstener {
        void onAddFriend(PhoneContact phoneContact);
    }

    private Context context;
    /**
     * Called without a null check when add is tapped, so it must be given at construction.
     */
    private OnAddLinstener listener;
    private List<PhoneContact> data = new ArrayList<>();

    public PhoneContactsListAdapter(Context context, OnAddLinstener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null name_pinyin, or one not starting with A–Z, becomes "#"; rows are sorted by it, "#" last.
     */
    public void addAllData(List<PhoneContact> list) {
        List<String> letters = Arrays.asList(ContactsAdapter.sectionLetters);
        for (PhoneContact contact : list) {
            // Allowed initials come from ContactsAdapter.sectionLetters. The caller's objects are
            // changed in place, so a contact whose name_pinyin is null, empty or "8a" still holds
            // "#" after this call.
            if (contact.name_pinyin == null || contact.name_pinyin.length() == 0
                    || !letters.contains(contact.name_pinyin.substring(0, 1).toUpperCase())) {
                contact.name_pinyin = "#";
            }
        }
        data.clear();
        data.addAll(list);
        // Sorting on the whole uppercased string keeps equal initials together, which the header
        // test in getView needs. Example: "wang", "Chen", "#" become "Chen", "wang", "#".
        Collections.sort(data, (l, r) -> {
            if (l.name_pinyin.equals("#") != r.name_pinyin.equals("#"))
                return l.name_pinyin.equals("#") ? 1 : -1;
            return l.name_pinyin.toUpperCase().compareTo(r.name_pinyin.toUpperCase());
        });
        notifyDataSetChanged();
    }

    public List<PhoneContact> getAllData() {
        return data;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_phone_contacts_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final PhoneContact contact = data.get(i);
        String letter = contact.name_pinyin.substring(0, 1).toUpperCase();
        // A header shows when the row is first or its initial differs from the row above. With
        // "Chen", "Cui", "wang", only Chen and wang get one.
        if (i == 0 || !letter.equals(data.get(i - 1).name_pinyin.substring(0, 1).toUpperCase())) {
            viewHolder.first_letter.setVisibility(View.VISIBLE);
            viewHolder.first_letter.setText(letter);
        } else {
            viewHolder.first_letter.setVisibility(View.GONE);
        }
        Glide.with(context).load(contact.avatarUrl).placeholder(R.mipmap.mrtx).into(viewHolder.avatar);
        viewHolder.nick_name.setText(contact.nickname);
        // user_mark carries the phone-book name here.
        viewHolder.user_mark.setText(contact.user_mark);
        // Both views are set in each branch because a recycled row may have shown the other case.
        if (contact.is_friend) {
            viewHolder.add.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.add.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.GONE);
            // The lambda captures this row's contact, so a recycled button adds the contact it now
            // shows.
            viewHolder.add.setOnClickListener(v -> listener.onAddFriend(contact));
        }
        return view;
    }

    static class ViewHolder {
        TextView first_letter;
        QMUIRadiusImageView avatar;
        TextView nick_name;
        TextView user_mark;
        Button add;
        TextView status;

        public ViewHolder(View view) {
            first_letter = view.findViewById(R.id.first_letter);
            avatar = view.findViewById(R.id.avatar);
            nick_name = view.findViewById(R.id.nick_name);
            user_mark = view.findViewById(R.id.user_mark);
            add = view.findViewById(R.id.add);
            status = view.findViewById(R.id.status);
        }
    }
}
