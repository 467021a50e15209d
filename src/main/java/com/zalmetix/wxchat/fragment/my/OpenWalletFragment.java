/*
 * Collects a real name and a certificate number, checks that both are non-empty, and posts them
 * with the session token to the wallet-open endpoint. On success the returned User replaces the
 * in-memory current user and is saved to the local database. The screen is then swapped for the
 * success screen, which reads that user. A failed response only shows a message and leaves the
 * form in place.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class OpenWalletFragment extends BaseFragment {


    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_open_wallet, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    private void setViewData() {
    }
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.code)
    EditText code;

    @OnClick(R.id.confirm)
    public void confirm(){
        String realName =name.getText().toString();
        String certificateNo = code.getText().toString();
        if(realName.length()==0 || certificateNo.length()==0){
            showMsg("请输入真实名字和身份证");
            return;
        }
        // paras is shared state from the base class, so it is cleared first to drop keys left by
        // an earlier request.
        paras.clear();
        paras.put("token",getToken());
        paras.put("name",realName);
        paras.put("certificateNo",certificateNo);
        KK.Post(Repo.walletOpen, paras, new DefaultCallBack<User>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<User, String> response) {
                if(response.isSucceed()){
                    // This must be set before the success fragment is created, because that screen
                    // reads its name and code from Content.user.
                    Content.user = response.succeed();
                    Content.liteOrm.save(response.succeed());
                    startFragmentAndDestroyCurrent(new OpenWalletSuccessFragment());
                }else {
                    showMsg("实名认证失败，请重新认证");
                }
            }
        });
    }
}
