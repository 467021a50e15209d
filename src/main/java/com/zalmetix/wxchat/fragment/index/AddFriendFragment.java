/*
 * Finds another user by chat id or phone, or a user or chat room from a scanned QR code, and shows
 * one result card that opens the matching home page. Each search result is stored as tags on the
 * add view: tag0 for the kind (1 user, 2 room), tag5 for already friend or member, tag2 for the
 * id, plus phone or room details. toHomePage reads these tags back, so it depends on onShowFriend
 * or onShowRoom having run first. The card stays hidden until then. For scanning, sys asks for
 * camera permission, to_sys opens the scanner, and onActivityResult passes the decoded text to
 * search, which routes it by its query parameters. A code given to the constructor goes through
 * the same search when the view is created.
 */
package com.zalmetix.wxchat.fragment.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.chat.NotFriendHomPageFragment;
import com.zalmetix.wxchat.fragment.room.NotInRoomHomePageFragment;
import com.zalmetix.wxchat.fragment.room.RoomHomePageFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.Date;
import java.util.Map;

/**
 * 添加好友--搜索好友和群聊
 */
public class AddFriendFragment extends BaseFragment {

    @BindView(R.id.search_input)
    EditText search_input;//搜索框

    @BindView(R.id.ly_friend)
    ConstraintLayout ly_friend; //搜索好友的布局

    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;//头像

