/*
 * Shows the group chats stored in the local database. onCreateView binds the layout, then
 * setViewData sets the title and loads every Room row from liteOrm into a RoomsAdapter. There is
 * no network call and no later refresh.
 */
package com.zalmetix.wxchat.fragment.contacts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.RoomsAdapter;
import com.zalmetix.wxchat.model.Room;

import java.util.List;

public class RoomsFragment extends BaseFragment {

	/**
	 * 联系人页面的群聊fragment
	 */
	@BindView(R.id.title)
    TextView title;
    @BindView(R.id.list_view)
    ListView list_view;
   

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_rooms, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        title.setText("群聊");
    	
        // A new adapter is made each time the view is built, so the list reflects the database as
        // it is at that moment.
        RoomsAdapter adapter=new RoomsAdapter(getContext());
        list_view.setAdapter(adapter);
        adapter.addAllData(getAllRooms());
    }
   

    /**
     * 获取所有的 room
     */
    private List<Room> getAllRooms(){

       return Content.liteOrm.query(Room.class);  //从数据库中获取所有群聊
     
    }
    
    
}
