/*
 * Builds a group-chat creation screen. Accepted friends are loaded from the local LiteOrm database
 * into a selectable list, a side letter bar jumps within that list, and a confirm button posts the
 * chosen members and a group name to the server. setViewData must run after ButterKnife.bind
 * because it uses the bound views. It also creates listAdapter before the letter listener or
 * confirm can read it. On a successful create, the returned Room is stored locally and this screen
 * is replaced by the rooms list.
 */
package com.zalmetix.wxchat.fragment.index;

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
import com.zalmetix.wxchat.fragment.contacts.RoomsFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.view.VContacts;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.views.SideBar;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class AddRoomFragment extends BaseFragment {

    /**
     * Created in setViewData; it holds both the full contact list and the subset the user has
     * ticked.
     */
    private AddRoomListAdapter listAdapter;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.side_bar)
    SideBar side_bar;
    @BindView(R.id.show_letter)
    TextView show_letter;
    @BindView(R.id.seleted_tips)
    TextView seleted_tips;
    @BindView(R.id.name_tips)
    TextView name_tips;
    @BindView(R.id.name)
    EditText name;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_add_room, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        title.setText("创建群聊");
        name_tips.setText("设置群名");
        name.setHint("设置群名");
        side_bar.setTextView(show_letter);
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                List<VContacts> list = listAdapter.getAllData();
                // "*" is the bar entry that scrolls back to the top rather than matching a letter.
                if (s.equals("*")) {
                    list_view.setSelection(0);
                    return;
                }
                // The first row whose pinyin starts with the touched letter wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).pinyin.substring(0, 1).equals(s)) {
                        list_view.setSelection(i);
                        break;
                    }
                }
            }
        });
        // The listener fires whenever the selection changes, so the member label tracks the ticked
        // rows; three ticks show 成员（3).
        listAdapter = new AddRoomListAdapter(getContext(), new AddRoomListAdapter.OnSelectDadaListener() {
            @Override
            public void onChange(List<VContacts> list) {
                seleted_tips.setText("成员（" + list.size() + ")");
            }
        });
        list_view.setAdapter(listAdapter);
        listAdapter.addAllData(getData());
    }

    private List<VContacts> getData() {
        List<VContacts> vContactsList = new ArrayList<>();
        // Only friends stored with ask_status=3 and friend_type=0 are offered as members.
        List<Friend> friendList = Content.liteOrm.query(new QueryBuilder<>(Friend.class).where("ask_status=3 and friend_type =0"));
        for (Friend friend : friendList) {
            VContacts vContacts = new VContacts();
            vContacts.friend_id = friend.friend_id;
            vContacts.friend_is_common_use = friend.friend_is_common_use;
            vContacts.pinyin = friend.name_pinyin;
            vContacts.nick_name = friend.nickname;
            vContacts.avatar = friend.avatarUrl;
            vContactsList.add(vContacts);
        }
        return vContactsList;
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        List<VContacts> vContacts = listAdapter.getSeletedData();
        String room_name = name.getText().toString();
        // With nothing ticked the tap is ignored silently, unlike the name checks, which show a
        // message.
        if (vContacts.size() == 0) {
            return;
        }
        if (room_name.length() == 0) {
            showMsg("请设置群名");
            return;
        }
        // length counts UTF-16 chars, so a 24-character Chinese name passes and a 25-character one
        // is rejected.
        if (room_name.length() > 24) {
            showMsg("名字太长了");
            return;
        }
        // Builds a comma-separated id list by prefixing every id with a comma and then dropping
        // the first character. For ids 5 and 9 the loop yields ",5,9" and substring(1) gives
        // "5,9". The size check above guarantees the string is non-empty here.
        String friend_ids = "";
        for (VContacts vc : vContacts) {
            friend_ids += "," + vc.friend_id;
        }
        friend_ids = friend_ids.substring(1);
        // paras is shared with the base fragment, so it is cleared to drop keys left over from
        // earlier requests.
        paras.clear();
        paras.put("token", getToken());
        paras.put("room_name", room_name);
        paras.put("friend_ids", friend_ids);
        KK.Post(Repo.createRoom, paras, new DefaultCallBack<Room>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Room, String> response) {
                if (response.isSucceed()) {
                    // The server's Room is saved locally before the current screen is replaced.
                    Content.liteOrm.save(response.succeed());
                    startFragmentAndDestroyCurrent(new RoomsFragment());
                }
            }
        });
    }
}
