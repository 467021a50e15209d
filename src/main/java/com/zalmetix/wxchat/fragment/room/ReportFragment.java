/*
 * Collects a report or a complaint, made of text, optional images and a type, and posts it to the
 * server. The constructor arguments choose the mode: a friend or a room makes it a report against
 * that target with three preset reasons, and two nulls make it a general complaint that asks for a
 * phone number instead. Picked image paths go to the grid adapter in onActivityResult, and confirm
 * refuses to submit while the adapter's getImages still returns null.
 */
package com.zalmetix.wxchat.fragment.room;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.adapter.ReportGridAdapter;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

public class ReportFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.phone)
    EditText phone;

    private ReportGridAdapter adapter;
    @BindView(R.id.ly_report_type)
    LinearLayout ly_report_type;
    @BindView(R.id.ly_phone)
    RelativeLayout ly_phone;
    @BindView(R.id.rp1)
    RadioButton rp1;
    @BindView(R.id.rp2)
    RadioButton rp2;
    @BindView(R.id.rp3)
    RadioButton rp3;


    /**
     * Sent as reportType; the radio buttons replace it with the label of the checked one, so in
     * complaint mode, where they are hidden, this default is what gets sent.
     */
    private String reportType = "建议";
    private Room room;
    private Friend friend;

    public ReportFragment(Room room, Friend friend) {
        this.room = room;
        this.friend = friend;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_room_report, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    /**
     * When both room and friend are given, the room branch runs last, so its reason labels are the
     * ones shown.
     */
    private void setViewData() {
        adapter = new ReportGridAdapter(getContext(), this);
        grid_view.setAdapter(adapter);
        if (friend != null) {
            title.setText("举报");
            ly_report_type.setVisibility(View.VISIBLE);
            ly_phone.setVisibility(View.GONE);
            rp1.setText("发布不适当内容");
            rp2.setText("存在欺诈骗钱行为");
            rp3.setText("此账号可能被盗了");
        }
        if (room != null) {
            title.setText("举报");
            ly_report_type.setVisibility(View.VISIBLE);
            ly_phone.setVisibility(View.GONE);
            rp1.setText("群成员存在赌博行为");
            rp2.setText("群成员存在欺诈骗钱行为");
            rp3.setText("群成员发布不适当信息");
        }
        if (room == null && friend == null) {
            title.setText("投诉与建议");
            ly_report_type.setVisibility(View.GONE);
            ly_phone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the first picked item is used; its path goes to the adapter.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = selectList.get(0).getPath();
                    adapter.addItem(path);
                    break;
            }
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Checks run in order: text, then images, then, only in complaint mode, the phone; the
        // first failure shows a message and stops before any request.
        String content_ = content.getText().toString();
        if (content_.length() == 0) {
            showMsg("请输入内容");
            return;
        }
        String images = adapter.getImages();
        if (images == null) {
            showMsg("图片还未上传完成，稍后提交");
            return;
        }
        paras.clear();
        paras.put("token", getToken());
        paras.put("reportType", reportType);
        paras.put("content", content_);
        paras.put("images", images);

        // Returning here leaves paras partly filled, which does no harm because each submit clears
        // it first.
        if (room == null && friend == null) {
            String phone_ = phone.getText().toString();
            if (phone_.length() == 0) {
                showMsg("请留下联系电话");
                return;
            }
            paras.put("phone", phone_);
        }

        // Room and friend ids are both sent under targetId; with both given, the friend's put
        // comes last.
        if (room != null) {
            paras.put("targetId", room.room_id + "");
        }

        if (friend != null) {
            paras.put("targetId", friend.friend_id + "");
        }

        KK.Post(Repo.createReport, paras, new DefaultCallBack<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // On success the page closes; on failure it stays open with the input kept.
                if (response.isSucceed()) {
                    showMsg("提交成功");
                    popBackStack();
                }
            }
        });
    }

    /**
     * Each of the three buttons reports both checking and unchecking; only the check is kept, so
     * reportType ends as the text of the button last checked.
     */
    @OnCheckedChanged({R.id.rp1, R.id.rp2, R.id.rp3})
    public void onChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            reportType = buttonView.getText().toString();
        }
    }
}
