/*
 * Empty subclass that exposes JPush's JCommonService as this app's service.
 */
package com.cytetec.waimaishangjia.push.jiguang;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
