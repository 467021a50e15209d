package com.zalmetix.wxchat.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.model.view.QDWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

/**
 * A web page under a top bar with a title and a back button, and a progress bar while it loads.
 */
public class WebExplorerFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;
    @BindView(R.id.top_bar_ly)
    ConstraintLayout top_bar_ly;
    @BindView(R.id.diver)
    View diver;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    protected QDWebView mWebView;
    private String mTitle;
    private String mUrl;

    public WebExplorerFragment(String title, String url) {
        mTitle = title;
        mUrl = url;
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_web_explorer, null);
        ButterKnife.bind(this, view);
        title.setText(mTitle);
        mWebView = new QDWebView(getContext());
        mWebViewContainer.addWebView(mWebView, false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // QMUIWebView accepts only a QMUIWebViewClient.
        mWebView.setWebViewClient(new QMUIWebViewClient(false, true) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return OverrideUrlLoading(view, url);
            }
        });
        mWebView.loadUrl(mUrl);
        return view;
    }

    /**
     * Asked before the web view opens url; true keeps it from opening. Subclasses watch for their
     * own URLs here.
     */
    public boolean OverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Goes back in the page history first, and leaves the screen when there is none.
     */
    @Override
    public void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebViewContainer != null) {
            mWebViewContainer.destroy();
        }
    }
}
