/*
 * Backs a multi-select friend list. addAllData normalises and sorts the rows. getView draws a
 * letter header on the first row of each initial and toggles the row's contact in the selected
 * list on tap. The selected list is kept apart from the rows, so it survives a later addAllData.
 * Every change to it, by tap or by setSeletedData, redraws the list and passes that same list
 * object to the listener.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.model.view.VContacts;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Friends sorted by pinyin with letter headers; a tap toggles the row's selection.
 */
public class AddRoomListAdapter extends BaseAdapter {

    /**
     * Receives the adapter's own selected list, not a copy, so code that holds on to it also sees
     * later taps.
     */
    public interface OnSelectDadaListener {
        void onChange(List<VContacts> selectedData);
    }

    private Context context;
    private OnSelectDadaListener listener;
    private List<VContacts> data = new ArrayList<>();
    /**
     * Compared by identity: callers pass back objects taken from getAllData.
     */
    private List<VContacts> seletedData = new ArrayList<>();

    public AddRoomListAdapter(Context context, OnSelectDadaListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null pinyin, or one not starting with A–Z, becomes "#" (callers read pinyin.substring(0, 1)).
     * Rows are sorted by pinyin, with "#" last.
     */
    public void addAllData(List<VContacts> list) {
        // The letters allowed as headers come from ContactsAdapter.sectionLetters; any other
        // initial is folded into "#".
        List<String> letters = Arrays.asList(ContactsAdapter.sectionLetters);
        for (VContacts contacts : list) {
            // The caller's objects are changed in place, so a contact whose pinyin is null, empty
            // or "3d" still holds "#" after this call.
            if (contacts.pinyin == null || contacts.pinyin.length() == 0
                    || !letters.contains(contacts.pinyin.substring(0, 1).toUpperCase())) {
                contacts.pinyin = "#";
            }
        }
        data.clear();
        data.addAll(list);
        // Sorting on the whole uppercased string keeps rows with the same initial next to each
        // other, which the header test in getView relies on. Example: "zhang", "Li", "#" sort to
        // "Li", "zhang", "#".
        Collections.sort(data, (l, r) -> {
            if (l.pinyin.equals("#") != r.pinyin.equals("#"))
                return l.pinyin.equals("#") ? 1 : -1;
            return l.pinyin.toUpperCase().compareTo(r.pinyin.toUpperCase());
        });
        notifyDataSetChanged();
    }

    public List<VContacts> getAllData() {
        return data;
    }

    public List<VContacts> getSeletedData() {
        return seletedData;
    }

    /**
     * Copies the entries into the kept list, so later changes to the argument do not change the
     * selection.
     */
    public void setSeletedData(List<VContacts> list) {
        seletedData.clear();
        seletedData.addAll(list);
        notifyDataSetChanged();
        listener.onChange(seletedData);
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
        if (convertView != null)
            holder = (ViewHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_room_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The click lambda below captures this contact, and the listener is set again on every
        // bind, so a recycled row never toggles the contact it showed before.
        final VContacts contacts = data.get(position);
        String letter = contacts.pinyin.substring(0, 1).toUpperCase();
        // The header shows only on the first row of each letter.
        if (position == 0 || !letter.equals(data.get(position - 1).pinyin.substring(0, 1).toUpperCase())) {
            holder.first_letter.setVisibility(View.VISIBLE);
            holder.first_letter.setText(letter);
        } else {
            holder.first_letter.setVisibility(View.GONE);
        }
        Glide.with(context).load(contacts.avatar).placeholder(R.mipmap.mrtx).into(holder.avatar);
        holder.nick_name.setText(contacts.nick_name);
        // Set on every bind, not only on click, so a recycled row does not keep the previous
        // contact's mark.
        holder.iv_select.setSelected(seletedData.contains(contacts));
        convertView.setOnClickListener(v -> {
            // A second tap on a selected row removes it, so taps never put the same contact in the
            // list twice.
            if (seletedData.contains(contacts)) {
                seletedData.remove(contacts);
            } else {
                seletedData.add(contacts);
            }
            notifyDataSetChanged();
            listener.onChange(seletedData);
        });
        return convertView;
    }

    static class ViewHolder {
        TextView first_letter;
        QMUIRadiusImageView avatar;
        TextView nick_name;
        ImageView iv_select;

        public ViewHolder(View view) {
            first_letter = view.findViewById(R.id.first_letter);
            avatar = view.findViewById(R.id.avatar);
            nick_name = view.findViewById(R.id.nick_name);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }
}
