/*
 * Gives activities the same cached token and phone accessors as BaseFragment. toHome here always
 * opens HomeActivity and finishes, with no profile check.
 */
package com.zalmetix.wxchat.activity.base;

import android.content.Intent;

import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.utils.ECache;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentActivity extends QMUIFragmentActivity {
    public Map<String, String> paras = new HashMap<>();

    public String getToken() {
        return ECache.get(this).getAsString("token");
    }

    /**
     * Writes only the cache and leaves Content.token unchanged.
     */
    public void saveToken(String token) {
        ECache.get(this).put("token", token);
    }

    public String getPhone() {
        return ECache.get(this).getAsString("phone");
    }

    public void savePhone(String phone) {
        ECache.get(this).put("phone", phone);
    }

    public void toHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
