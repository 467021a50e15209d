/*
 * Runs the phone sign-up screen: the user enters a phone number, asks for an SMS code, then
 * submits the phone and code. A code request posts the phone to sendVerificationCode. On success
 * it disables the get-code button and starts a one-second countdown that later re-enables it. A
 * register request posts phone and code. On success it stops the countdown, stores the returned
 * token, phone and upload token, and moves on to SetPsdFragment. Both requests reuse the inherited
 * paras map, so each clears it before filling it.
 */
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
import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends BaseFragment {
    @BindView(R.id.account)
    EditText account;//账号
    @BindView(R.id.account_sc)
    ImageView account_sc;//清空账号
    @BindView(R.id.verification_code)
    EditText verification_code;//验证码
    @BindView(R.id.get_code)
    TextView get_code;//获取验证码

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_register, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden at start because the account field begins empty; onPhoneInput shows it once any
        // text is typed.
        account_sc.setVisibility(View.GONE);
    }

    @OnTextChanged(R.id.account)
    public void onPhoneInput(CharSequence s) {
        if (s.length() != 0) account_sc.setVisibility(View.VISIBLE);
        else account_sc.setVisibility(View.GONE);
    }

    //清空手机号码
    @OnClick(R.id.account_sc)
    public void cleanInput(View view) {
        account.setText("");
    }

    //获取验证码
    @OnClick(R.id.get_code)
    public void get_code(View view) {
        String phone = account.getText().toString();
        // The text is trimmed here, so a number made only of spaces is refused before any request.
        if (phone.trim().length() == 0) {
            showMsg("请输入手机号");
            return;
        }

        // paras is shared by every request of this fragment, so stale keys such as code from an
        // earlier register call are removed first.
        paras.clear();
        paras.put("phone", phone);

        KK.Post(Repo.sendVerificationCode, paras, new DefaultCallBack<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    // The button stays unclickable until the countdown in startTimer drops below
                    // zero.
                    get_code.setClickable(false);
                    startTimer();
                } else {
                    showMsg(response.failed());
                }
            }
        });
    }

    @OnClick(R.id.user_protocol)
    public void user_protocol() {
        startFragment(new UserProtocolFragment("用户协议", Repo.user_protocol));
    }


    //下一步
    @OnClick(R.id.login_btn)
    public void register() {
        String phone = account.getText().toString();
        String code = verification_code.getText().toString();

        // Unlike get_code, this check uses the untrimmed text.
        if (phone.length() == 0) {
            showMsg("请输入手机号");
            return;
        }
        if (code.length() == 0) {
            showMsg("请输入短信验证码");
            return;
        }

        //注册
        paras.clear();
        paras.put("phone", phone);
        paras.put("code", code);
        KK.Post(Repo.register, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if (response.isSucceed()) {

                    //关闭定时器
                    timer.cancel();

                    //保存用户token,保存手机号码，保存upload_token
                    String token = response.succeed().get("token");
                    String upload_token = response.succeed().get("upload_token");
                    saveToken(token);
                    savePhone(phone);
                    saveUploadToken(upload_token);
                    startFragmentAndDestroyCurrent(new SetPsdFragment());

                } else {
                    showMsg(response.failed());
                }
            }
        });
    }

    /***************************************************************************
     * 定时器
     ***************************************************************************/
    private int tt_time = 60;
    /**
     * A fresh Timer replaces this one on each startTimer call; cancelling an instance with nothing
     * scheduled only ends it.
     */
    Timer timer = new Timer();

    private void startTimer() {
        tt_time = 60;

        // A new Timer is needed each time because a cancelled java.util.Timer rejects further
        // schedule calls; the one before is cancelled, so its thread ends.
        timer.cancel();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the counter and the button text are
                // changed on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter drops before it is shown, so the first tick shows 59s and
                        // the last countdown text is 0s. The next tick takes tt_time to -1, which
                        // resets the button, so it stays blocked for about 61 seconds.
                        tt_time--;
                        get_code.setText(tt_time + "s后重发");
                        if (tt_time < 0) {
                            timer.cancel();
                            get_code.setClickable(true);
                            get_code.setText("重获验证码");
                        }
                    }
                });
            }
        };
        // The first tick comes after 1 ms, then one every 1000 ms.
        timer.schedule(task, 1, 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would touch get_code after the view is gone.
        timer.cancel();
    }
}
