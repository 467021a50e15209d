/*
 * Base for the app's fragments. It wraps the on-device cache for the token, phone and upload
 * token, routes to the home screen, profile pages or logout, and registers with EventBus any
 * subclass marked with BindEventBus. toHome either opens the home activity at once or first
 * fetches the user from the server. When that user has an avatar, it records a per-phone flag so
 * later calls skip the request. Shared state lives in the Content statics and in ECache.
 */
package com.zalmetix.wxchat.activity.base;

import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;
import butterknife.Optional;

import cn.jpush.android.api.JPushInterface;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.activity.MainActivity;
import com.zalmetix.wxchat.fragment.FriendHomePageFragment;
import com.zalmetix.wxchat.fragment.UserBasicSettingFragment;
import com.zalmetix.wxchat.fragment.chat.NotFriendHomPageFragment;
import com.zalmetix.wxchat.fragment.chat.SelfHomPageFragment;
import com.zalmetix.wxchat.model.Friend;
import com.zalmetix.wxchat.model.User;
import com.zalmetix.wxchat.net.DefaultCallBack;
import com.zalmetix.wxchat.net.KK;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.utils.ECache;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zhangke.websocket.WebSocketHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    /**
     * Reused request parameters; toHome clears the map before filling it, so earlier entries are
     * discarded.
     */
    public Map<String, String> paras = new HashMap<>();
    public void showMsg(String s) {
        Toast.makeText(getContext(),s,Toast.LENGTH_LONG).show();
    }

    public String getToken() {
        return ECache.get(getContext()).getAsString("token");
    }

    public void saveToken(String token) {
        ECache.get(getContext()).put("token", token);
        // Also copies the token into Content.token, which BaseFragmentActivity.saveToken does not
        // do.
        Content.token = token;
    }

    public String getPhone() {
        return ECache.get(getContext()).getAsString("phone");
    }

    public void savePhone(String phone) {
        ECache.get(getContext()).put("phone", phone);
    }

    public void saveUploadToken(String token) {
        ECache.get(getContext()).put("upload_token", token);
    }

    public void toHome() {
        // The key is the phone followed by "HasSetBasicInfo"; with no stored phone, string
        // concatenation makes it "nullHasSetBasicInfo".
        String isSet =ECache.get(getContext()).getAsString(getPhone()+"HasSetBasicInfo");
        if(isSet!=null){
            Intent intent1 = new Intent(getContext(), HomeActivity.class);
            startActivity(intent1);
            getActivity().finish();
        }else {
            paras.clear();
            String token=getToken();
            paras.put("token",token);
            String push_token= JPushInterface.getRegistrationID(getContext());
            paras.put("push_token",push_token);
            // On success the user goes into Content.user. An empty avatar URL opens basic settings
            // without setting the flag, so the next toHome asks the server again. A failed
            // response changes no screen here.
            KK.Post(Repo.getUserInfo, paras, new DefaultCallBack<User>(getContext()) {
                @Override
                public void onResponse(SimpleResponse<User, String> response) {
                    if (response.isSucceed()) {
                        Content.user = response.succeed();
                        if (StringUtils.isEmpty(Content.user.avatarUrl)) {
                            startFragment(new UserBasicSettingFragment());
                        } else {
                            ECache.get(getContext()).put(getPhone()+"HasSetBasicInfo","1");
                            Intent intent1 = new Intent(getContext(), HomeActivity.class);
                            startActivity(intent1);
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checks the annotation on the runtime subclass, and the same check in onStop keeps
        // register and unregister paired across start/stop cycles.
        if(getClass().isAnnotationPresent(BindEventBus.class)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getClass().isAnnotationPresent(BindEventBus.class)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void startF(QMUIFragment fragment) {
        startFragment(fragment);
    }

    /**
     * Optional lets fragments whose layouts lack a back view bind without error; the click pops
     * the fragment stack.
     */
    @Optional
    @OnClick(R.id.back)
    public void back() {
        popBackStack();
    }

    public void toHomePage(String chatId, int id) {
        // A chat id takes precedence over the numeric id. The local Friend table then decides
        // between the friend page and the stranger page, and 0 is passed as the id.
        if (chatId != null) {
            List<Friend> friends = Content.liteOrm.query(new QueryBuilder<Friend>(Friend.class).where("chat_id=?", chatId));
            if (friends.size() == 0) {
                startF(new NotFriendHomPageFragment(chatId, 0));
            } else {
                startF(new FriendHomePageFragment(friends.get(0).friend_id));
            }
        } else {
            // Without a chat id, the id is compared with Content.user.id to open the user's own
            // page, so Content.user must already be set.
            if (id == Content.user.id) {
                startF(new SelfHomPageFragment());
            } else {
                Friend friend = Content.liteOrm.queryById(id, Friend.class);
                if (friend != null) {
                    startF(new FriendHomePageFragment(id));
                } else {
                    startF(new NotFriendHomPageFragment(null, id));
                }
            }
        }
    }
    public void loginOut(){
        // Clears the push alias and tears down the socket, then stores an empty token, which
        // MainActivity.init treats as logged out. The cached phone is kept, so the
        // returning-account login appears next.
        JPushInterface.setAlias(getContext(),0, "");
        Content.WS.destroy();
        WebSocketHandler.destory(getContext());
        ECache.get(getContext()).put("token", "");
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
