/*
 * Empty subclass of JPush's JCommonService that adds no behavior.
 */
package com.garbemex.prepayment.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
