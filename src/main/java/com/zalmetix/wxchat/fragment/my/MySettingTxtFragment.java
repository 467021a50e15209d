/*
 * Edits one of three profile text fields, picked by the type constant. setViewData fills the
 * title, the label and the input from Content.user. confirm writes the input back into the
 * matching field, flags the user for upload and saves it. It then posts a sticky
 * MySettingFragment.ChangeEvent so the settings screen refreshes, and pops itself off the stack.
 */
package com.zalmetix.wxchat.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class MySettingTxtFragment extends BaseFragment {
    /**
     * With any type other than these three, the views keep their layout defaults and confirm
     * changes no field, but it still saves and posts the event.
     */
    public static final int Nickname = 1;
    public static final int Mark = 2;
    public static final int Hob = 3;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_tip)
    TextView txt_tip;
    @BindView(R.id.txt)
    EditText txt;

    private int type;

    /**
     * The type is kept in the arguments, which outlive a re-creation by the system.
     */
    public MySettingTxtFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * For the system, which re-creates the fragment after a rotation or process death.
     */
    public MySettingTxtFragment() {
    }

    @Override
    protected View onCreateView() {
        // A fragment that the system re-created takes its type back from the arguments.
        if (getArguments() != null) type = getArguments().getInt("type");
        View root = View.inflate(getActivity(), R.layout.fragment_my_setting_txt, null);
        ButterKnife.bind(this, root);
        setViewData();
        return root;
    }

    private void setViewData() {
        switch (type) {
            case Nickname:
                title.setText("昵称");
                txt_tip.setText("用户昵称");
                txt.setText(Content.user.nickname);
                break;
            case Mark:
                title.setText("个人签名");
                txt_tip.setText("个人签名");
                // A null mark or hobby opens as an empty input.
                String mark = Content.user.user_mark == null ? "" : Content.user.user_mark;
                txt.setText(mark);
                break;
            case Hob:
                title.setText("设置爱好");
                txt_tip.setText("设置爱好");
                String hob = Content.user.user_hobby == null ? "" : Content.user.user_hobby;
                txt.setText(hob);
                break;
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // The text is stored exactly as typed, with no trimming, and an empty input clears the
        // field.
        String text = txt.getText().toString();
        switch (type) {
            case Nickname:
                Content.user.nickname = text;
                break;
            case Mark:
                Content.user.user_mark = text;
                break;
            case Hob:
                Content.user.user_hobby = text;
                break;
        }
        Content.user.is_need_upload = 1;
        Content.liteOrm.save(Content.user);
        // The sticky post reaches MySettingFragment.onChange, which refreshes the profile views
        // and removes this event.
        EventBus.getDefault().postSticky(new MySettingFragment.ChangeEvent());
        // The fragment leaves the stack only after the user has been saved and the event posted.
        popBackStack();
    }


}
