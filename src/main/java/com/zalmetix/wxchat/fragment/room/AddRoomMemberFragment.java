/*
 * Lets the user pick friends who are not yet in a room and adds them to it through the server. At
 * construction the room's current member ids are turned into a set. The candidate list comes from
 * the local database with those members left out. The side bar letters and the search box only
 * scroll the list; neither one filters it. Confirm posts the selected ids to Repo.addRoomUser. On
 * success it saves the returned room, posts a sticky RoomMemberFragment.Event of type 0 holding
 * the new users, and returns to the previous screen.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.AddRoomListAdapter;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;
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

import org.greenrobot.eventbus.EventBus;

public class AddRoomMemberFragment extends BaseFragment {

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

    private Room room;
    /**
     * Member ids taken from the room when the fragment is built; getData uses them to skip friends
     * who are already in the room.
     */
    private Set<String> ids;

    public AddRoomMemberFragment(Room room) {
        this.room = room;
        ids = Utils.toSets(room.room_user_ids);
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_friend_common_use, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        title.setText("添加群成员");
        side_bar.setTextView(show_letter);
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                List<VContacts> data = listAdapter.getAllData();
                // "*" always jumps to the top of the list.
                if (s.equals("*")) {
                    list_view.setSelection(0);
                    return;
                }
                // Jumps to the first row whose pinyin starts with the letter. If nothing matches,
                // the list position stays unchanged.
                for (int i = 0; i < data.size(); i++) {
                    VContacts vContacts = data.get(i);
                    // Compares only the first character of the pinyin, exactly and
                    // case-sensitively, with the touched letter.
                    if (vContacts.pinyin.substring(0, 1).equals(s)) {
                        list_view.setSelection(i);
                        break;
                    }
                }
            }
        });
        // The selection callback is left empty; confirm reads the selected rows from the adapter
        // when it runs.
        listAdapter = new AddRoomListAdapter(getContext(), new AddRoomListAdapter.OnSelectDadaListener() {
            @Override
            public void onChange(List<VContacts> data) {

            }
        });
        list_view.setAdapter(listAdapter);

        // The list is filled once when the view is created and is not reloaded afterwards.
        listAdapter.addAllData(getData());
    }

    private List<VContacts> getData() {
        List<VContacts> data = new ArrayList<>();
        // Reads only Friend rows with ask_status 3 and friend_type 0 from the local database; no
        // network call is made here.
        List<Friend> friends = Content.liteOrm.query(new QueryBuilder(Friend.class).where("ask_status=3 and friend_type =0"));
        for (Friend f : friends) {
            // friend_id is turned into a string so it can match the string ids in the member set;
            // existing members are skipped.
            if (ids.contains("" + f.friend_id))
                continue;
            VContacts vContacts = new VContacts();
            vContacts.friend_id = f.friend_id;
            vContacts.pinyin = f.name_pinyin;
            vContacts.nick_name = f.nickname;
            vContacts.avatar = f.avatarUrl;
            data.add(vContacts);
        }
        return data;
    }

    @OnTextChanged(R.id.search)
    public void search(CharSequence s) {
        List<VContacts> data = listAdapter.getAllData();
        for (int i = 0; i < data.size(); i++) {
            // Scrolls to the first nickname containing the typed text without hiding any rows;
            // empty text matches row 0, so clearing the box scrolls to the top.
            if (data.get(i).nick_name.contains(s)) {
                list_view.setSelection(i);
                break;
            }
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Clearing the text also fires search with empty text, which already selects row 0; the
        // explicit call repeats that.
        search.setText("");
        list_view.setSelection(0);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        String ids = getIds();
        // With nothing selected getIds returns null and no request is sent.
        if (ids == null) return;
        paras.clear();
        paras.put("token", getToken());
        paras.put("room_id", "" + room.room_id);
        paras.put("friend_ids", ids);
        KK.Post(Repo.addRoomUser, paras, new DefaultCallBack<Room>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Room, String> response) {
                if (response.isSucceed()) {
                    // Persists the room returned by the server, so the local copy carries the
                    // member data from the response.
                    Content.liteOrm.save(response.succeed());
                    List<VContacts> seletedData = listAdapter.getSeletedData();
                    List<User> data = new ArrayList<>();
                    // Only id, avatar and nickname are copied from each selected contact into the
                    // User sent with the event.
                    for (VContacts vc : seletedData) {
                        User user = new User();
                        user.id = vc.friend_id;
                        user.avatarUrl = vc.avatar;
                        user.nickname = vc.nick_name;
                        data.add(user);
                    }
                    RoomMemberFragment.Event event = new RoomMemberFragment.Event();
                    event.type = 0; //新增
                    event.data = data;
                    // Sticky posting keeps the event so that a subscriber who registers after this
                    // screen is popped still receives it.
                    EventBus.getDefault().postSticky(event);
                    popBackStack();
                }
            }
        });
    }

    /**
     * Joins the selected friend ids with commas, e.g. 12 and 34 give ",12,34" and then "12,34";
     * with no selection it returns null.
     */
    private String getIds() {
        List<VContacts> data = listAdapter.getSeletedData();
        String ids = "";
        for (VContacts vc : data) {
            ids += "," + vc.friend_id;
        }
        if (ids.length() == 0) return null;
        return ids.substring(1);
    }
}
