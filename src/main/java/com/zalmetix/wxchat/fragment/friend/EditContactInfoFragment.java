/*
 * Edits one friend's alias and phone list and shows the friend's group. The Friend passed to the
 * constructor is changed in place. setViewData fills the alias box and phone adapter from it.
 * confirm writes them back, marks the friend for upload, saves it to liteOrm and posts it sticky
 * on EventBus before going back. onResume reads the group name again each time the page shows, so
 * changes made after ly_fz opens GroupsFragment appear on return.
 */
package com.zalmetix.wxchat.fragment.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.EditContactPhoneAdapter;
import com.zalmetix.wxchat.fragment.contacts.GroupsFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Group;
import com.zalmetix.wxchat.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class EditContactInfoFragment extends BaseFragment {


    private Friend friend;
    @BindView(R.id.alise)
    EditText alise;                 //备注
    @BindView(R.id.list_view)
    ListView list_view;                 //手机列表
    @BindView(R.id.fz_name)
    TextView fz_name;                 //分组名
    private EditContactPhoneAdapter adapter;
    
    /**
     * 传递一个联系人
     */
    public EditContactInfoFragment(Friend friend) {
    	 
         this.friend=friend;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_edit_contact_info, null);
        ButterKnife.bind(this,view);

        setViewData();
        return view;
    }

    public void setViewData() {
     
        // A missing alias shows as an empty box rather than the text "null".
        String alise_name=friend.friend_alias==null?"":friend.friend_alias;   //备注名
        alise.setText(alise_name);
        
        // The adapter is made and filled once; a view built again on coming back (from 分组)
        // gets the same adapter, so rows being edited stay.
        if(adapter==null){
            adapter=new EditContactPhoneAdapter(getContext());
            // Going through a set drops duplicate phone numbers before they reach the list. A
            // friend with no phones yet has null here.
            Set<String> sets = Utils.toSets(friend.friend_moblies == null ? "" : friend.friend_moblies);
            ArrayList<String> array=new ArrayList<>(sets);
            adapter.addAllData(array);
        }
        list_view.setAdapter(adapter);
        
    }


    @OnClick(R.id.ly_fz)
    public void ly_fz() {
    	
    	startFragment(new GroupsFragment());
    }

    @OnClick(R.id.confirm)
    public void confirm() {
    	friend.friend_alias=alise.getText().toString();  //备注名
    	
    	//手机列表  字符串型
    	Set<String> phones = adapter.getAllData();
    	// The adapter's rows come back as a Set, so duplicate numbers typed in are dropped before
    	// they are joined into the one stored string.
    	friend.friend_moblies = Utils.setToString(phones);
    	
    	friend.is_need_upload = 1;   //需要上传至服务器
    	//保存至数据库
    	Content.liteOrm.save(friend);
    	
    	//通知调用类，friend更新了
        EventBus.getDefault().postSticky(friend);
    	
    	popBackStack();
    	
    }
    
    /**
     * 获取分组名
     */
    private String getGroupName(){
	    List<Group> groups = Content.liteOrm.query(Group.class); //获取所有分组
	    
	    
	    // Returns the name of the first group whose member id set contains this friend's id as a
	    // string, e.g. id 5 matches the entry "5". If no group has it, the name is empty.
	    for(Group group:groups){
	    	Set<String> group_user_ids = Utils.toSets(group.group_user_ids);
	    	if(group_user_ids.contains(friend.friend_id+"")){
	    		return group.group_name;
	    	}
	    }
	    	 
	   return "";

    }

    @Override
    public void onResume() {
        super.onResume();
        fz_name.setText(getGroupName());
    }
}
