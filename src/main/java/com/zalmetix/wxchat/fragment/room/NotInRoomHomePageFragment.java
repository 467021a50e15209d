/*
 * Shows a room the user has not joined, with its name and avatar taken from the constructor, and
 * lets the user join it. The join button posts the room id, token and inviter id. On a successful
 * reply the returned Room is saved to the local database and this fragment is replaced by
 * RoomsFragment.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.contacts.RoomsFragment;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class NotInRoomHomePageFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.room_avatar)
    ImageView room_avatar;

    /**
     * Set once by the constructor; roomId is sent as text in the join request and
     * invitation_user_id is passed on unchanged.
     */
    private int roomId;
    private String roomName, roomAvatar, invitation_user_id;

    public NotInRoomHomePageFragment(int roomId, String roomName, String roomAvatar,
                                     String invitation_user_id) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomAvatar = roomAvatar;
        this.invitation_user_id = invitation_user_id;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_not_in_room_home_page, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    /**
     * Fills the title and avatar from the constructor values; onCreateView calls it after binding.
     */
    public void setViewData(){
        title.setText(roomName);
        Glide.with(getContext()).load(roomAvatar).into(room_avatar);
    }



    @OnClick(R.id.join)
    public void joinRoom() {
        // paras is an inherited field reused by each request, so it is emptied before this
        // request's keys are added.
        paras.clear();
        paras.put("token", getToken());
        paras.put("room_id", roomId + "");
        paras.put("invitation_user_id", invitation_user_id);
        KK.Post(Repo.joinRoom, paras, new DefaultCallBack<Room>(getContext()){
            @Override
            public void onResponse(SimpleResponse<Room, String> response) {
                // A failed reply does nothing here, leaving the user on this page.
                if (response.isSucceed()){
                    Room room = response.succeed();
                    Content.liteOrm.save(room);
                    startFragmentAndDestroyCurrent(new RoomsFragment());
                }
            }
        });
    }
}
