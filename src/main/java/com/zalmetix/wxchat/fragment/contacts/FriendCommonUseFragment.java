/*
 * Lets the user choose which accepted friends are marked for common use. getData loads friends
 * from the local database and records those already flagged in two lists: a fixed baseline and a
 * working selection that the adapter listener replaces on every change. On confirm, the difference
 * between the two becomes ids to set and ids to unset, which are posted to the server. On success,
 * the same flags are written to the local Friend rows, a sticky ContactsChangeEvent is posted and
 * the screen closes. Typing in the search box scrolls to the first matching nickname.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.AddRoomListAdapter;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.event.ContactsChangeEvent;
import com.zalmetix.wxchat.model.view.VContacts;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.views.SideBar;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendCommonUseFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.side_bar)
    SideBar side_bar;
    @BindView(R.id.show_letter)
    TextView show_letter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search)
    EditText search;
    private AddRoomListAdapter listAdapter;
    /**
     * Flagged contacts as loaded. This list is not changed after getData, so it serves as the
     * baseline for the diff.
     */
    private List<VContacts> mDefaultSelectedData = new ArrayList<>();
    /**
     * Current selection. It starts equal to the baseline and is replaced in full by each adapter
     * change.
     */
    private List<VContacts> mSelectedData = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_friend_common_use, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        title.setText("添加常用联系人");
        side_bar.setTextView(show_letter);
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                List<VContacts> contactsList = listAdapter.getAllData();
                if (s.equals("*")) {
                    list_view.setSelection(0);
                    return;
                }
                for (int i = 0; i < contactsList.size(); i++) {
                    VContacts v = contactsList.get(i);
                    String letter = v.pinyin.substring(0, 1);
                    if (letter.equals(s)) {
                        list_view.setSelection(i);
                        break;
                    }
                }
            }
        });
        listAdapter = new AddRoomListAdapter(getContext(), new AddRoomListAdapter.OnSelectDadaListener() {
            @Override
            public void onChange(List<VContacts> selectedData) {
                // Cleared and refilled, so it mirrors the adapter's full selection instead of
                // accumulating entries.
                mSelectedData.clear();
                mSelectedData.addAll(selectedData);
            }
        });
        list_view.setAdapter(listAdapter);
        listAdapter.addAllData(getData());
        // getData, called just above, fills mDefaultSelectedData, so this line preselects the
        // already flagged friends; swapping the two lines would preselect nothing.
        listAdapter.setSeletedData(mDefaultSelectedData);
    }

    private List<VContacts> getData() {
        List<VContacts> list = new ArrayList<>();
        List<Friend> frindes = Content.liteOrm.query(new QueryBuilder<Friend>(Friend.class)
                .where("ask_status=3 and friend_type =0"));
        for (Friend friend : frindes) {
            VContacts v = new VContacts();
            v.friend_id = friend.friend_id;
            v.friend_is_common_use = friend.friend_is_common_use;
            v.pinyin = friend.name_pinyin;
            v.nick_name = friend.nickname;
            v.avatar = friend.avatarUrl;
            list.add(v);
            if (v.friend_is_common_use == 1) {
                mDefaultSelectedData.add(v);
                mSelectedData.add(v);
            }
        }
        return list;
    }

    /**
     * Scrolls to the first row whose nickname contains the text, case-sensitively. With no match
     * the list stays where it is, and empty text matches the first row.
     */
    @OnTextChanged(R.id.search)
    public void search(CharSequence text) {
        List<VContacts> list = listAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            VContacts contacts = list.get(i);
            if (contacts.nick_name.contains(text)) {
                list_view.setSelection(i);
                break;
            }
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Clearing the search box also fires search with empty text.
        search.setText("");
        list_view.setSelection(0);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        final String setIds = getSetIds();
        final String unsetIds = getUnsetIds();
        // Both values are null only when the selection equals the baseline.
        if (setIds == null && unsetIds == null) {
            showMsg("没有任何改变");
            return;
        }
        paras.clear();
        paras.put("token", getToken());
        // Only non-empty id lists are sent, so the server receives one or both parameters.
        if (setIds != null) {
            paras.put("set_friend_ids", setIds);
        }
        if (unsetIds != null) {
            paras.put("unset_friend_ids", unsetIds);
        }
        KK.Post(Repo.setFriendCommonUse, paras, new DefaultCallBack<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                super.onResponse(response);
                if (response.isSucceed()) {
                    // Local rows change only after the server accepts, which keeps the database in
                    // line with the server.
                    if (setIds != null) {
                        setCommonUse(setIds, 1);
                    }
                    if (unsetIds != null) {
                        setCommonUse(unsetIds, 0);
                    }
                    // Posted as sticky, so a subscriber that registers later still receives the
                    // latest change.
                    EventBus.getDefault().postSticky(new ContactsChangeEvent());
                    popBackStack();
                }
            }
        });
    }


    /**
     * flag is the new friend_is_common_use value. Ids "3,8" produce "friend_id in (3,8)".
     */
    private void setCommonUse(String ids, int flag) {
        // Updates only the friend_is_common_use column of the Friend rows whose id is in the list.
        Content.liteOrm.update(new WhereBuilder(Friend.class).where("friend_id in (" + ids + ")"),
                new ColumnsValue(new String[]{"friend_is_common_use"}, new Object[]{flag}),
                ConflictAlgorithm.None);
    }

    /**
     * Ids selected now but absent from the baseline, comma-joined. With baseline 3 and selection
     * 3,8 the result is "8". Returns null instead of an empty string.
     */
    private String getSetIds() {
        String result = "";
        for (VContacts contacts : mSelectedData) {
            if (!mDefaultSelectedData.contains(contacts)) {
                result += "," + contacts.friend_id;
            }
        }
        if (result.length() == 0) return null;
        return result.substring(1);
    }

    /**
     * Mirror of getSetIds: baseline ids that are no longer selected. Baseline 3,5 with selection 3
     * yields "5".
     */
    private String getUnsetIds() {
        String result = "";
        for (VContacts contacts : mDefaultSelectedData) {
            if (!mSelectedData.contains(contacts)) {
                result += "," + contacts.friend_id;
            }
        }
        if (result.length() == 0) return null;
        return result.substring(1);
    }
}
