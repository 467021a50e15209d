/*
 * Shows a room's members in a grid loaded from the server when the view is created. Tapping a
 * member opens that member's page, and a bottom popup offers adding members, or deleting them for
 * the room's creator. The constructor stores the room in a static field, and MemberActions later
 * reads it together with the static adapter. Members added or replaced elsewhere arrive as sticky
 * Event posts, which onAdd applies to that same adapter.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.adapter.RoomMemberGridAdapter;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.PopupWindowHelper;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class RoomMemberFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grid_view)
    GridView grid_view;
    /**
     * These are static, so they hold whatever the most recent fragment set. The MemberActions popup
     * reads both of them.
     */
    private static RoomMemberGridAdapter adapter;
    private static Room mRoom;

    public RoomMemberFragment(Room room){
        mRoom = room;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_room_member, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    /**
     * Shape of a successful getRoomMembers response: the member list plus the room record.
     */
    static class RoomMember {
        public List<User> users;
        public Room room;
    }

    private void setViewData() {
        title.setText("群成员");
        // Tapping a member opens that user's home page by id.
        adapter = new RoomMemberGridAdapter(getContext(), new RoomMemberGridAdapter.OnClickMemberListener() {
            @Override
            public void onClick(User user) {
                toHomePage(null,user.id);
            }
        });
        grid_view.setAdapter(adapter);
        
        // paras is a shared map, so it is cleared first to keep keys from an earlier request out
        // of this one.
        paras.clear();
        paras.put("token",getToken());
        // room_id is sent as its decimal string, for example 42 becomes "42".
        paras.put("room_id",mRoom.room_id+"");
        KK.Post(Repo.getRoomMembers, paras, new DefaultCallBack<RoomMember>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<RoomMember, String> response) {
                // On success the returned room is saved locally before the members are shown. On
                // failure nothing here changes the grid.
                if(response.isSucceed()) {
                    Room room = response.succeed().room;
                    Content.liteOrm.save(room);
                    adapter.addAllData(response.succeed().users);
                }
            }
        });
    }

    @OnClick(R.id.more)
    public void more(View view){
        // The popup is anchored to the fragment's root view and built from MemberActions over the
        // given layout.
        PopupWindowHelper.getInstance(getContext()).showBottom(getView(),MemberActions.class, R.layout.layout_room_member_pop_aciton);
    }

    static class MemberActions extends PopupWindowHelper.ViewHolder{
        public MemberActions(PopupWindow pw, View view) {
            super(pw,view);
            // The delete option stays visible only when the signed-in user created the room.
            if(mRoom.created_user_id!=Content.user.id){
                delete_member.setVisibility(View.GONE);
            }
        }

        @BindView(R.id.delete_member)
        TextView delete_member;

        @OnClick(R.id.add_member)
        public void add_member(){
            ((HomeActivity)view.getContext()).startFragment(new AddRoomMemberFragment(mRoom));
            pw.dismiss();
        }

        @OnClick(R.id.delete_member)
        public void delete_member(){
            // The member list currently held by the adapter is handed to the delete screen.
            List<User> data = adapter.getAllData();
            ((HomeActivity)view.getContext()).startFragment(new DeleteRoomMemberFragment(mRoom,data));
            pw.dismiss();
        }

        @OnClick(R.id.cancel)
        public void cancel(){
          pw.dismiss();
        }
    }

    static class Event{
        public int type = 0;
        public List<User> data;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAdd(Event event){
        // Type 0 goes through addData and type 1 through addAllData. Any other type changes
        // nothing but still clears the event.
        if(event.type == 0){
            adapter.addData(event.data);
        }else if(event.type == 1){
            adapter.addAllData(event.data);
        }
        // Removing the sticky event stops EventBus from delivering it again to the next subscriber
        // that registers.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
