package com.zalmetix.wxchat.fragment;

/**
 * The user agreement page, opened from the login and register screens.
 */
public class UserProtocolFragment extends WebExplorerFragment {

    public UserProtocolFragment(String title, String url) {
        super(title, url);
    }
}
