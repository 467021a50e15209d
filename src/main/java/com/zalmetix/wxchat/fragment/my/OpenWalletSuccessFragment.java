/*
 * Shows the result of real-name verification. It reads the current user's real name and
 * certificate code from Content.user and displays both partly masked with asterisks, and genXin
 * builds the run of asterisks that replaces the hidden characters.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;

public class OpenWalletSuccessFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_open_wallet_success, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    TextView code;

    private void setViewData() {
        title.setText("实名认证");
        String realName = Content.user.real_name;
        String realCode = Content.user.real_code;

        // Keeps only the last character: for a 3-character name, genXin(2) gives "**" and the
        // shown text is "**" followed by the final character.
        name.setText(genXin(realName.length() - 1) + realName.substring(realName.length() - 1));
        // Keeps the first and last characters: an 18-character code becomes its first character,
        // 16 asterisks and its last character.
        code.setText(realCode.substring(0,1) + genXin(realCode.length() - 2) + realCode.substring(realCode.length() -1));


    }

    /**
     * Returns len asterisks; a zero or negative len skips the loop and yields an empty string.
     */
    private String genXin(int len){
        StringBuffer sb = new StringBuffer();
        for(int i =0;i< len;i++) {
            sb.append("*");
        }
        return sb.toString();
    }

}
