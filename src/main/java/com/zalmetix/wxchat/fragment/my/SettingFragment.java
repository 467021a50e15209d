/*
 * Settings menu. The new-message, account and about rows each open a sub-screen with
 * startFragment. The clean row asks for confirmation before wiping stored messages, and the logout
 * row calls the base class's loginOut.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.ForgetPasswordFragment;
import com.zalmetix.wxchat.fragment.home.HomeIndexController;
import com.zalmetix.wxchat.model.Msg;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_setting, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    private void setViewData() {
        title.setText("设置");
    }
    @BindView(R.id.title)
    TextView title;

    @OnClick(R.id.ly_new_msg)
    public void ly_new_msg(){
        startFragment(new NewMsgSettingFragment());
    }

    @OnClick(R.id.ly_account_setting)
    public void ly_account_setting(){
        startFragment(new ForgetPasswordFragment(2));
    }

    @OnClick(R.id.ly_about)
    public void ly_about(){

        startFragment(new AboutFragment());
    }

    @OnClick(R.id.ly_clean)
    public void ly_clean(){
        // The dialog is built from a layout, so its cancel and confirm buttons are found and wired
        // by id here.
        QMUIDialog dialog = new QMUIDialog(getContext());
        dialog.setContentView(R.layout.layout_clean_tip);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only on confirm; cancel just dismisses. It deletes every stored Msg row,
                // then posts a sticky IndexNewMsgEvent, which subscribers receive even if they
                // register after this call.
                Content.liteOrm.delete(Msg.class);
                EventBus.getDefault().postSticky(new HomeIndexController.IndexNewMsgEvent());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @OnClick(R.id.login_out)
    public void login_out(){
     loginOut();
    }
}
