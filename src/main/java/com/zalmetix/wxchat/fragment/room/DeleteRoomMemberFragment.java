/*
 * Shows a room's given members in a grid so the user can select some and remove them from the
 * room. Confirm joins the selected user ids and posts them to Repo.deleteRoomUser. On success it
 * removes those ids from the room's stored member ids, saves the room, posts a sticky
 * RoomMemberFragment.Event of type 1, and returns to the previous screen.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.DeleteRoomMemberGridAdapter;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.Utils;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DeleteRoomMemberFragment extends BaseFragment {

    @BindView(R.id.grid_view)
    GridView grid_view;

    private DeleteRoomMemberGridAdapter adapter;
    private Room room;
    /**
     * The list passed in is handed to the grid adapter as it is.
     */
    private List<User> users;

    public DeleteRoomMemberFragment(Room room, List<User> users) {
        this.room = room;
        this.users = users;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_delete_room_user, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    private void setViewData() {
        adapter = new DeleteRoomMemberGridAdapter(getContext());
        grid_view.setAdapter(adapter);
        adapter.addAllData(users);
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        String ids = getIds();
        // Nothing selected means getIds returns null and no request is sent.
        if (ids == null) return;
        paras.clear();
        paras.put("token", getToken());
        paras.put("room_id", "" + room.room_id);
        paras.put("friend_ids", ids);
        KK.Post(Repo.deleteRoomUser, paras, new DefaultCallBack<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    // Takes the room's member id set minus the deleted ids and writes the result
                    // back into room_user_ids before saving.
                    Set<String> set = Utils.toSets(room.room_user_ids);
                    // ids can be used inside the callback because it is never reassigned after
                    // getIds.
                    set.removeAll(Utils.toSets(ids));
                    room.room_user_ids = Utils.setToString(set);
                    Content.liteOrm.save(room);
                    RoomMemberFragment.Event event = new RoomMemberFragment.Event();
                    event.type = 1; //删除
                    // Unlike the add screen, this event carries the users left unselected, not the
                    // users that were removed.
                    event.data = adapter.getUnSelectData();
                    // Sticky posting keeps the event for a subscriber who registers after this
                    // screen is popped.
                    EventBus.getDefault().postSticky(event);
                    popBackStack();
                }
            }
        });
    }

    /**
     * Same format as the add screen: ids joined with commas, e.g. "5,9", or null when nothing is
     * selected.
     */
    private String getIds() {
        List<User> data = adapter.getSeletedData();
        String ids = "";
        for (User u : data) {
            ids += "," + u.id;
        }
        if (ids.length() == 0) return null;
        return ids.substring(1);
    }
}
