/*
 * First-login screen where the user sets an avatar and a nickname. Tapping the avatar opens the
 * image picker with a square crop. The cropped file is shown at once and uploaded, and the URL the
 * upload returns goes into avatarUrl. confirm refuses until that URL and a non-blank nickname both
 * exist. It then posts them with the token, and on success it records the per-phone flag, opens
 * the home screen and finishes this activity.
 */
package com.zalmetix.wxchat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.ECache;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

//基本信息：首次登录时设置头像和昵称
public class UserBasicSettingFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    EditText nick_name;

    /**
     * URL of the uploaded avatar; null until the upload has finished.
     */
    private String avatarUrl;

    @Override
    protected View onCreateView() {
        // Inflated without a parent; ButterKnife.bind fills the @BindView fields, so title can be
        // used right after.
        View view = View.inflate(getActivity(), R.layout.fragment_user_basic_setting, null);
        ButterKnife.bind(this, view);
        title.setText("基本信息");
        return view;
    }

    @OnClick(R.id.avatar)
    public void changeAvatar() {
        // The same picker and crop as MySettingFragment.changeAvatar.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(300, 300)
                .hideBottomControls(true)
                .circleDimmedLayer(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request and any result that is not OK, such as a cancelled picker, is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
        // With crop enabled the cropped file is the one used, and maxSelectNum(1) makes the first
        // entry the only pick.
        String path = select.get(0).getCutPath();
        // The local crop shows right away, before the upload finishes, and bypasses Glide's disk
        // cache.
        Glide.with(getContext()).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(avatar);
        // Reset before the new upload so confirm refuses until this upload reports its URL; if it
        // never succeeds, confirm keeps asking for an avatar.
        avatarUrl = null;
        UploadUtils.upload(getContext(), path, new UploadUtils.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                avatarUrl = url;
            }
        });
    }

    /**
     * Sends avatar and nickname. On success the basic info counts as set for this phone (the flag
     * BaseFragment.toHome reads) and the home screen opens.
     */
    @OnClick(R.id.confirm)
    public void confirm() {
        // Trimmed, so a nickname of only spaces counts as empty.
        String nickname = nick_name.getText().toString().trim();
        // The avatar is checked before the nickname, so with both missing only the avatar prompt
        // shows.
        if (avatarUrl == null) {
            showMsg("请上传头像");
            return;
        }
        if (nickname.equals("")) {
            showMsg("请输入昵称");
            return;
        }
        // The shared parameter map is cleared so no key from an earlier request is sent along.
        paras.clear();
        paras.put("token", getToken());
        paras.put("avatarUrl", avatarUrl);
        paras.put("nickname", nickname);
        KK.Post(Repo.updateUserInfo, paras, new DefaultCallBack<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.isSucceed()) {
                    // The key is the phone followed by HasSetBasicInfo, so phone P gives
                    // "PHasSetBasicInfo"; the two-argument put stores it with no expiry.
                    ECache.get(getContext()).put(getPhone() + "HasSetBasicInfo", "1");
                    startActivity(new Intent(getContext(), HomeActivity.class));
                    // Finishing the activity keeps Back from returning to this setup screen.
                    getActivity().finish();
                } else {
                    // The server's failure message is shown and the user stays on the screen.
                    showMsg(response.failed());
                }
            }
        });
    }
}
