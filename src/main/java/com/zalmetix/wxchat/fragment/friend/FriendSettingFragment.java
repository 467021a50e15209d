/*
 * Settings page for the one Friend passed to the constructor. The two switches change the friend's
 * common-contact flag and blocked state. Each saves the friend to liteOrm with is_need_upload set
 * to 1 and posts a sticky ContactsChangeEvent. Three rows open EditContactInfoFragment,
 * MpFxFragment and ReportFragment for the same friend. delete_lxr asks the server to remove the
 * friend. On success it deletes the local chat messages and the Friend row, posts index and
 * contacts events, and pops back to HomeFragment.
 */
package com.zalmetix.wxchat.fragment.friend;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.home.HomeFragment;
import com.zalmetix.wxchat.fragment.my.MpFxFragment;
import com.zalmetix.wxchat.fragment.room.ReportFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Msg;
import com.zalmetix.wxchat.model.event.ContactsChangeEvent;
import com.zalmetix.wxchat.model.event.IndexChangeEvent;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

public class FriendSettingFragment extends BaseFragment {
	/**
	 * 用户选择的朋友
	 */
    private Friend friend;
    
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cylxr)
    Switch cylxr;
    @BindView(R.id.lh)
    Switch lh;
    @BindView(R.id.ly_lahei)
    RelativeLayout ly_lahei;  //拉黑布局
    
    
    /**
     * 携带一个联系人
     */
    public FriendSettingFragment(Friend friend) {
    	 
         this.friend=friend;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_friend_setting, null);
       
        ButterKnife.bind(this,view);
        
        setViewData();
        
        return view;
    }

    private void setViewData() {
    	title.setText("设置");
    	
        ly_lahei.setVisibility(View.GONE);
        
        // These setChecked calls fire the switch listeners already attached during
        // ButterKnife.bind; the isPressed checks in cylxr and lh are what keep them from saving.
        cylxr.setChecked(friend.friend_is_common_use==1);//是否常用联系人
        lh.setChecked(friend.friend_type==-1);  //是否拉黑
      
    }

    @OnClick(R.id.ly_bjlxr)
    public void ly_bjlxr() {
    	
    	startFragmentAndDestroyCurrent(new EditContactInfoFragment(friend));
    }

    @OnClick(R.id.ly_fx_mp)
    public void ly_fx_mp() {
    	  startFragmentAndDestroyCurrent(new MpFxFragment(friend.chat_id,friend.avatarUrl,friend.nickname));
    }

     //常用联系人开关
    @OnCheckedChanged(R.id.cylxr)
    public void cylxr(CompoundButton buttonView, boolean isChecked) {
    	 // Only a change made by the user's press passes. Without this check, setViewData's
    	 // setChecked would save the friend and post an event every time the view is built.
    	 if(!buttonView.isPressed()){
    		 return;
    	 }
    	 
    	 //更新好友状态，保存到数据库，并更新联系人列表
    	 friend.friend_is_common_use = buttonView.isChecked()?1:0 ;
    	 friend.is_need_upload = 1;  //是否需要更新到服务器 
    	 
    	 Content.liteOrm.save(friend);
    	 EventBus.getDefault().postSticky(new ContactsChangeEvent());
    }
    
    
    //拉黑 开关
    @OnCheckedChanged(R.id.lh)
    public void lh(CompoundButton buttonView, boolean isChecked) {
    	 
    	
    	 if(!buttonView.isPressed()){
    		 return;
    	 }
    	 //更新好友状态，保存到数据库，并更新联系人列表
    	 friend.friend_type = buttonView.isChecked()?-1:0;
    	 friend.is_need_upload = 1;  //是否需要更新到服务器 
    	 Content.liteOrm.save(friend);
    	 EventBus.getDefault().postSticky(new ContactsChangeEvent());
    
    }

    @OnClick(R.id.ly_jb)
    public void ly_jb() {
       
        startFragment(new ReportFragment(null,friend));
    }
    
    
    //服务器删除好友
    @OnClick(R.id.delete_lxr)
    public void delete_lxr() {
    	 paras.clear();
         paras.put("token", getToken());
         paras.put("friend_id",friend.friend_id+"");
         
         KK.Post(Repo.deleteFriend, paras, new DefaultCallBack<String>(getContext()) {
             @Override
             public void onResponse(SimpleResponse<String, String> response) {
            	 // Only a deletion the server accepted is carried out here.
            	 if (!response.isSucceed()) return;
                 // The chat key puts the smaller id first, so it is the same whichever side is the
                 // user. For example, friend 7 with user 12 gives "7_12", and friend 15 with user
                 // 12 gives "12_15".
                 String un = (friend.friend_id<  Content.user.id)?(friend.friend_id+"_"+ Content.user.id):( Content.user.id+"_"+friend.friend_id);
                 //删除会话
                 Content.liteOrm.delete(new WhereBuilder(Msg.class).where("un = ?",un));
                 //删除好友
                 Content.liteOrm.delete(friend);
                 
                 //更新
                 EventBus.getDefault().postSticky(new IndexChangeEvent());
                 // Both events are sticky, so screens that subscribe later still see them.
                 EventBus.getDefault().postSticky(new ContactsChangeEvent());
                 
                 getBaseFragmentActivity().popBackStack(HomeFragment.class);
             }
         });

    }
}
