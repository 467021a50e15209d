/*
 * Shows and edits the signed-in user's profile, which lives in the shared Content.user object.
 * setViewData copies that object into the bound views. Most tap handlers change a field, set
 * is_need_upload to 1 and save the user through Content.liteOrm, while the nickname, mark and
 * hobby rows open a MySettingTxtFragment instead. Text edits come back as a sticky ChangeEvent,
 * which onChange consumes to refresh the views and pass on a HomeMyController.UserChangeEvent. The
 * region picker reads its data from the province.json asset, and the avatar is replaced through
 * PictureSelector, onActivityResult and UploadUtils.
 */
package com.zalmetix.wxchat.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.activity.base.BindEventBus;
import com.zalmetix.wxchat.fragment.home.HomeMyController;
import com.zalmetix.wxchat.fragment.index.MyEwmFragment;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.model.view.City;
import com.zalmetix.wxchat.model.view.Province;
import com.zalmetix.wxchat.utils.UploadUtils;
import com.zalmetix.wxchat.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MySettingFragment extends BaseFragment {
    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;

    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.diqu)
    TextView diqu;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.hob)
    TextView hob;

    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;

    @BindView(R.id.title)
    TextView title;
    /**
     * Rebuilt on each tap of the region row, so no picker state carries over from one opening to
     * the next.
     */
    private OptionsPickerBuilder pvOptions;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_my_setting, null);
        // Binding has to come first, because setViewData and initData write into the bound views
        // and the picker lists.
        ButterKnife.bind(this, root);
        setViewData();
        initData();
        return root;
    }

    /**
     * Kept index-aligned with citys: citys.get(i) holds the cities of provinces.get(i), which is
     * the shape the picker needs for two linked columns.
     */
    private List<Province> provinces = new ArrayList<>();
    private List<List<City>> citys = new ArrayList<>();

    private void initData() {
        // Replaces the initial empty list with the parsed province array, and each province's city
        // list is then appended to citys in the same order.
        provinces = JSON.parseArray(Utils.getAssetsFile("province.json", getContext()), Province.class);
        for (Province province : provinces) {
            citys.add(province.city);
        }
    }

    private void setViewData() {
        User user = Content.user;
        title.setText("个人设置");

        // A value without an http prefix is a local file, such as the crop path stored in
        // onActivityResult, and it is loaded with disk caching off. A remote URL shows the mrtx
        // placeholder while it loads.
        if (!user.avatarUrl.startsWith("http")) {
            Glide.with(getContext()).load(user.avatarUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(avatar);
        } else {
            Glide.with(getContext()).load(user.avatarUrl).placeholder(R.mipmap.mrtx).into(avatar);
        }
        code.setText("友咖号：" + user.chat_id);
        nick_name.setText("" + user.nickname);
        phone.setText(user.phone);
        // A null province or city becomes empty, so the label never reads "null". For example,
        // province set and city null shows the province alone.
        String province = user.province == null ? "" : user.province;
        String city = user.city == null ? "" : user.city;
        diqu.setText(province + city);
        // A null mark or hobby shows a placeholder text rather than an empty line.
        String markTxt = user.user_mark == null ? "未设置" : user.user_mark;
        mark.setText(markTxt);

        String hobbyTxt = user.user_hobby == null ? "未设置" : user.user_hobby;
        hob.setText(hobbyTxt);
        // A sex of 0 checks radio0 and any other value checks radio1. This programmatic check
        // reaches onSelect, but it is dropped there because the button is not pressed.
        if (user.sex == 0) {
            radio0.setChecked(true);
        } else {
            radio1.setChecked(true);
        }
    }

    @OnClick(R.id.ly_hob)
    public void ly_hob() {
        startFragment(new MySettingTxtFragment(MySettingTxtFragment.Hob));
    }

    @OnClick(R.id.ly_mark)
    public void ly_mark() {
        startFragment(new MySettingTxtFragment(MySettingTxtFragment.Mark));
    }

    @OnClick(R.id.ly_diqu)
    public void ly_diqu() {
        // options1 indexes provinces and options2 indexes that province's city list. For example,
        // a selection of (2, 0) stores provinces[2].name and the first city of citys[2].
        pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String provinceName = provinces.get(options1).name;
                String cityName = citys.get(options1).get(options2).name;
                diqu.setText(provinceName + cityName);
                Content.user.province = provinceName;
                Content.user.city = cityName;
                // The change is flagged for upload before the user row is saved locally.
                Content.user.is_need_upload = 1;
                Content.liteOrm.save(Content.user);
            }
        });
        OptionsPickerView view = pvOptions.setTitleText("").setContentTextSize(20)
                .setDividerColor(Color.TRANSPARENT)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCyclic(false, false, false)
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitColor(Color.parseColor("#3399FE"))
                .setTextColorCenter(Color.parseColor("#3399FE"))
                .isRestoreItem(true)
                .isCenterLabel(false)//是否只显示中间的label  默认为true
                .setOutSideColor(Color.TRANSPARENT)
                .build();

        // Passing two lists gives two linked wheels, so the city wheel follows the province wheel.
        view.setPicker(provinces, citys);
        view.show();

    }

    @OnClick(R.id.ly_my_ewm)
    public void ly_my_ewm() {
        startFragment(new MyEwmFragment());
    }

    @OnClick(R.id.ly_nick_name)
    public void ly_nick_name() {
        startFragment(new MySettingTxtFragment(MySettingTxtFragment.Nickname));
    }


    @OnCheckedChanged({R.id.radio0, R.id.radio1})
    public void onSelect(CompoundButton button, boolean checked) {
        // Only a real touch counts, so the setChecked calls in setViewData do not save anything.
        if (!button.isPressed()) {
            return;
        }
        // Switching fires once for the newly checked button and once for the unchecked one. Only
        // the checked event saves, so each switch causes one save.
        if (button.getId() == R.id.radio0) {
            if (checked) {
                Content.user.sex = 0;
                Content.user.is_need_upload = 1;
                Content.liteOrm.save(Content.user);
            }
        } else {
            if (checked) {
                Content.user.sex = 1;
                Content.user.is_need_upload = 1;
                Content.liteOrm.save(Content.user);

            }
        }
    }

    @OnClick(R.id.avatar)
    public void changeAvatar() {
        // The request code must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(300, 300)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Single selection mode means the result list holds one item. getCutPath returns the
            // cropped file because cropping is enabled in changeAvatar.
            List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
            String path = select.get(0).getCutPath();
            // The local path is saved and shown at once without the upload flag. The upload
            // callback later replaces it with the returned fullPath and flags the user for upload.
            Content.user.avatarUrl = path;
            Content.liteOrm.save(Content.user);
            Glide.with(getContext()).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(avatar);
            UploadUtils.upload(getContext(), path, new UploadUtils.OnUploadListener() {
                @Override
                public void onSuccess(String fullPath) {
                    Content.user.avatarUrl = fullPath;
                    Content.user.is_need_upload = 1;
                    Content.liteOrm.save(Content.user);
                }
            });
            // Posted right after the upload starts, not when it finishes.
            EventBus.getDefault().postSticky(new HomeMyController.UserChangeEvent());
        }
    }

    /**
     * Posted as a sticky event by MySettingTxtFragment.confirm after a text field has been saved.
     */
    public static class ChangeEvent {

    }

    /**
     * Because the event is sticky, a subscriber that registers after the post still receives it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChange(ChangeEvent event) {
        setViewData();
        // Removing the event stops a later registration from running the same refresh again.
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().postSticky(new HomeMyController.UserChangeEvent());
    }

}
