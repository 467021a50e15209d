package com.zalmetix.wxchat.push;

import cn.jpush.android.service.JCommonService;

/**
 * Adds nothing to JCommonService; the class only has to exist under this name.
 */
public class JPushService extends JCommonService {

}
