/*
 * Builds the home screen: a three-tab segment over a ViewPager whose pages are the chat list,
 * contacts and "my" controllers. onCreateView loads the stored user, then builds the tabs and
 * pages, and only then starts the socket and background work. The pager adapter reuses one
 * controller per Pager value, kept in mPages, for the lifetime of the view. The fragment also
 * receives the scan result and the permission results that the chat-list page starts through it,
 * and unregisters the pages from EventBus when its view is destroyed.
 */
package com.zalmetix.wxchat.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.base.BaseFragment;
import com.zalmetix.wxchat.fragment.index.AddFriendFragment;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.utils.PermissionHelper;
import com.zalmetix.wxchat.websocket.SocketHelper;
import com.zalmetix.wxchat.work.WorkHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {


    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    /**
     * One controller per page, created in initPagers. The adapter's getCount is the size of this
     * map, which is 3.
     */
    private HashMap<Pager, HomeController> mPages;

    enum Pager {
        INDEX, CONTACTS, MY;

        /**
         * Any position besides 0–2 falls back to INDEX; for example, 1 gives CONTACTS and 7 gives
         * INDEX.
         */
        public static Pager getPagerFromPositon(int position) {
            switch (position) {
                case 0:
                    return INDEX;
                case 1:
                    return CONTACTS;
                case 2:
                    return MY;
            }
            return INDEX;
        }
    }


    @Override
    protected View onCreateView() {
        View root = View.inflate(getActivity(), R.layout.fragment_home, null);
        ButterKnife.bind(this, root);

        List<User> users = Content.liteOrm.query(User.class);
        // The first stored User becomes Content.user. With no stored user, Content.user keeps its
        // old value. This must run before initPagers, because the chat-list page reads
        // Content.user.id while it builds its rows.
        if (users.size() > 0) {
            Content.user = users.get(0);
        }

        // Tabs come first so that setupWithViewPager in initPagers links the pager to these three
        // tabs.
        initTabs();
        initPagers();
        // The socket and background work start only after every page is built and registered for
        // its events on attach.
        SocketHelper.start(getActivity(), getToken());
        WorkHelper.getInstance(getContext()).startWrok();
        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * 初始化分页
     */
    private void initTabs() {

        int normalColor = QMUIResHelper.getAttrColor(getContext(), R.attr.qmui_config_color_gray_6);
        int selectColor = QMUIResHelper.getAttrColor(getContext(), R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);
        QMUITabSegment.Tab msg = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.index_nor),
                ContextCompat.getDrawable(getContext(), R.mipmap.index_sel),
                "聊天", false);
        QMUITabSegment.Tab hy = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.hy_nor),
                ContextCompat.getDrawable(getContext(), R.mipmap.hy_sel),
                "联系人", false);
        QMUITabSegment.Tab profess = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.my_nor),
                ContextCompat.getDrawable(getContext(), R.mipmap.my_sel),
                "我的", false);
        mTabSegment.addTab(msg).addTab(hy)
                .addTab(profess);
    }


    /**
     * 初始化主页
     */
    private void initPagers() {
        // Gives each page a way to open fragments through this fragment.
        HomeController.HomeControlListener listener = new HomeController.HomeControlListener() {
            @Override
            public void startFragment(BaseFragment fragment) {
                HomeFragment.this.startFragment(fragment);
            }
        };

        mPages = new HashMap<>();
        // The chat-list page gets this fragment so that its camera-permission request and scan
        // activity report back here.
        HomeController homeIndexController = new HomeIndexController(getActivity(), this);
        homeIndexController.setHomeControlListener(listener);
        mPages.put(Pager.INDEX, homeIndexController);
        HomeController homeContactsController = new HomeContactsController(getActivity());
        homeContactsController.setHomeControlListener(listener);
        mPages.put(Pager.CONTACTS, homeContactsController);
        HomeController homeMyController = new HomeMyController(getActivity());
        homeMyController.setHomeControlListener(listener);
        mPages.put(Pager.MY, homeMyController);


        // The adapter reads mPages, so it may be set only after the map is filled; otherwise
        // getCount throws NullPointerException.
        mViewPager.setAdapter(mPagerAdapter);
        // Passing false keeps the tabs built in initTabs instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }


    /**
     * The field initializer runs at construction, but the adapter only touches mPages once it is
     * attached to the pager.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        private int mChildCount = 0;

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same controller instance is added back every time its page is instantiated, so a
            // page keeps its state across swipes.
            HomeController controller = mPages.get(Pager.getPagerFromPositon(position));
            container.addView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return controller;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The controller stays in mPages and can be added back later.
            container.removeView((View) object);
        }

        // While mChildCount is 0, every item is reported as POSITION_NONE, which makes ViewPager
        // rebuild its pages. After notifyDataSetChanged records the count, the default answer,
        // POSITION_UNCHANGED, applies.
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount == 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages go with this view (onCreateView makes new ones), so they stop taking events.
        for (HomeController controller : mPages.values()) {
            if (EventBus.getDefault().isRegistered(controller)) EventBus.getDefault().unregister(controller);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and null data are ignored.
        if (requestCode == HomeIndexController.REQUEST_CODE_SCAN) {
            // 二维码结果
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String userToken = data.getStringExtra("codedContent");
                    startFragment(new AddFriendFragment(userToken));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionHelper, which runs the success callback that the
        // chat-list page registered for the camera.
        PermissionHelper.getInstance(getContext()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
