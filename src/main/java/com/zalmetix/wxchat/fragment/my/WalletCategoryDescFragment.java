/*
 * Shows a static wallet description layout. onCreateView inflates and binds it, and setViewData is
 * empty, so nothing is filled in from code.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;

public class WalletCategoryDescFragment extends BaseFragment {

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_wallet_category_desc, null);
        ButterKnife.bind(this,view);
        setViewData();
        return view;
    }

    private void setViewData() {
    }



}
