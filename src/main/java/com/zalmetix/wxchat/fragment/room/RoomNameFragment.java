/*
 * Edits either the room's name or the user's alias for the room with one layout, chosen by the
 * isAlise flag given at construction. confirm writes the text back into the Room, marks it for
 * upload and saves it locally before leaving the screen.
 */
package com.zalmetix.wxchat.fragment.room;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.Room;

public class RoomNameFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name_tips)
    TextView name_tips;
    @BindView(R.id.name)
    EditText name;
    private boolean isAlise = false;
    private Room room;
    public RoomNameFragment(Room room,boolean isAlise) {
        this.room = room;
        this.isAlise = isAlise;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_room_name, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    public void setViewData() {
        if(isAlise){
            title.setText("我的群聊别名");
            name_tips.setText("别名");
            // A null alias or name is shown as an empty field.
            name.setText(room.room_alias==null?"":room.room_alias);
        }else{
            title.setText("群聊名字");
            name_tips.setText("群名");
            name.setText(room.room_name==null?"":room.room_name);
        }
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        String _name = name.getText().toString();
        // Length is checked on the EditText's current text: 0 or 25 characters are rejected and 1
        // to 24 are accepted, in both modes.
        if(name.length()==0||name.length()>24){
            showMsg("群名在24个字符内");
            return;
        }
        if(isAlise){
            room.room_alias = _name;
        }else {
            room.room_name = _name;
        }
        // is_need_upload is set to 1 before the local save, so the stored row carries it.
        room.is_need_upload = 1;
        Content.liteOrm.save(room);
        popBackStack();
    }
}
