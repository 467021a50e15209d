/*
 * Shows the friend requests fetched from the server and lets the user accept those made to them.
 * onCreateView binds the layout, then setViewData creates the adapter and hooks its accept
 * callback, then init requests Repo.getNewAskList. The response's "askme" entries become type 0
 * rows and the "myask" entries type 1 rows, and both go into the adapter. Accepting a row posts
 * Repo.agreeAdd. On success it saves the returned Friend with liteOrm, marks the row accepted and
 * posts a sticky ContactsChangeEvent so contact lists reload.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.NewFriendAdapter;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.event.ContactsChangeEvent;
import com.zalmetix.wxchat.model.view.NewFriend;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewFriendFragment extends BaseFragment {
	
    @BindView(R.id.list_view)
    ListView list_view;           //好友申请列表view
    NewFriendAdapter adapter;       //列表适配器

	    @Override
	protected View onCreateView() {    //在此函数中返回要显示的布局
        View view = View.inflate(getActivity(), R.layout.fragment_new_friend, null);//把布局转换成view
        ButterKnife.bind(this,view);   //利用Butterknife框架把view中的控件绑定起来
        
        // setViewData must run before init, because the response handler in init writes into
        // adapter, which setViewData creates.
        setViewData();    //设置
        init();
        
        return view;   //把view返回去
	}
	
	
	
	//网络请求
	private void init() {
	  // paras is shared by init and agreeAdd, so it is cleared first to keep a friend_id from an
	  // earlier accept out of this request.
	  paras.clear();
      paras.put("token", getToken());  //将token放入参数中
      //请求
      KK.Post(Repo.getNewAskList, paras, new DefaultCallBack<JSONObject>(getContext()) {
          @Override
          public void onResponse(SimpleResponse<JSONObject, String> response) {
              super.onResponse(response);
              if (response.isSucceed()) {
                 
                  JSONArray myasks = response.succeed().getJSONArray("myask");   //我添加别人
                  JSONArray askmes = response.succeed().getJSONArray("askme");   //别人添加我
                  
                  // The message appears only when both lists are empty; the code still carries on
                  // and hands an empty list to the adapter.
                  if(askmes.size()==0&&myasks.size()==0){
                  	showMsg("没有数据");
                  }
                 
                  List<NewFriend> newFriends=new ArrayList<>();  //创建列表来存储从服务器获取的好友申请列表
                  
                  // 保存对方找你的
                  for (int i = 0; i < askmes.size(); i++) {
                      JSONObject data = askmes.getJSONObject(i);
                      NewFriend newFriend=new NewFriend();
                      newFriend.type=0;        //0 为别人添加我
                      newFriend.friend_id = data.getInteger("friend_id");
                      newFriend.nick_name = data.getString("nickname");
                      newFriend.avatar = data.getString("avatarUrl");
                      newFriend.vmsg = data.getString("vmsg");
                      newFriends.add(newFriend);
                  }

                  // 保存自己找对方的
                  for (int i = 0; i < myasks.size(); i++) {
                      JSONObject data = myasks.getJSONObject(i);
                      NewFriend newFriend=new NewFriend();
                      newFriend.type=1;       //1 为我添加别人
                      newFriend.friend_id = data.getInteger("friend_id");
                      newFriend.nick_name = data.getString("nickname");
                      newFriend.avatar = data.getString("avatarUrl");
                      newFriend.vmsg = data.getString("vmsg");
                      newFriends.add(newFriend);
                  }
                 
                  // Requests made to me come first in the combined list, then my own, each group
                  // in the order the server sent them.
                  adapter.addData(newFriends);
              }
          }
      });
    }
	
	
	
	    private void setViewData() {
	
	        adapter=new NewFriendAdapter(getContext());//初始化适配器
	        list_view.setAdapter(adapter);//给好友申请列表设置适配器
	       
	       //接受按钮点击后的回调函数
	       adapter.addClickListener(new NewFriendAdapter.OnClickListener() {
                @Override
                public void onAccpet(NewFriend friend) {
                     agreeAdd(friend);
                }
            });
        
	    }
	    
	    
	    //同意添加
	    private void agreeAdd(final NewFriend friend){
	        // Cleared for the same reason as in init, so only the token and this request's
	        // friend_id are sent.
	        paras.clear();
	        paras.put("token", getToken());
	        paras.put("friend_id", friend.friend_id+""); //id是int型，转成字符串类型
	        KK.Post(Repo.agreeAdd, paras, new DefaultCallBack<Friend>(getContext()) {
	            @Override
	            public void onResponse(SimpleResponse<Friend, String> response) {
	                super.onResponse(response);
	                if (response.isSucceed()) {
	      
	                    Content.liteOrm.save(response.succeed());  //保存到本地
	                   
	                    // The NewFriend given by the adapter's listener is changed in place, and
	                    // notifyDataSetChanged redraws the list so the row shows as accepted.
	                    friend.status=1; //设置为已经接受
	                    adapter.notifyDataSetChanged();       //刷新适配器
	            	
	                    //通知更新联系人
	                    EventBus.getDefault().postSticky(new ContactsChangeEvent());
	                    showMsg("添加成功");
	            	
	                }
	            }
	        });  
	    }

	

    @OnClick(R.id.tjhy)
    public void tjhy() {

        // Hands a new AddFriendFragment to startFragmentAndDestroyCurrent.
        startFragmentAndDestroyCurrent(new AddFriendFragment());
    }
}
