/*
 * Runs the set-password screen that registration leads to. It has two password fields, each with a
 * clear button and a show/hide toggle that appear only while that field has text. Each toggle
 * keeps its state in the view tag, 0 for hidden and 1 for shown, seeded in onViewCreated. Saving
 * checks both entries with passwordError, which ResetPsdFragment also calls, then posts the
 * password and token to updateUserInfo and on success opens UserBasicSettingFragment. jump opens
 * that screen without any request.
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

//设置密码
public class SetPsdFragment extends BaseFragment {

    @BindView(R.id.password)
    EditText password;//输入密码
    @BindView(R.id.password_sc)
    ImageView password_sc;//清空输入
    @BindView(R.id.password_see)
    ImageView password_see;//查看输入


    @BindView(R.id.password2)
    EditText password2;//输入密码2
    @BindView(R.id.password_sc2)
    ImageView password_sc2;//清空输入2
    @BindView(R.id.password_see2)
    ImageView password_see2;//查看输入2

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_set_psd, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        password_sc.setVisibility(View.GONE);
        password_see.setVisibility(View.GONE);
        // look reads this tag as an Integer, so it must be set before the first toggle click.
        password_see.setTag(0);

        password_sc2.setVisibility(View.GONE);
        password_see2.setVisibility(View.GONE);
        password_see2.setTag(0);
    }


    /**
     * Opens basic settings without saving any password.
     */
    @OnClick(R.id.jump)
    public void jump() {
        //跳过
        startFragment(new UserBasicSettingFragment());
    }

    //输入密码
    @OnTextChanged(R.id.password)
    public void onInputPassword(CharSequence s) {
        // The clear and toggle buttons are shown and hidden together, following whether the field
        // has content.
        if (s.length() > 0) {
            password_sc.setVisibility(View.VISIBLE);
            password_see.setVisibility(View.VISIBLE);
        } else {
            password_sc.setVisibility(View.GONE);
            password_see.setVisibility(View.GONE);
        }
    }

    //输入密码2
    @OnTextChanged(R.id.password2)
    public void onInputPassword2(CharSequence s) {
        if (s.length() > 0) {
            password_sc2.setVisibility(View.VISIBLE);
            password_see2.setVisibility(View.VISIBLE);
        } else {
            password_sc2.setVisibility(View.GONE);
            password_see2.setVisibility(View.GONE);
        }
    }

    //清空密码
    @OnClick({R.id.password_sc, R.id.password_sc2})
    public void onClean(View view) {
        // Any id other than password_sc clears the second field.
        if (view.getId() == R.id.password_sc)
            password.setText("");
        else
            password2.setText("");
    }


    //当前密码是否可见
    @OnClick(R.id.password_see)
    public void look(View view) {
        // The toggle follows the tag rather than the input type: 0 means the text is hidden now,
        // so this click shows it and sets the tag to 1.
        int tag = (Integer) view.getTag();

        if (tag == 0) {
            // setInputType replaces the whole type, so TYPE_CLASS_TEXT is repeated together with
            // the variation.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            password_see.setTag(1);
            password_see.setImageResource(R.mipmap.kejian);
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//不显示密码
            password_see.setTag(0);
            password_see.setImageResource(R.mipmap.bukejian);
        }
    }

    //密码2是否可见
    @OnClick(R.id.password_see2)
    public void look2(View view) {
        // Same toggle as look, applied to the second field and its own tag.
        int tag = (Integer) view.getTag();

        if (tag == 0) {
            password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            password_see2.setTag(1);
            password_see2.setImageResource(R.mipmap.kejian);
        } else {
            password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//不显示密码
            password_see2.setTag(0);
            password_see2.setImageResource(R.mipmap.bukejian);
        }
    }

    /**
     * Why a new password cannot be saved, or null when it can. Checks run in order: empty, shorter
     * than 6, then mismatch. For example, "12345" in both fields fails the length check.
     */
    static String passwordError(String psd1, String psd2) {
        // Checked before the length, so an empty entry gets its own message rather than the length
        // one.
        if (psd1.equals("")) {
            return "请设置密码";
        }
        if (psd1.length() < 6) {
            return "密码最短6位";
        }
        // psd2 is only compared, never checked on its own; for example "abcdef" and "abcdeg" pass
        // the first two checks and fail here.
        if (!psd1.equals(psd2)) {
            return "两次输入密码不一致";
        }
        return null;
    }

    //保存密码
    @OnClick(R.id.login_btn)
    public void setPassword() {
        String psd1 = password.getText().toString();
        String psd2 = password2.getText().toString();
        String error = passwordError(psd1, psd2);
        if (error != null) {
            showMsg(error);
            return;
        }

        //设置密码
        paras.clear();
        // paras is shared across this fragment's requests, which is why it is cleared just above;
        // getToken supplies the token for the update.
        paras.put("password", psd1);
        paras.put("token", getToken());
        KK.Post(Repo.updateUserInfo, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if (response.isSucceed()) {
                    // Only success moves on; on failure the user stays here and sees the server's
                    // message.
                    startFragmentAndDestroyCurrent(new UserBasicSettingFragment());
                } else {
                    showMsg(response.failed());
                }
            }
        });
    }


}
