package com.zalmetix.wxchat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

//重置密码
public class ResetPsdFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.password1)
    EditText password1;//输入密码
    @BindView(R.id.password1_sc1)
    ImageView password1_sc1;//清空输入1
    @BindView(R.id.password2)
    EditText password2;//输入密码2
    @BindView(R.id.password2_sc2)
    ImageView password2_sc2;//清空输入2


    //类型
    //0 完成后进入首页
    //其他 提示成功后返回
    private int type = 0;

    @Override
    protected View onCreateView() {
        // A fragment that the system re-created takes its type back from the arguments.
        if (getArguments() != null) type = getArguments().getInt("type");
        View view = View.inflate(getActivity(), R.layout.fragment_rest_psd, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * If type is 0, the home screen opens after success. Any other value shows "重置成功" and pops
     * back. The type is kept in the arguments, which outlive a re-creation by the system.
     */
    public ResetPsdFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * For the system, which re-creates the fragment after a rotation or process death.
     */
    public ResetPsdFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both clear buttons start hidden until their field has text.
        password1_sc1.setVisibility(View.GONE);
        password2_sc2.setVisibility(View.GONE);
        title.setText("重置密码");
    }

    @Override
    @OnClick(R.id.back)
    public void back() {
        popBackStack();
    }

    //去输入密码1
    @OnTextChanged(R.id.password1)
    public void onPassword1Change() {
        // The clear button shows only while password1 is non-empty.
        String s = password1.getText().toString();
        if (s.length() > 0) {
            password1_sc1.setVisibility(View.VISIBLE);
        } else {
            password1_sc1.setVisibility(View.GONE);
        }
    }

    //去输入密码2
    @OnTextChanged(R.id.password2)
    public void onPassword2Change() {
        String s = password2.getText().toString();
        if (s.length() > 0) {
            password2_sc2.setVisibility(View.VISIBLE);
        } else {
            password2_sc2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.password1_sc1, R.id.password2_sc2})
    public void onClean(View view) {
        // One handler serves both clear buttons. Any id other than password1_sc1 clears password2.
        if (view.getId() == R.id.password1_sc1)
            password1.setText("");
        else
            password2.setText("");
    }

    //完成
    @OnClick(R.id.login_btn)
    public void resetPassword() {
        String psd1 = password1.getText().toString();
        String psd2 = password2.getText().toString();
        // The same checks as when the password is first set.
        String error = SetPsdFragment.passwordError(psd1, psd2);
        if (error != null) {
            showMsg(error);
            return;
        }

        // paras is reused across requests, so it is emptied before this request's keys are added.
        paras.clear();
        paras.put("password", psd1);
        // The stored token identifies the account whose password is updated.
        paras.put("token", getToken());//token
        KK.Post(Repo.updateUserInfo, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if (response.isSucceed()) {
                    if (type == 0)
                        toHome();
                    else {
                        showMsg("重置成功");
                        popBackStack();
                    }
                } else {
                    showMsg(response.failed());
                }
            }
        });
    }
}
