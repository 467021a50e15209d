/*
 * Login by phone number and SMS code. get_code posts the phone to request a code; once the server
 * accepts, it disables the button and starts a 60-second countdown on a Timer whose ticks move to
 * the UI thread to update the label. next posts the phone and code to the SMS-login endpoint.
 * Success cancels the countdown, saves the returned tokens and phone and goes home; failure shows
 * the server message. startTimer, next and onDestroyView share the Timer field, which is cancelled
 * when the view is destroyed.
 */
package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MsgLoginFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_msg_login,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.verification_code)
    EditText verification_code;
    @BindView(R.id.get_code)
    TextView get_code;

    @OnClick(R.id.psd_login)
    public void psd_login(){
        popBackStack();
    }

    @OnClick(R.id.user_protocol)
    public void user_protocol(){
        startFragment(new UserProtocolFragment("用户协议", Repo.user_protocol));
    }

    @OnClick(R.id.register)
    public void register(){
        startFragment(new RegisterFragment());
    }

    @OnClick(R.id.login_btn)
    public void next(){
        final String phone = account.getText().toString();
        String code = verification_code.getText().toString();
        // Both fields must be non-empty before a request is made; unlike get_code, this check does
        // not trim the phone.
        if(phone.length() == 0){
            showMsg("请输入手机号");
            return;
        }
        if(code.length() == 0){
            showMsg("请输入短信验证码");
            return;
        }
        paras.clear();
        paras.put("phone",phone);
        paras.put("code",code);
        KK.Post(Repo.msgLogin, paras, new DefaultCallBack<Map<String, String>>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                if(response.isSucceed()){
                    // Stops any running resend countdown once the login succeeds.
                    timer.cancel();
                    String token = response.succeed().get("token");
                    String upload_token = response.succeed().get("upload_token");
                    saveToken(token);
                    savePhone(phone);
                    saveUploadToken(upload_token);
                    toHome();
                }else {
                    // The failure message from the response is shown as it is.
                    showMsg(response.failed());
                }
            }
        });
    }

    @OnClick(R.id.get_code)
    public void get_code(View view){
        String phone = account.getText().toString();
        // A phone made only of whitespace counts as empty.
        if (phone.trim().length()==0){
            showMsg("请输入手机号");
            return;
        }
        paras.clear();
        paras.put("phone",phone);
        KK.Post(Repo.sendVerificationCode, paras, new DefaultCallBack<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if(response.isSucceed()){
                    // The button stays unclickable until the countdown ends and the timer task
                    // turns it back on.
                    get_code.setClickable(false);
                    startTimer();
                }else {
                    showMsg(response.failed());
                }
            }
        });
    }

    /**
     * Seconds left on the resend countdown; it changes only inside the UI-thread runnable.
     */
    private int tt_time = 60;
    /**
     * Created up front so the cancel calls in next and onDestroyView work even if no countdown was
     * ever started.
     */
    Timer timer = new Timer();
    private void startTimer(){
        // Each start resets the count to 60 and replaces the Timer, cancelling the one before,
        // because a cancelled Timer cannot schedule tasks again.
        tt_time = 60;
        timer.cancel();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick, after 1 ms, shows 59, then one tick per second.
                        // At the 61st tick, about 60 s in, the count reaches -1, so the timer
                        // stops, the button becomes clickable again and the resend label replaces
                        // the countdown.
                        tt_time--;
                        get_code.setText(tt_time+"s后重发");
                        if(tt_time<0){
                            timer.cancel();
                            get_code.setClickable(true);
                            get_code.setText("重获验证码");
                        }
                    }
                });

            }
        };
        timer.schedule(timerTask,1,1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so no later tick touches views that are gone.
        timer.cancel();
    }
}
