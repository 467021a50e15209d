/*
 * Privacy settings screen. Four switches mirror fields of the LocalSetting record with id 1, which
 * is loaded from the local database or created with default values if absent. Each switch handler
 * writes the new state into that record and saves it at once. The blacklist row is hidden, so a
 * normal tap cannot reach its handler.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.view.LocalSetting;

public class YinShiFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_yinshi, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.friend_verification)
    Switch friend_verification;
    @BindView(R.id.phone_search)
    Switch phone_search;
    @BindView(R.id.chat_id_search)
        Switch chat_id_search;
    @BindView(R.id.friend_recommend)
    Switch friend_recommend;
    @BindView(R.id.ly_black_friend)
    RelativeLayout ly_black_friend;
    private LocalSetting setting;
    private void setViewData() {
        title.setText("隐私");
        ly_black_friend.setVisibility(View.GONE);  //隐藏黑名单入口
        // Only the record with id 1 is read. When it is missing, a fresh LocalSetting supplies the
        // initial switch states.
        setting = Content.liteOrm.queryById(1L,LocalSetting.class);
        if(setting == null){
            setting = new LocalSetting();
        }
        // ButterKnife.bind has already attached the listeners, so these setChecked calls trigger
        // the handlers below, and the isPressed guard there makes them return without saving.
        friend_verification.setChecked( setting.friend_verification);
        phone_search.setChecked(setting.phone_search);
        friend_recommend.setChecked(setting.friend_recommend);
        chat_id_search.setChecked(setting.chat_id_search);

    }
    @OnCheckedChanged(R.id.friend_verification)
    public void friend_verification(CompoundButton button, boolean isChecked){

        // isPressed is true only while the user is touching the switch. Changes made from code are
        // therefore ignored, and only taps are saved.
        if(!button.isPressed()){
            return;
        }
        // After a tap the button's own state equals isChecked; the whole setting record is then
        // saved, not just this field.
        setting.friend_verification = button.isChecked();
        Content.liteOrm.save(setting);
    }
    @OnCheckedChanged(R.id.phone_search)
    public void phone_search(CompoundButton button, boolean isChecked){

        if(!button.isPressed()){
            return;
        }
        setting.phone_search = button.isChecked();
        Content.liteOrm.save(setting);
    }
    @OnCheckedChanged(R.id.friend_recommend)
    public void friend_recommend(CompoundButton button, boolean isChecked){

        if(!button.isPressed()){
            return;
        }
        setting.friend_recommend = button.isChecked();
        Content.liteOrm.save(setting);
    }
    @OnCheckedChanged(R.id.chat_id_search)
    public void chat_id_search(CompoundButton button, boolean isChecked){

        if(!button.isPressed()){
            return;
        }
        setting.chat_id_search = button.isChecked();
        Content.liteOrm.save(setting);
    }
    @OnClick(R.id.ly_black_friend)
    public void ly_black_friend(){
        startFragment(new BlackFriendFragment());
    }
}
