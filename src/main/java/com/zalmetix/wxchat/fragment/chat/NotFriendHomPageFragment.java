/*
 * Shows the public profile of a user who is not a friend and lets the viewer go on to send a
 * friend request. The constructor takes either a chat id or a numeric id. onCreateView binds the
 * views, and init then posts one request whose endpoint depends on whether chat_id is null. The
 * returned User is kept in a field, setViewData copies it into the views, and the add button hands
 * that same User to AddFriendMsgFragment, which replaces this page.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class NotFriendHomPageFragment extends BaseFragment {

    /**
     * Set only in the success branch of init and null until then; add passes this value on as it
     * stands.
     */
    private User user;
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.user_code)
    TextView user_code;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.diqu)
    TextView diqu;
    @BindView(R.id.hob)
    TextView hob;
    @BindView(R.id.ly_pingbi)
    RelativeLayout ly_pingbi;

    private String chat_id;
    private int friend_id;

    /**
     * A null chat_id selects lookup by friend_id; otherwise the chat id is sent and friend_id is
     * not used.
     */
    public NotFriendHomPageFragment(String chat_id,int friend_id) {
        this.chat_id = chat_id;
        this.friend_id = friend_id;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_not_friend_home_page, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // paras is not declared here, so it is cleared first; the request then carries only the
        // token plus one id key.
        paras.clear();
        paras.put("token",getToken());

        String url = Repo.getOpenUserInfo;

        if (chat_id == null){
            // The int is sent as text, e.g. friend_id 42 becomes "42".
            paras.put("id",""+friend_id);
        }else {
            url = Repo.getOpenUserInfoByChatId;
            paras.put("chat_id",chat_id);
        }

        // Views are filled only on a successful response that finds the page still shown. On
        // failure the layout keeps its defaults and user stays null.
        KK.Post(url, paras, new DefaultCallBack<User>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<User, String> response) {
                super.onResponse(response);
                if (response.isSucceed() && getView() != null){
                    user = response.succeed();
                    setViewData();
                }
            }
        });

    }

    private void setViewData() {
        // The block is hidden as soon as a profile arrives, and nothing here shows it again. The
        // avatar URL is prefixed with an empty string, so a null avatarUrl is sent to Glide as the
        // text "null"; the mrtx placeholder shows until the load finishes.
        ly_pingbi.setVisibility(View.GONE);
        //加载图片
        Glide.with(this).load(""+user.avatarUrl)
                .placeholder(R.mipmap.mrtx)
                .into(avatar);
        name.setText(user.nickname);

        // Only sex 1 picks the xb_nan icon; any other value, including 0, gets xb_nv, which is
        // drawn at the right end of the name.
        if (user.sex == 1){
            name.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.xb_nan,null),null);
        }else{
            name.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.xb_nv,null),null);
        }
        user_code.setText("友咖号："+user.chat_id);
        // A null mark, hobby, province or city becomes an empty string, so the label shows blank
        // rather than the word null. The region is province and city joined with no separator.
        String mk = user.user_mark == null ? "" : user.user_mark;
        mark.setText(mk);
        String hi =  user.user_hobby == null ? "" : user.user_hobby;
        hob.setText(hi);
        String sheng = user.province == null ? "" : user.province;
        String shi  = user.city == null ? "" : user.city;
        diqu.setText(sheng+shi);

    }


    @OnClick(R.id.add)
    public void add(){
        startFragmentAndDestroyCurrent(new AddFriendMsgFragment(user));
    }
}
