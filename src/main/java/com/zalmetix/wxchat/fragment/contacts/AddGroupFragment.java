/*
 * Creates or edits a named group of friends. Friends read from the local database fill the list
 * adapter. When a Group is passed in, its stored member ids preselect rows and its name fills the
 * text field. The side bar scrolls the list by initial letter, and the selection listener keeps
 * the member count label current. confirm checks the selection and name, posts them to the create
 * or update endpoint, saves the returned Group locally and leaves the screen.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.AddRoomListAdapter;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.model.view.VContacts;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.Utils;
import com.zalmetix.wxchat.views.SideBar;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddGroupFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.side_bar)
    SideBar side_bar;
    @BindView(R.id.show_letter)
    TextView show_letter;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.seleted_tips)
    TextView seleted_tips;
    @BindView(R.id.name_tips)
    TextView name_tips;
    @BindView(R.id.name)
    EditText name;
    private AddRoomListAdapter listAdapter;
    /**
     * Group being edited; null means a new group is created. It decides the title, the
     * preselection, the endpoint and whether group_id is sent.
     */
    private Group group;

    public AddGroupFragment() {
    }

    /**
     * Edit mode: setViewData later loads this group's name and member ids into the form.
     */
    public AddGroupFragment(Group group) {
        this.group = group;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_add_room, null);
        ButterKnife.bind(this, view);
        // Must run after bind, because setViewData uses the bound views.
        setViewData();
        return view;
    }

    public void setViewData() {
        title.setText("创建分组");
        name_tips.setText("分组");
        name.setHint("设置组名");
        side_bar.setTextView(show_letter);
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                List<VContacts> contactsList = listAdapter.getAllData();
                // "*" jumps to the top. Any other letter selects the first row whose pinyin starts
                // with it, and the position stays unchanged when no row does.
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
                // The listener reports the whole current selection, so the label shows its size;
                // three selected friends give a count of 3.
                seleted_tips.setText("成员（" + selectedData.size() + ")");
            }
        });
        list_view.setAdapter(listAdapter);
        // Rows must be loaded before preselection, because getSelecedData matches against
        // getAllData.
        listAdapter.addAllData(getData());
        if (group != null) {
            listAdapter.setSeletedData(getSelecedData());
            title.setText("编辑分组");
            name.setText(group.group_name);
        }
    }

    /**
     * Returns the loaded contacts whose friend_id, as text, is in the group's stored member ids.
     * Member ids that match no loaded friend are dropped.
     */
    private List<VContacts> getSelecedData() {
        List<VContacts> list = listAdapter.getAllData();
        List<VContacts> result = new ArrayList<>();
        Set<String> userIds = Utils.toSets(group.group_user_ids);
        for (VContacts contacts : list) {
            if (userIds.contains(contacts.friend_id + "")) {
                result.add(contacts);
            }
        }
        return result;
    }

    /**
     * Reads Friend rows matching the ask_status and friend_type filter and copies id, common-use
     * flag, pinyin, nickname and avatar into list rows.
     */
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
        }
        return list;
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        List<VContacts> contactsList = listAdapter.getSeletedData();
        String groupName = name.getText().toString();
        // With nothing selected, the tap is ignored and no message is shown.
        if (contactsList.size() == 0) {
            return;
        }
        if (groupName.length() == 0) {
            showMsg("请设置组名");
            return;
        }
        // The limit counts Java chars, so a 25-char name is refused.
        if (groupName.length() > 24) {
            showMsg("名字太长了");
            return;
        }
        // Joins ids with leading commas and then strips the first one: ids 3 and 8 give ",3,8",
        // then "3,8". The earlier size check keeps substring(1) from running on an empty string.
        String ids = "";
        for (VContacts contacts : contactsList) {
            ids += "," + contacts.friend_id;
        }
        ids = ids.substring(1);
        // paras is fragment state reused across requests, so it is cleared to drop parameters from
        // earlier calls.
        paras.clear();
        paras.put("token", getToken());
        paras.put("group_name", groupName);
        paras.put("friend_ids", ids);
        String url = Repo.createGroup;
        // Editing switches to the update endpoint and identifies the group by group_id.
        if (group != null) {
            url = Repo.updateGroup;
            paras.put("group_id", group.group_id + "");
        }
        KK.Post(url, paras, new DefaultCallBack<Group>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Group, String> response) {
                super.onResponse(response);
                if (response.isSucceed()) {
                    // This local group is the server's copy and shadows the field. It is saved
                    // before the screen closes, so the groups list, which requeries on resume,
                    // includes it.
                    Group group = response.succeed();
                    Content.liteOrm.save(group);
                    popBackStack();
                }
            }
        });
    }
}
