/*
 * Edits up to five phone numbers, one input row each. Typing writes straight back into data. The
 * icon beside each row removes that row, or on the last row adds a blank one. getAllData returns
 * the edited numbers.
 */
package com.zalmetix.wxchat.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditContactPhoneAdapter extends BaseAdapter {

    private Context context;
    private List<String> data = new ArrayList<>();

    public EditContactPhoneAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<String> list) {
        data.clear();
        // Keeps at most the first five numbers, so seven in gives five rows. An empty list gives
        // one blank row to type into.
        int len = list.size() <= 5 ? list.size() : 5;
        if (list.size() == 0)
            data.add("");
        else
            for (int i = 0; i < len; i++) {
                data.add(list.get(i));
            }
        notifyDataSetChanged();
    }

    public Set<String> getAllData() {
        // A set, so repeated numbers, including repeated blank rows, come back once and row order
        // is lost.
        return new HashSet<>(data);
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
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // convertView is never reused: each call inflates a fresh row, so each EditText carries
        // exactly one watcher.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_contact_phone, parent, false);
        holder = new ViewHolder(convertView);
        final String phone = data.get(i);
        holder.phone.setText(phone);
        // Added after setText, so the initial text is not written back; every later edit replaces
        // data at index i.
        holder.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                data.set(i, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Selected means remove: every row but the last removes itself, and the last adds a row.
        holder.icon_zj.setSelected(!isLast(i));
        if (holder.icon_zj.isSelected()) {
            holder.icon_zj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.remove(i);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.icon_zj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.add("");
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    private boolean isLast(int i) {
        // Index 4 is the fifth row, so it always shows remove and the list cannot grow past five.
        // With three rows, rows 0 and 1 remove and row 2 adds.
        if (i == 4)
            return false;
        return data.size() - 1 == i;
    }

    static class ViewHolder {
        @BindView(R.id.phone)
        EditText phone;
        @BindView(R.id.icon_zj)
        ImageView icon_zj;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
