/*
 * Drives the password login screen. The clear buttons and the visibility eye start hidden and
 * appear only while their field has text. The eye flips the password between hidden and shown,
 * using the view's tag to hold the current state. The login button posts the phone and password;
 * on a successful response it stores the tokens and phone and goes to the home screen. Other links
 * open the register, forgot-password, user-protocol and SMS-login screens.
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
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.account_sc)
    ImageView account_sc;
    @BindView(R.id.password_sc)
    ImageView password_sc;
    @BindView(R.id.password_see)
    ImageView password_see;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_login, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields start empty, so their helper buttons start hidden; the text-change handlers
        // reveal them once text is typed.
        account_sc.setVisibility(View.GONE);
        password_sc.setVisibility(View.GONE);
        password_see.setVisibility(View.GONE);
        // tag 0: password hidden, 1: password shown
        password_see.setTag(0);
    }

    @OnClick(R.id.register)
    public void register() {
        startFragment(new RegisterFragment());
    }

    @OnClick(R.id.forgetPsd)
    public void forgetPsd() {
        startFragment(new ForgetPasswordFragment());
    }

    @OnClick(R.id.user_protocol)
    public void user_protocol() {
        startFragment(new UserProtocolFragment("用户协议", Repo.user_protocol));
    }

    @OnClick(R.id.msg_login)
    public void msg_login() {
        startFragment(new MsgLoginFragment());
    }

    @OnTextChanged(R.id.account)
    public void onPhoneInput(CharSequence seq) {
        // The account clear button is shown only while the field has text.
        if (seq.length() == 0){
            account_sc.setVisibility(View.GONE);
        } else {
            account_sc.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.password)
    public void onPsdInput(CharSequence seq) {
        // The password clear button and the eye appear and disappear together.
        if (seq.length() == 0){
            password_sc.setVisibility(View.GONE);
            password_see.setVisibility(View.GONE);
        } else {
            password_sc.setVisibility(View.VISIBLE);
            password_see.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.account_sc, R.id.password_sc})
    public void cleanInput(View v) {
        // One handler serves both clear buttons, and any id other than `account_sc` clears the
        // password. Setting the text to empty fires the text-change handlers, which hide the
        // buttons again.
        if(v.getId() == R.id.account_sc) {
            account.setText("");
        } else {
            password.setText("");
        }
    }

    @OnClick({R.id.password_see})
    public void look(View v) {
        // The tag holds 0 or 1, as set in `onViewCreated` and here. From 0 the password is shown
        // and the tag becomes 1; from any other value it is hidden and the tag goes back to 0.
        int tag = (int)v.getTag();
        if (tag == 0) {
            // A variation flag is only meaningful combined with a class, so `TYPE_CLASS_TEXT` is
            // OR-ed in.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            password_see.setTag(1);
            password_see.setImageResource(R.mipmap.kejian);
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password_see.setTag(0);
            password_see.setImageResource(R.mipmap.bukejian);
        }
    }
    @OnClick(R.id.login_btn)
    public void login() {
        String acc = account.getText().toString();
        String psd = password.getText().toString();
        // `paras` is a shared map, so clearing it keeps keys from an earlier request out of this
        // one.
        paras.clear();
        paras.put("phone", acc);
        paras.put("password", psd);

        // The callback captures `acc` as it was when login was pressed, so the saved phone matches
        // the request that was sent.
        KK.Post(Repo.login, paras, new DefaultCallBack<Map<String, String>>(getContext()){
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                super.onResponse(response);
                // Nothing is saved and no navigation happens unless the response reports success.
                if (response.isSucceed()) {
                    String token = response.succeed().get("token");
                    String upload_token = response.succeed().get("upload_token");
                    // The tokens and phone are saved before `toHome` runs.
                    saveToken(token);
                    savePhone(acc);
                    saveUploadToken(upload_token);
                    toHome();
                }
            }
        });
    }


}
