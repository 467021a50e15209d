/*
 * Lets the user write a verification note and send a friend request to a given user. When the
 * server accepts, the returned Friend is stored locally and the screen is replaced by the
 * new-friends list.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.contacts.NewFriendFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class AddFriendMsgFragment extends BaseFragment {
    @BindView(R.id.vmsg)
    EditText vmsg;
    private User user;

    public AddFriendMsgFragment(User user) {
        this.user = user;
    }

    @Override
    protected View onCreateView() {
        View inflate = View.inflate(getActivity(), R.layout.fragment_add_friend_msg, null);
        ButterKnife.bind(this, inflate);
        setViewData();
        return inflate;
    }

    private void setViewData() {
        // Prefills the note with a greeting followed by the signed-in user's nickname; the user
        // can edit it before confirming.
        vmsg.setText("我是" + Content.user.nickname);
    }

    @OnClick(R.id.confirm)
    public void addFriend() {
        String msg=vmsg.getText().toString();
        // The inherited parameter map is shared across requests, so it is emptied first to keep
        // earlier keys out of this post.
        paras.clear();
        paras.put("token", getToken());
        paras.put("phone", user.phone);
        paras.put("vmsg",msg);
        KK.Post(Repo.addFriend, paras, new DefaultCallBack<Friend>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Friend, String> response) {
                super.onResponse(response);
                if (response.isSucceed()) {
                    Friend friend = response.succeed();
                    // The friend is saved before navigating, and the current fragment is destroyed
                    // so that back does not return to this form.
                    Content.liteOrm.save(friend);
                    startFragmentAndDestroyCurrent(new NewFriendFragment());
                }
            }
        });
    }
}
