/*
 * Shows a room's avatar and name, and a QR code that encodes the room id, the current user as
 * inviter and the time of creation; it can also save that code as an image file. The bitmap is
 * built in setViewData during onCreateView and reused by save.
 */
package com.zalmetix.wxchat.fragment.room;

import android.graphics.Bitmap;
import android.os.Environment;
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
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.utils.ImageUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.Date;

public class RoomEwmFragment extends BaseFragment {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.ic_ewm)
    ImageView ic_ewm;
    private Room room;
    private Bitmap bitmap;

    public RoomEwmFragment(Room room) {
        this.room = room;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_room_ewm, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData(){
        Glide.with(getContext()).load(room.room_avatar).placeholder(R.mipmap.mrtx).into(avatar);
        nick_name.setText(room.room_name);

        // time is in whole seconds: getTime() gives milliseconds and integer division by 1000
        // turns 5999 ms into 5.
        String content = "qr://chat?type=1&id="+room.room_id+"&invitation_user_id="+Content.user.id+"&time="+ (new Date().getTime()/1000);

         bitmap = CodeCreator.createQRCode(content,220,220,null);
        ic_ewm.setImageBitmap(bitmap);
    }

    @OnClick(R.id.save)
    public void save(){
        // The file name is fixed and sits in the app's external pictures folder, so each save
        // writes to the same path.
        String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()+"/群二维码.jpg";
        showMsg("保存在"+ImageUtil.saveBitmap(bitmap,path));
    }


}
