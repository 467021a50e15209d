/*
 * Fragment that inflates the fragment_yqhy layout and binds it with ButterKnife, adding no data
 * loading or handlers of its own.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;

public class YqhyFragment extends BaseFragment {
    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_yqhy, null);
        ButterKnife.bind(this, view);
        return view;
    }
}
