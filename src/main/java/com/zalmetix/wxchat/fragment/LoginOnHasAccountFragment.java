/*
 * Password login screen for a user who already has an account. After ButterKnife binds the views,
 * onViewCreated hides the clear and show-password icons and seeds the show icon's tag. Text
 * changes then show or hide those icons, and clicking them clears or unmasks the field. The login
 * button posts the phone from getPhone and the typed password through KK to the login endpoint; on
 * success it saves the returned token, upload token and phone, then goes home. Other clicks open
 * the register, reset-password, user-agreement and SMS-login screens, or a bottom sheet of account
 * actions.
 */
package com.zalmetix.wxchat.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class LoginOnHasAccountFragment extends BaseFragment {
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_sc)
    ImageView password_sc;
    @BindView(R.id.password_see)
    ImageView password_see;
    @Override
    protected View onCreateView() {
        // Inflates without a parent and binds at once, so the @BindView fields can be used from
        // onViewCreated onward.
        View view = View.inflate(getActivity(),R.layout.fragment_login_has_account,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        password_sc.setVisibility(View.GONE);
        password_see.setVisibility(View.GONE);
        // Tag 0 marks the password as masked and 1 as shown; look casts this tag to int, so it has
        // to be set before the first click.
        password_see.setTag(0);
    }

    @OnTextChanged(R.id.password)
    public void onPasswordChange(){
        // Runs on every edit: both icons appear once there is at least one character and hide
        // again when the field becomes empty, for example after onClean.
        if(password.getText().length()>0){
            password_sc.setVisibility(View.VISIBLE);
            password_see.setVisibility(View.VISIBLE);
        }else {
            password_see.setVisibility(View.GONE);
            password_sc.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.password_sc)
    public void onClean(){
        // Clearing the text fires onPasswordChange, which hides both icons again.
        password.setText("");
    }

    @OnClick(R.id.password_see)
    public void look(View v){
        int tag = (int)v.getTag();
        if(tag==0){
            // Switches to a visible-password input type so the characters show, then flips the tag
            // and icon so the next click masks them again.
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
            password_see.setTag(1);
            password_see.setImageResource(R.mipmap.kejian);
        }else {
            password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            password_see.setTag(0);
            password_see.setImageResource(R.mipmap.bukejian);
        }
    }

    @OnClick(R.id.register)
    public void register(){
        startFragment(new RegisterFragment());
    }

    @OnClick(R.id.forgetPsd)
    public void forgetPsd(){
        startFragment(new ForgetPasswordFragment());
    }

    @OnClick(R.id.user_protocol)
    public void user_protocol(){
        startFragment(new UserProtocolFragment("用户协议", Repo.user_protocol));
    }

    @OnClick(R.id.msg_login)
    public void msg_login(){
        startFragment(new MsgLoginFragment());
    }

    @OnClick(R.id.more_action)
    public void more_action(){
        final QMUIBottomSheet.BottomListSheetBuilder b = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
        final QMUIBottomSheet builder = b
                .addItem("切换账号")
                .addItem("注册")
                .addItem("账户处理")
                .addItem("取消")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {

            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Only the first two items navigate, and both replace this fragment; the other two
                // items just close the sheet through the dismiss above.
                switch (position){
                    case 0:
                        startFragmentAndDestroyCurrent(new LoginFragment());
                        break;
                    case 1:
                        startFragmentAndDestroyCurrent(new RegisterFragment());
                        break;
                }
            }
        }).build();
        builder.show();
    }

    @OnClick(R.id.login_btn)
    public void login(){
        final String acc = getPhone();
        final String pwd = password.getText().toString();
        // paras is shared by the requests this fragment makes, so it is cleared first to keep keys
        // from an earlier request out of this one.
        paras.clear();
        paras.put("phone",acc);
        paras.put("password",pwd);
        KK.Post(Repo.login, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                super.onResponse(response);
                // On success the two returned tokens and the entered phone are stored before
                // moving to the home screen.
                if(response.isSucceed()){
                    String token = response.succeed().get("token");
                    String upload_token = response.succeed().get("upload_token");
                    saveToken(token);
                    savePhone(acc);
                    saveUploadToken(upload_token);
                    toHome();
                }
            }
        });
    }
}
