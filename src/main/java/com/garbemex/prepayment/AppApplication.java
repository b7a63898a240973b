/*
 * Sets up the application process: on creation it stores itself in a static field, turns on debug
 * output for the app and for JPush, switches JPush data collection off when the stored
 * agree_protocol flag is false, then initialises JPush and clears the launcher badge. A static
 * block runs when the class loads, and so before onCreate. It registers the default header and
 * footer for every SmartRefreshLayout built afterwards.
 */
package com.garbemex.prepayment;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.garbemex.common.base.app.BaseApplication;
import com.garbemex.common.debug.DebugMode;
import com.garbemex.common.util.PreferenceUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class AppApplication extends BaseApplication {

    private static AppApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //调试开关
        DebugMode.setEnabled(true);
        //JPush SDK 调试开
        JPushInterface.setDebugMode(true);

        // The switch-off has to come before JPushInterface.init so that the SDK starts with
        // collection disabled; when the flag is true, setAuth is not called here.
        if (!PreferenceUtil.getBoolean(appContext,"agree_protocol")) {
            //未同意条款前需设置 setAuth 为 false 即不允许 SDK 采集信息
            JCollectionAuth.setAuth(this, false);
        }

        // 初始化极光推送服务
        JPushInterface.init(this);
        //清除桌面角标
        JPushInterface.setBadgeNumber(appContext, 0);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onUncaughtException(Context context, Thread thread, Throwable throwable) {

    }

    @Override
    protected void onInit() {

    }



    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                // The first colour is the header background and the second its accent colour.
                refreshLayout.setPrimaryColorsId(android.R.color.transparent, R.color.txt_main_color);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        // The layout kernel has no footer of its own, and without one load more never starts.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new com.scwang.smart.refresh.footer.ClassicsFooter(context));
    }
}
