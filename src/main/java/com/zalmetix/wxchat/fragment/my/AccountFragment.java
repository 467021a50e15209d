/*
 * Builds the account and security screen: it inflates its layout, binds the title view, sets the
 * title text, and receives clicks on the set-password and forget-password rows through two handler
 * methods that its binding wires up.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;

/**
 * 账号与安全
 */
public class AccountFragment extends BaseFragment {


    @BindView(R.id.title)
    TextView title;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_account, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }

    private void setViewData() {
        title.setText("账号与安全");
    }

    @OnClick(R.id.ly_set_password)
    public void ly_set_password() {

    }

    @OnClick(R.id.ly_forget_password)
    public void ly_forget_password() {

    }


}
