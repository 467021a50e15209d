/*
 * Shows the signed-in user's avatar, nickname and a QR code for their chat id, and saves that QR
 * image to the app's external pictures folder on request. The bitmap is created once in
 * setViewData and kept in a field, so save writes exactly the image that is displayed.
 */
package com.zalmetix.wxchat.fragment.index;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.utils.ImageUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class MyEwmFragment extends BaseFragment {

    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.ic_ewm)
    ImageView ic_ewm;

    private Bitmap bitmap;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_my_ewm, null);
        ButterKnife.bind(this, view);
        setViewData();
        return view;
    }

    public void setViewData() {
        Glide.with(getContext()).load(Content.user.avatarUrl).placeholder(R.mipmap.mrtx).into(avatar);
        nick_name.setText(Content.user.nickname);
        bitmap = CodeCreator.createQRCode("qr://chat?type=2&id=" + Content.user.chat_id, 220, 220, null);
        ic_ewm.setImageBitmap(bitmap);
    }

    @OnClick(R.id.save)
    public void save() {
        // Uses the app-specific pictures directory with a fixed file name.
        String fileName = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/二维码.jpg";
        // Whatever string saveBitmap returns is shown after the 保存在 ("saved at") prefix.
        String msg = ImageUtil.saveBitmap(bitmap, fileName);
        showMsg("保存在" + msg);
    }
}
