/*
 * Shows the profile of the current user held in Content.user, without any network request.
 * onCreateView binds the views and fills them straight away through setViewData. It follows the
 * same field and display rules as the non-friend profile page, but it has no add button.
 */
package com.zalmetix.wxchat.fragment.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.User;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SelfHomPageFragment extends BaseFragment {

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

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_self_home_page, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    private void setViewData() {
        // Content.user must already be set when the view is created. Its values are read once
        // here, so later changes to it do not refresh this page. avatarUrl goes to Glide
        // unchanged, and the mrtx placeholder shows until the image loads.
        User user = Content.user;
        //加载图片
        Glide.with(this).load(user.avatarUrl)
                .placeholder(R.mipmap.mrtx)
                .into(avatar);
        name.setText(user.nickname);
        // sex 1 gets the xb_nan icon; every other value gets xb_nv, drawn to the right of the
        // name.
        if (user.sex == 1){
            name.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.xb_nan,null),null);
        }else{
            name.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.xb_nv,null),null);
        }
        user_code.setText("友咖号："+user.chat_id);
        // A missing mark, hobby, province or city shows as empty text. The region joins province
        // and city directly, with no space between them.
        String mk = user.user_mark == null ? "" : user.user_mark;
        mark.setText(mk);
        String hi =  user.user_hobby == null ? "" : user.user_hobby;
        hob.setText(hi);
        String sheng = user.province == null ? "" : user.province;
        String shi  = user.city == null ? "" : user.city;
        diqu.setText(sheng+shi);

    }
}
