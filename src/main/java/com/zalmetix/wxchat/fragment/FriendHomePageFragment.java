/*
 * Shows a stored friend's profile page. From it the user can change two flags, clear local chat
 * history, share the card, start a chat and dial saved numbers. The Friend record is loaded once
 * from the local liteOrm database in the constructor, and setViewData copies it into the views
 * right after ButterKnife binds them. The two switches write their changes straight back to that
 * same record along with an upload flag. A sticky EventBus Friend event refreshes the phone rows.
 */
package com.zalmetix.wxchat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.fragment.chat.ChatFragment;
import com.zalmetix.wxchat.fragment.friend.EditContactInfoFragment;
import com.zalmetix.wxchat.fragment.friend.FriendSettingFragment;
import com.zalmetix.wxchat.fragment.my.MpFxFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.utils.Utils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FriendHomePageFragment extends BaseFragment {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.user_code)
    TextView user_code;
    @BindView(R.id.cylxr)
    ImageView cylxr;
    @BindView(R.id.ly_lxr)
    RelativeLayout ly_lxr;
    /**
     * Five fixed rows for phone numbers; setViewData and onChange fill them in list order,
     * starting from index 0.
     */
    @BindViews({R.id.phone1,R.id.phone2,R.id.phone3,R.id.phone4,R.id.phone5})
    List<TextView> phone_views;
    @BindView(R.id.ly_cklt)
    RelativeLayout ly_cklt;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.hob)
    TextView hob;
    @BindView(R.id.diqu)
    TextView diqu;
    @BindView(R.id.xxmdr)
    Switch xxmdr;
    @BindView(R.id.zdhy)
    Switch zdhy;
    /**
     * Loaded by id in the constructor and read by every handler; onChange does not replace it.
     */
    private Friend friend;
    public FriendHomePageFragment(int friendId)
    {
        friend = Content.liteOrm.queryById(friendId,Friend.class);
    }
    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_friend_home_page, null);
        ButterKnife.bind(this,view);
        // Runs after bind because it writes to the bound views.
        setViewData();
        return view;
    }

    public void setViewData()
    {
        // All five phone rows start hidden, so only as many rows as there are numbers become
        // visible below.
        ly_cklt.setVisibility(View.GONE);
        for(TextView view:phone_views)
        {
            view.setVisibility(View.GONE);
        }
        Glide.with(this).load(friend.avatarUrl).placeholder(R.mipmap.mrtx).into(avatar);
        // With an alias, the alias becomes the main name and the nickname moves to its own line; a
        // null or empty alias shows the nickname alone.
        if(friend.friend_alias==null||friend.friend_alias.equals(""))
        {
            name.setText(friend.nickname);
            nick_name.setVisibility(View.GONE);
        }else {
            name.setText(friend.friend_alias);
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText("昵称："+friend.nickname);
        }
        user_code.setText("友咔号："+friend.chat_id);
        if(friend.friend_is_common_use==1)
        {
            cylxr.setVisibility(View.VISIBLE);
        }else cylxr.setVisibility(View.GONE);
        if(friend.friend_moblies==null)
        {
            ly_lxr.setVisibility(View.GONE);
        }else {
            ly_lxr.setVisibility(View.VISIBLE);
            // The stored numbers go through Utils.toSets and are copied into a list, so row i
            // shows the list's i-th entry.
            List<String> phones = new ArrayList<>(Utils.toSets(friend.friend_moblies));
            for(int i = 0;i<phones.size();i++)
            {
                TextView tv = phone_views.get(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(phones.get(i));
            }
        }
        // Null text fields show as empty. The region joins province and city with no separator.
        String mark_content = friend.user_mark==null?"":friend.user_mark;
        mark.setText(mark_content);
        String hob_content = friend.user_hobby==null?"":friend.user_hobby;
        hob.setText(hob_content);
        String sheng = friend.province==null?"":friend.province;
        String shi = friend.city==null?"":friend.city;
        diqu.setText(sheng+shi);
        // Both flags are stored as ints: 1 turns the switch on, and any other value turns it off.
        if(friend.friend_is_disturb==1)
        {
            xxmdr.setChecked(true);
        }else xxmdr.setChecked(false);
        if(friend.friend_is_top==1)
        {
            zdhy.setChecked(true);
        }else zdhy.setChecked(false);
    }
    @Override
    @OnClick(R.id.back)
    public void back()
    {
        popBackStack();
    }
    @OnClick(R.id.ly_bjlxr)
    public void ly_bjlxr()
    {
        startFragment(new EditContactInfoFragment(friend));
    }

    @OnClick(R.id.ly_cklt)
    public void ly_cklt()
    {

    }
    @OnCheckedChanged(R.id.xxmdr)
    public void onXxmdrChange(CompoundButton view, boolean isChecked)
    {
        // The setChecked calls in setViewData also fire this listener; the isPressed check lets
        // only the user's own touch reach the save.
        if(!view.isPressed()) return;
        friend.friend_is_disturb = view.isChecked()?1:0;
        // is_need_upload is set to 1 along with the changed flag, and then the row is saved to the
        // local database.
        friend.is_need_upload = 1;
        Content.liteOrm.save(friend);
    }
    @OnCheckedChanged(R.id.zdhy)
    public void onZdhyChange(CompoundButton view, boolean isChecked)
    {
        if(!view.isPressed()) return;
        friend.friend_is_top = view.isChecked()?1:0;
        friend.is_need_upload = 1;
        Content.liteOrm.save(friend);
    }
    @OnClick(R.id.ly_qklt)
    public void ly_qklt()
    {
        // conversation key: the smaller user id comes first
        int to_id = friend.friend_id;
        // Example: friend id 7 with user id 12 gives "7_12", and user id 3 with friend id 7 gives
        // "3_7".
        String un = to_id < Content.user.id?(to_id + "_" + Content.user.id):(Content.user.id+"_"+to_id);
        // Deletes every locally stored Msg row with this conversation key; no request is made
        // here.
        Content.liteOrm.delete(new WhereBuilder(Msg.class).where("un = ?",un));
        showMsg("清理完成");
    }
    @OnClick(R.id.fx_mp)
    public void fx_mp()
    {
        // This and fs_xx both replace the current page, so going back does not return here.
        startFragmentAndDestroyCurrent(new MpFxFragment(friend.chat_id,friend.avatarUrl,friend.nickname));
    }
    @OnClick(R.id.fs_xx)
    public void fs_xx()
    {
        startFragmentAndDestroyCurrent(new ChatFragment(friend.friend_id,false));
    }
    /**
     * Because the subscription is sticky, a Friend event posted before this page subscribed still
     * arrives once it subscribes. The event is removed at the end so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onChange(Friend changed)
    {
        // Only the phone rows are refreshed from the event; the name, the switches and the held
        // friend record stay as they were.
        ly_lxr.setVisibility(View.VISIBLE);
        // The rows of numbers that were removed are hidden, as in setViewData.
        for(TextView view:phone_views)
        {
            view.setVisibility(View.GONE);
        }
        List<String> phones = new ArrayList<>(Utils.toSets(changed.friend_moblies));
        for(int i = 0;i<phones.size();i++)
        {
            TextView tv = phone_views.get(i);
            tv.setVisibility(View.VISIBLE);
            tv.setText(phones.get(i));
        }
        EventBus.getDefault().removeStickyEvent(changed);
    }
    @OnClick({R.id.phone1,R.id.phone2,R.id.phone3,R.id.phone4,R.id.phone5})
    public void onPhoneClick(TextView view)
    {
        String phone = view.getText().toString();
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        startActivity(intent);
    }
    @OnClick(R.id.more)
    public void more()
    {
        startFragment(new FriendSettingFragment(friend));
    }
}
