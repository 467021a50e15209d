/*
 * Drives a phone-plus-SMS-code screen that serves three modes chosen by the constructor's type: 0
 * and 2 verify the phone and then open a password reset page, while any other value logs straight
 * in and goes home. get_code asks the server to text a code and, on success, disables the button
 * and starts a once-a-second countdown on a java.util.Timer. next posts the phone and code, stores
 * the returned tokens and phone, and moves on. The timer field is shared by startTimer, next and
 * onDestroyView, and each of them cancels it.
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

public class ForgetPasswordFragment extends BaseFragment {
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.account_sc)
    ImageView account_sc;
    @BindView(R.id.verification_code)
    EditText verification_code;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.title)
    TextView title;
    /**
     * Screen mode: 0 and 2 lead to ResetPsdFragment after login, and other values lead home. The
     * no-argument constructor leaves it at 0.
     */
    private int type = 0;
    /**
     * Seconds left in the resend countdown. It is reset in startTimer and decremented in the
     * runnable the timer posts to the UI thread.
     */
    private int tt_time = 60;
    public ForgetPasswordFragment()
    {
    }
    public ForgetPasswordFragment(int type)
    {
        this.type=type;
    }
    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_forget_psd, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts hidden; onAccountChange shows it once the field has text.
        account_sc.setVisibility(View.GONE);
        if(type==0)
        {
            title.setText("忘记密码");
        }else if(type==2)
        {
            title.setText("重置密码");
        }else {
            title.setText("短信登录");
        }
    }

    @Override
    @OnClick(R.id.back)
    public void back()
    {
        popBackStack();
    }
    @OnTextChanged(R.id.account)
    public void onAccountChange()
    {
        // Whitespace-only input counts as empty, so "  " keeps the clear button hidden.
        if(account.getText().toString().trim().length()>0)
        {
            account_sc.setVisibility(View.VISIBLE);
        }else account_sc.setVisibility(View.GONE);
    }
    @OnClick(R.id.account_sc)
    public void onClean()
    {
        account.setText("");
    }
    @OnClick(R.id.get_code)
    public void get_code(View view)
    {
        String phone = account.getText().toString();
        if(phone.trim().length()==0)
        {
            showMsg("请输入手机号");
            return;
        }
        // paras is shared across requests, so it is cleared before keys are added; this keeps a
        // "code" left from an earlier call out of this request.
        paras.clear();
        paras.put("phone",phone);
        KK.Post(Repo.sendVerificationCode,paras,new DefaultCallBack<String>(getContext())
        {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if(response.isSucceed())
                {
                    // The button is locked only on success, so a failed send leaves it clickable
                    // and the user can retry at once.
                    get_code.setClickable(false);
                    startTimer();
                }else showMsg(response.failed());
            }
        });
    }
    @OnClick(R.id.login_btn)
    public void next()
    {
        String phone = account.getText().toString();
        String vc = verification_code.getText().toString();
        if(phone.length()==0)
        {
            showMsg("请输入手机号");
            return;
        }
        if(vc.length()==0)
        {
            showMsg("请输入短信验证码");
            return;
        }
        paras.clear();
        paras.put("phone",phone);
        paras.put("code",vc);
        KK.Post(Repo.msgLogin,paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if(response.isSucceed())
                {
                    // Stops any running resend countdown before the screen is left, so no later
                    // tick touches this fragment's views.
                    timer.cancel();
                    String token = response.succeed().get("token");
                    String upload_token = response.succeed().get("upload_token");
                    saveToken(token);
                    savePhone(phone);
                    saveUploadToken(upload_token);
                    // The reset modes pass the type on to ResetPsdFragment; the login mode goes
                    // home with the tokens just saved.
                    if(type==0||type==2)
                    {
                        startFragmentAndDestroyCurrent(new ResetPsdFragment(type));
                    }else toHome();
                }else showMsg(response.failed());
            }
        });
    }
    Timer timer = new Timer();
    private void startTimer()
    {
        tt_time = 60;
        // A cancelled java.util.Timer cannot be scheduled again, so each countdown needs a fresh
        // one; the one before is cancelled, so its thread ends.
        timer.cancel();
        timer = new Timer();
         TimerTask task = new TimerTask() {
             @Override
             public void run() {
                 getActivity().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         // Worked count: tt_time starts at 60 and the first tick shows 59. The
                         // 61st tick brings it to -1, which stops the timer, unlocks the button
                         // and replaces the text.
                         tt_time--;
                         get_code.setText(tt_time+"s后重发");
                         if(tt_time<0)
                         {
                             timer.cancel();
                             get_code.setClickable(true);
                             get_code.setText("重获验证码");
                         }
                     }
                 });
             }
        };
        // The first tick comes after 1 ms and the rest every 1000 ms, so the countdown appears
        // almost at once.
        timer.schedule(task,1,1000);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps the timer thread from posting updates after the views are unbound.
        timer.cancel();
    }
}
