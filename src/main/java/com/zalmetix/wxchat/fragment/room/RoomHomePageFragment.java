/*
 * Settings page for a room the user belongs to. The constructor reads the room from the local
 * database by id, and the same object is handed to every page opened from here. onResume refills
 * the views from its fields, so edits made to that object elsewhere show on return. Toggles and a
 * new avatar change the object, set is_need_upload and save it locally, while leaving the room is
 * a server request followed by removing the room and its messages from the local store.
 */
package com.zalmetix.wxchat.fragment.room;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

public class RoomHomePageFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.xxmdr)
    Switch xxmdr;
    @BindView(R.id.set_top)
    Switch set_top;
    @BindView(R.id.room_avatar)
    ImageView room_avatar;
    @BindView(R.id.ly_look_history)
    RelativeLayout ly_look_history;

    private Room room;

    /**
     * setViewData dereferences room, so the id must match a stored Room.
     */
    public RoomHomePageFragment(int roomId) {
        room = Content.liteOrm.queryById(roomId, Room.class);
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_room_home_page, null);
        ButterKnife.bind(this, view);
        // Views are filled in onResume rather than here, so they refresh on each return to this
        // page.
        return view;
    }

    public void setViewData(){
        // The history row is hidden on every refresh.
        ly_look_history.setVisibility(View.GONE);
        //设置数据项
        title.setText(room.room_name);
        // Stored flags use 1 for on; any other value shows the switch off.
        xxmdr.setChecked(room.room_is_disturb==1);
        set_top.setChecked(room.room_is_top==1);
        // An avatar not starting with http, in any letter case, is treated as a local file, such
        // as the crop path set by onActivityResult. It is shown without disk caching and uploaded,
        // and on success the url replaces the path and the room is saved. Until then the path
        // stays local, so each setViewData call starts another upload. An https url counts as
        // remote because HTTPS begins with HTTP.
        if (!room.room_avatar.toUpperCase().startsWith("HTTP")) {
            Glide.with(getContext()).load(room.room_avatar)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(room_avatar);
            UploadUtils.upload(getContext(), room.room_avatar, new UploadUtils.OnUploadListener() {
                @Override
                public void onSuccess(String url) {
                    room.room_avatar = url;
                    room.is_need_upload = 1;
                    Content.liteOrm.save(room);
                }
            });
        }else {
            Glide.with(getContext()).load(room.room_avatar).into(room_avatar);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setViewData();
    }

    @OnClick(R.id.room_avatar)
    public void room_avatar() {
        // Single pick with a 375:120 crop; the result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) //全部（PictureMimeType.ofAll() ），图片（PictureMimeType.ofImage() ）、视频（PictureMimeType.ofVideo() ）、音频（PictureMimeType.ofAudio() ）
                .maxSelectNum(1) // 最大图片选择数量
                .previewImage(true)
                .isCamera(true) // 是否显示拍照按钮
                .enableCrop(true)
                .withAspectRatio(375, 120)
                .hideBottomControls(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @OnClick(R.id.ly_room_name)
    public void ly_room_name() {
        startFragment(new RoomNameFragment(room,false));
    }

    @OnClick(R.id.ly_room_member)
    public void ly_room_member() {
        startFragment(new RoomMemberFragment(room));
    }

    @OnClick(R.id.ly_room_qr)
    public void ly_room_qr() {
        startFragment(new RoomEwmFragment(room));
    }


    @OnCheckedChanged(R.id.xxmdr)
    public void xxmdr(CompoundButton buttonView, boolean isChecked) {
        // Only a user press is stored; the check set by setViewData returns here. It writes 1 or 0,
        // flags the room for upload and saves it.
        if (!buttonView.isPressed()) {
            return;
        }
        room.room_is_disturb = buttonView.isChecked() ? 1 : 0;
        room.is_need_upload = 1;
        Content.liteOrm.save(room);
    }

    @OnCheckedChanged(R.id.set_top)
    public void set_top(CompoundButton buttonView, boolean isChecked) {
        // Same rule as xxmdr, storing room_is_top instead.
        if (!buttonView.isPressed()) {
            return;
        }
        room.room_is_top = buttonView.isChecked() ? 1 : 0;
        room.is_need_upload = 1;
        Content.liteOrm.save(room);
    }


    @OnClick(R.id.ly_room_alise)
    public void ly_room_alise(){
        startFragment(new RoomNameFragment(room,true));
    }

    @OnClick(R.id.ly_report)
    public void ly_report(){
        startFragment(new ReportFragment(room,null));
    }

    @OnClick(R.id.ly_room_member)
    public void ly_look_history(){

    }

    @OnClick(R.id.ly_clean_history)
    public void ly_clean_history(){
        // Deletes only local messages whose _to is this room's id; nothing is sent to the server
        // and the room row stays.
        Content.liteOrm.delete(new WhereBuilder(Msg.class).where("_to = ?",room.room_id));
        showMsg("清理完成");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    // The cropped file is used because the picker crops. The room is changed in
                    // memory only, and setViewData uploads the file and saves the room once the
                    // upload succeeds.
                    String path = localMedia.getCutPath();
                    room.room_avatar = path;
                    setViewData();
                    break;
            }
        }
    }

    @OnClick(R.id.quit)
    public void quitRoom() {
        paras.clear();
        paras.put("token", getToken());
        paras.put("room_id",room.room_id+"");
        KK.Post(Repo.quitRoom, paras, new DefaultCallBack<String>(getContext()){
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // Local data is removed only after the server accepts, messages before the room
                // row; then the back stack is popped to HomeFragment.
                if (response.isSucceed()){
                    Content.liteOrm.delete(new WhereBuilder(Msg.class).where("_to = ?",room.room_id));
                    Content.liteOrm.delete(room);
                    getBaseFragmentActivity().popBackStack(HomeFragment.class);
                }
            }
        });
    }

}
