/*
 * Shows a fixed about screen: onCreateView inflates the layout, binds the views, then sets a fixed
 * title and the version name that Utils.getVersionName returns for this context.
 */
package com.zalmetix.wxchat.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.utils.Utils;

/**
 * 关于我们
 */
public class AboutFragment extends BaseFragment {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_about, null);
        ButterKnife.bind(this, root);
        // This call must come after bind, because title and version stay null until bind assigns
        // them.
        setViewData();
        return root;
    }

    private void setViewData() {
        title.setText("关于友咖");
        version.setText(Utils.getVersionName(getContext()));
    }
    
    
}
