/*
 * Mirrors four new-message switches onto the LocalSetting row with id 1. setViewData loads that
 * row, or a fresh LocalSetting when it is missing, and sets each switch from it. Each switch
 * handler copies its state into the same object and saves it through Content.liteOrm. setViewData
 * must run before any handler, because setting is null until then.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.view.LocalSetting;

public class NewMsgSettingFragment extends BaseFragment {
    @BindView(R.id.new_msg_notify)
    Switch new_msg_notify;
    @BindView(R.id.new_msg_voice)
    Switch new_msg_voice;
    @BindView(R.id.new_msg_detail)
    Switch new_msg_detail;
    @BindView(R.id.new_msg_zhendong)
    Switch new_msg_zhendong;
    @BindView(R.id.title)
    TextView title;
    private LocalSetting setting;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_new_msg_setting, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }

    private void setViewData() {
        title.setText("新消息提醒");
        // When no row exists, a new LocalSetting with its field defaults is used, and it is first
        // saved when a switch is touched.
        setting = Content.liteOrm.queryById(1L, LocalSetting.class);
        if (setting == null) {
            setting = new LocalSetting();
        }
        new_msg_notify.setChecked(setting.new_msg_notify);
        new_msg_detail.setChecked(setting.new_msg_detail);
        new_msg_voice.setChecked(setting.new_msg_voice);
        new_msg_zhendong.setChecked(setting.new_msg_zhendong);
    }

    @OnCheckedChanged(R.id.new_msg_notify)
    public void new_msg_notify(CompoundButton button, boolean checked) {
        // Only real touches are saved, so the setChecked calls in setViewData write nothing back.
        if (!button.isPressed()) {
            return;
        }
        // button.isChecked() holds the same state as the checked argument.
        setting.new_msg_notify = button.isChecked();
        Content.liteOrm.save(setting);
    }

    @OnCheckedChanged(R.id.new_msg_detail)
    public void new_msg_detail(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        setting.new_msg_detail = button.isChecked();
        Content.liteOrm.save(setting);
    }

    @OnCheckedChanged(R.id.new_msg_voice)
    public void new_msg_voice(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        setting.new_msg_voice = button.isChecked();
        Content.liteOrm.save(setting);
    }

    @OnCheckedChanged(R.id.new_msg_zhendong)
    public void new_msg_zhendong(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        setting.new_msg_zhendong = button.isChecked();
        Content.liteOrm.save(setting);
    }

}