    @BindView(R.id.nick_name)
    TextView nick_name;//昵称

    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.add2)
    TextView add2;

    /**
     * Code text handed in by the caller; when non-null it is searched as soon as the view is
     * built.
     */
    private String qr = null;

    public AddFriendFragment(){}

    public AddFriendFragment(String qr){
        this.qr = qr;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_add_friend, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    private void setViewData(){
        // Hiding the card means toHomePage, its click handler, can only fire after a result has
        // set the tags it reads.
        ly_friend.setVisibility(View.GONE);
        if(qr!=null){
            search(qr);
        }
    }

    /**
     * 显示朋友信息
     */
    private void onShowFriend(int id,String phone,String nickname,String avatarUrl){
        ly_friend.setVisibility(View.VISIBLE);
        Glide.with(this.getContext())
                .load(avatarUrl)
                .placeholder(R.mipmap.mrtx)
                .into(avatar);
        nick_name.setText(nickname);
        // Friend status comes only from the local database record with this id, not from the
        // search response.
        Friend friend = Content.liteOrm.queryById(id,Friend.class);

        // Only a local record with friend_type 0 and ask_status 3 counts as already added; any
        // other combination, or no record, shows the add button.
        if(friend!=null && friend.friend_type==0 && friend.ask_status==3){
            add.setVisibility(View.GONE);
            add2.setVisibility(View.VISIBLE);
            add2.setText("已添加");
            // tag5 stores the same friend decision so that toHomePage can pick the right page.
            add.setTag(R.string.tag5,true);
        }
        else{
            add.setVisibility(View.VISIBLE);
            add.setText("添加");
            add2.setVisibility(View.GONE);
            add.setTag(R.string.tag5,false);
        }

        // tag0 = 1 marks a user result; tag2 holds the user id that toHomePage passes on, and tag1
        // holds the phone, which toHomePage does not read.
        add.setTag(R.string.tag0,1);
        add.setTag(R.string.tag2,id);
        add.setTag(R.string.tag1,phone);
    }

    /**
     * 显示群聊
     */
    private void onShowRoom(int roomId,String invitationUserId,String roomName,String roomAvatar){
        ly_friend.setVisibility(View.VISIBLE);
        Glide.with(this.getContext())
                .load(roomAvatar)
                .placeholder(R.mipmap.mrtx)
                .into(avatar);
        nick_name.setText(roomName);
        // Any local Room row with this id counts as already joined.
        Room room = Content.liteOrm.queryById(roomId,Room.class);
        if(room!=null){
            add.setVisibility(View.GONE);
            add.setTag(R.string.tag5,true);

            add2.setVisibility(View.VISIBLE);
            add2.setText("已加入");
        }
        else{
            add.setTag(R.string.tag5,false);

            add.setVisibility(View.VISIBLE);
            add.setText("加入群");
            add2.setVisibility(View.GONE);
        }
        // tag0 = 2 marks a room result; the inviter, name and avatar are kept for
        // NotInRoomHomePageFragment.
        add.setTag(R.string.tag0,2);
        add.setTag(R.string.tag1,invitationUserId);
        add.setTag(R.string.tag2,roomId);
        add.setTag(R.string.tag3,roomName);
        add.setTag(R.string.tag4,roomAvatar);
    }

    private void searchUser(String keyword){
        // Null or empty input is ignored without a message; null arrives when a scanned user code
        // has no id parameter.
        if(keyword==null || keyword.length()==0){
            return ;
        }
        // paras is a shared map, so it is cleared first to keep keys from an earlier search out of
        // this request.
        paras.clear();
        paras.put("token", getToken());
        // Input that starts with "AK" is sent as a chat id and anything else as a phone, e.g.
        // "AK1001" goes to chat_ids and "12345" to phones.
        if(keyword.startsWith("AK")){
            paras.put("chat_ids", keyword);
        }
        else{
            paras.put("phones", keyword);
        }
        KK.Post(Repo.searchOpenUsers, paras, new DefaultCallBack<Map<String, Object>>(getContext()){
            @Override
            public void onResponse(SimpleResponse<Map<String, Object>, String> response) {
                if(response.isSucceed()){
                    // Only the first entry in the returned list is shown, even when several match.
                    JSONArray array = (JSONArray) response.succeed().get("list");
                    if(array.size()==0){
                        showMsg("未找到该用户");
                        return ;
                    }
                    JSONObject jsonObject = array.getJSONObject(0);
                    int id = (Integer) jsonObject.get("id");
                    String nickname = (String) jsonObject.get("nickname");
                    String avatarUrl = (String)jsonObject.get("avatarUrl");
                    String phone = (String) jsonObject.get("phone");
                    onShowFriend(id,phone,nickname,avatarUrl);
                }
                else{
                    showMsg(response.failed());
                }
            }
        });


    }

    private void searchRoom(String room_id,String invitationUserId,String time){
        // time is read as Unix seconds; a missing or non-numeric value throws here, and search
        // reports it as a bad code.
        Long t = Long.parseLong(time);
        long now = new Date().getTime()/1000;
        // A code expires 7 days (604800 s) after its time, e.g. t = 1000000 and now = 1604801
        // gives 1000001 > t, so it is expired.
        if(now-7*24*60*60>t){
            showMsg("二维码已到期");
            return ;
        }
        paras.clear();
        paras.put("token", getToken());
        paras.put("room_id", room_id);
        KK.Post(Repo.getRoomOpenInfo, paras, new DefaultCallBack<JSONObject>(getContext()){
            @Override
            public void onResponse(SimpleResponse<JSONObject, String> response) {
                if(response.isSucceed()){
                    String roomName = response.succeed().getString("room_name");
                    String roomAvatar = response.succeed().getString("room_avatar");
                    // The room id from the code is parsed to an int here because the local lookup
                    // and the tags use an int id.
                    onShowRoom(Integer.parseInt(room_id),invitationUserId,roomName,roomAvatar);
                }
                else{
                    showMsg(response.failed());
                }
            }
        });
    }

    @OnClick(R.id.ly_ewm)
    public void ly_ewm() {
        startFragment(new MyEwmFragment());
    }

    //搜索
    @OnClick(R.id.sousuo)
    public void sousuo() {
        searchUser(search_input.getText().toString());
    }

    /**
     * 到主页
     */
    @OnClick(R.id.ly_friend)
    public void toHomePage(){
        // The kind stored in tag0 decides between the user pages and the room pages.
        if(((Integer)add.getTag(R.string.tag0))==1){
            //用户
            boolean isFriend = (Boolean) add.getTag(R.string.tag5);
            int id = (Integer) add.getTag(R.string.tag2);
            if(!isFriend){
                // Non-friends open the stranger page with a null first argument and the user id;
                // the search screen is closed in both cases.
                startFragmentAndDestroyCurrent(new NotFriendHomPageFragment(null,id));
            }
            else{
                startFragmentAndDestroyCurrent(new FriendHomePageFragment(id));
            }
        }
        else{
            // These tags were all set together by onShowRoom, so the casts match the types stored
            // there.
            String invitationUserId = (String)add.getTag(R.string.tag1);
            int id = (Integer) add.getTag(R.string.tag2);
            String roomName = (String)add.getTag(R.string.tag3);
            String roomAvatar = (String) add.getTag(R.string.tag4);
            if((boolean)add.getTag(R.string.tag5)){
                //在聊天室中
                startFragmentAndDestroyCurrent(new RoomHomePageFragment(id));
            }
            else{
                //还未加入
                startFragmentAndDestroyCurrent(new NotInRoomHomePageFragment(id,roomName,roomAvatar,invitationUserId));
            }
        }
    }

    @OnClick(R.id.sys)
    public void sys() {
        // to_sys runs only after camera permission is granted; the result reaches the helper
        // through onRequestPermissionsResult below.
        PermissionHelper.getInstance(getContext())
                .requestFragment(this, Manifest.permission.CAMERA, new PermissionHelper.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        to_sys();
                    }
                });

    }

    /**
     * Links the scanner's result back to onActivityResult; any other request code, or a cancelled
     * scan, is ignored.
     */
    private static final int REQUEST_CODE_SCAN = 1009;
    public void to_sys(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        // Only QR codes are decoded, not one-dimensional barcodes.
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.app_icon);
        config.setFrameLineColor(R.color.app_icon);
        config.setScanLineColor(R.color.colorAccent);
        config.setFullScreenScan(false);
        // The scanner reads its settings under "zxingConfig" and returns the decoded text under
        // "codedContent".
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent,REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                search(content);
            }
        }
    }


    /**
     * Routes by the "type" query parameter: 2 searches a user by "id", 1 searches a room by "id",
     * "invitation_user_id" and "time", and any other number does nothing. For example, a query of
     * type=2&id=AK7 leads to searchUser("AK7"), which sends it as a chat id. A missing type makes
     * parseInt throw, which ends in the bad-code message.
     */
    private void search(String content){
        // Content that is no hierarchical URI (none at all, or "scheme:text") throws here and is
        // reported as a bad code too.
        try{
            Uri uri = Uri.parse(content);
            String type = uri.getQueryParameter("type");
            int t = Integer.parseInt(type);
            if(t==2){
                String id = uri.getQueryParameter("id");
                searchUser(id);
            }
            else if(t==1){
                String invitationUserId = uri.getQueryParameter("invitation_user_id");
                String time = uri.getQueryParameter("time");
                searchRoom(uri.getQueryParameter("id"),invitationUserId,time);
            }

        }
        catch (Exception e){
            e.printStackTrace();
            showMsg("二维码错误");
        }
    }

    @OnClick(R.id.ly_sjtxl)
    public void ly_sjtxl(){
        startFragment(new PhoneContactsFragment());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionHelper call the onSuccess callback registered in
        // sys.
        PermissionHelper.getInstance(getContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
