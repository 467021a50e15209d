/*
 * A chat input bar. It inflates its layout into itself, binds child views with ButterKnife and
 * attaches an emoji popup to the text field. The host must call setData before the buttons are
 * used, because the click handlers read the fragment, friend and room it stores. Taps send text
 * over the socket, pick or shoot images with results delivered to the host fragment, open the
 * voice panel or emoji popup, and open transfer, red packet or card screens; users without a
 * wallet are sent to the wallet-opening screen instead of the transfer and red packet screens.
 */
package com.zalmetix.wxchat.views;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.chat.MpFragment;
import com.zalmetix.wxchat.fragment.my.OpenWalletFragment;
import com.zalmetix.wxchat.fragment.packet.RoomRedPacketFragment;
import com.zalmetix.wxchat.fragment.packet.SingleRedPacketFragment;
import com.zalmetix.wxchat.fragment.transfer.TransferFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.utils.AudioRecoderUtils;
import com.zalmetix.wxchat.utils.PermissionHelper;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

public class ChatInputView extends QMUIWindowInsetLayout {
    public static final  int OPEN_CAMARA=3169;

    @BindView(R.id.chat_input_root)
    LinearLayout chat_input_root;

    @BindView(R.id.text_msg)
    EmojiEditText text_msg;

    @BindView(R.id.yy_ly)
    ChatYYInputView yy_ly;
    
    @BindView(R.id.zz)
    ImageView zz;


    /**
     * Host fragment, null until setData; it is used for permission requests, picker results and,
     * in zz, as a BaseFragment.
     */
    Fragment fragment;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated into this before binding: ButterKnife looks up the ids among
        // this view's children, and init needs the bound views.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this);
        //初始化butterknife
        ButterKnife.bind(this);


        init();

    }
    public final int ImageSelect_Request =1003;

    private EmojiPopup emojiPopup;

    private void init() {
        emojiPopup=  EmojiPopup.Builder.fromRootView(chat_input_root).build(text_msg);


    }

    /**
     * These are static, so every ChatInputView and any other class sees the same chat target; each
     * setData call overwrites them.
     */
    public static Friend friend;
    public static Room  room;
    public void setData(Fragment fragment,Friend chatF,Room chatR){
        this.fragment=fragment;
        this.room=chatR;
        this.friend=chatF;
        // Group chats hide the transfer button.
        if (room!=null){
            zz.setVisibility(GONE);
            this.postInvalidate();
        }
    }

    @OnClick(R.id.text_msg)
    public void onClickTextMsgEditer() {

        yy_ly.setVisibility(GONE);
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
    }

    @OnClick(R.id.send)
    public void sendMsg() {
        String msg = text_msg.getText().toString();
        // The field is cleared before the empty check, and only zero length is rejected, so text
        // made only of spaces is still sent.
        text_msg.setText("");

        if (msg.length() == 0) {
            return;
        }

        SocketHelper.sendTextMsg(friend, room, msg);
    }

    @OnClick(R.id.tp)
    public void tp() {
        //选择图片
        PermissionHelper.getInstance(getContext()).requestFragment(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.OnSuccessListener() {
            @Override
            public void onSuccess() {
                // forResult delivers the selection to the host fragment's onActivityResult under
                // CHOOSE_REQUEST; pz uses the same code, so one handler serves both gallery and
                // camera.
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(3)// 最大图片选择数量 int
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .compress(true)
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });

    }

    //拍照
    @OnClick(R.id.pz)
    public void pz() {
        PermissionHelper.getInstance(getContext()).requestFragment(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.OnSuccessListener() {
            @Override
            public void onSuccess() {
                PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

    }

    @OnClick(R.id.zz)
    public void zz(){
        // The casts require this view to sit in a HomeActivity and, once the wallet is open, the
        // host fragment to be a BaseFragment.
        if (!Content.isOpenWallet()){
            ((HomeActivity)getContext()).startFragmentAndDestroyCurrent(new OpenWalletFragment(),false);
        }else {
            //开通了钱包
            ((BaseFragment)fragment).startF(new TransferFragment(friend,room));
        }
    }

    @OnClick(R.id.btn_voice)
    public void btn_voice() {
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }

        // The keyboard and the emoji popup are both closed so the voice panel shows alone.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(text_msg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        yy_ly.setData(fragment);
        AudioRecoderUtils.getInstance(getContext()).show(yy_ly);
    }

    @OnClick(R.id.bq)
    public void bq() {

        // The voice panel is hidden first; the emoji popup then switches between shown and hidden.
        if (yy_ly.getVisibility() == VISIBLE) {
            yy_ly.setVisibility(GONE);
        }
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            emojiPopup.toggle();
        }
    }

    //打开红包
    @OnClick(R.id.hb)
    public void hb() {


        if (!Content.isOpenWallet()){
            ((HomeActivity) getContext()).startFragmentAndDestroyCurrent(new OpenWalletFragment(), false);
        }else {
            //开通了钱包
            if (friend != null) {
                ((HomeActivity) getContext()).startFragment(new SingleRedPacketFragment(friend));
            } else if (room != null) {
                ((HomeActivity) getContext()).startFragment(new RoomRedPacketFragment(room));
            }
        }


    }

    @OnClick(R.id.mp)
    public void mp() {
        ((HomeActivity) getContext()).startFragment(new MpFragment(friend, room));

    }


}
