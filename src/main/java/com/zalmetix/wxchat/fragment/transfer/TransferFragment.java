/*
 * Lets the user send a money transfer to one friend: the view shows the friend's avatar and
 * nickname, an amount field and an optional note. add_mark fills the mark field through a text
 * dialog. confirm checks the amount, then sends it with mark, the friend's id and the token in the
 * inherited paras map. On success it opens YopWebFragment with the url the server returns. The
 * friend passed to the constructor must not be null, because initViewData reads it as soon as the
 * view is created.
 */
package com.zalmetix.wxchat.fragment.transfer;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.yop.YopWebFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.Room;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class TransferFragment extends BaseFragment {

    private Friend friend;

    private Room room;

    /**
     * Sent as-is with every transfer; it stays empty unless the note dialog was confirmed with
     * non-empty text, and once set the dialog cannot put it back to empty.
     */
    private String mark = "";

    private int originalMode;

    @BindView(R.id.avatar)
    QMUIRadiusImageView avatar;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.yu_e)
    TextView yu_e;
    @BindView(R.id.yu_e_bu_zu)
    TextView yu_e_bu_zu;


    public TransferFragment(Friend friend, Room room) {
        this.friend = friend;
        this.room = room;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_transfer, null);
        // Binding must come before initViewData, since that method writes to the bound views.
        ButterKnife.bind(this, view);
        initViewData();
        return view;
    }

    private void initViewData() {
        title.setText("转账");
        // Both balance views start hidden, and nothing in this class shows them again.
        yu_e_bu_zu.setVisibility(View.GONE);
        yu_e.setVisibility(View.GONE);

        // The placeholder image is shown while the avatar loads.
        Glide.with(getActivity()).load(friend.avatarUrl).placeholder(R.mipmap.mrtx)
                .into(avatar);
        nick_name.setText(friend.nickname);
    }

    @Override
    @OnClick(R.id.back)
    public void back() {
        popBackStack();
    }

    @OnClick(R.id.add_mark)
    public void add_mark() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setTitle("备注")
                .setPlaceholder("添加备注")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // This is read only when the OK button is pressed. OK with an empty field
                        // keeps the dialog open and shows a toast, and Cancel leaves any earlier
                        // mark unchanged.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            mark = text.toString();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "请添加备注", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @OnTextChanged(value = R.id.money)
    public void onMoneyChange(CharSequence s) {

    }


    @OnClick(R.id.confirm)
    public void confirm() {
        // An empty field, text that is no number (a lone ".") and amounts of zero or less are
        // ignored without a message. The limit is inclusive, so 10000 passes and 10000.01 is
        // rejected.
        if (money.getText().length() <= 0) return;
        float amount;
        try {
            amount = Float.parseFloat(money.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (amount <= 0) return;
        if (amount > 10000.0f) {
            showMsg("单笔最大转账金额10000元");
            return;
        }

        // paras is an inherited map reused between requests, so it is cleared first to keep stale
        // keys from an earlier call out of this one.
        paras.clear();
        paras.put("token", getToken());
        paras.put("to_id", "" + friend.friend_id);
        // The float is sent in its string form, e.g. 12.5 becomes "12.5" and 100 becomes "100.0".
        paras.put("money", "" + amount);
        paras.put("mark", mark);
        KK.Post(Repo.createTransfer, paras,
                new DefaultCallBack<Map<String, String>>(getActivity()) {
                    @Override
                    public void onResponse(SimpleResponse<Map<String, String>, String> response) {
                        if (response.isSucceed()) {
                            // The success body is read as a string map, and only its "url" entry
                            // is used.
                            String url = response.succeed().get("url");
                            startFragmentAndDestroyCurrent(new YopWebFragment(YopWebFragment.Transfer, "转账", url));
                        } else {
                            // Any unsuccessful response, whatever its cause, shows this same
                            // message about the recipient's real-name verification.
                            showMsg("对方未完成实名认证，无法进行交易");
                        }
                    }
                });
    }


    @OnClick(R.id.yu_e_bu_zu)
    public void yu_e_bu_zu() {

    }
}
