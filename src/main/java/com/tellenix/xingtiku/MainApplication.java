/*
 * Application entry point. It initialises ARouter and builds the Dagger AppComponent. It then
 * attaches the old application, starts the push and live components with the configured debug
 * flag, and runs the optional debug hook. The component is handed to screens through
 * getSystemService, and onTerminate ends the process.
 */
package com.tellenix.xingtiku;

import android.app.Application;
import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.AppModule;
import com.tellenix.contract.DaggerAppComponent;
import com.tellenix.contract.IBokeccLiveComponent;
import com.tellenix.contract.IPushComponent;
import com.tellenix.contract.debug.IDebugFunction;

/**
 * 应用入口：初始化路由、组装AppComponent，再交给老的application完成各模块的初始化，最后注册推送、初始化直播组件
 */
public class MainApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: every navigation(...) call below looks up its service through ARouter.
        ARouter.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // The old application is attached before the push and live components start.
        appComponent.getOldApplication().attach(this);
        ARouter.getInstance().navigation(IPushComponent.class).onCreated(this, appComponent.getAppStaticConfig().isDebug());
        ARouter.getInstance().navigation(IBokeccLiveComponent.class).initComponent(appComponent.getAppStaticConfig().isDebug());
        IDebugFunction debugFunction = appComponent.getDebugFunction();
        // The debug function can be null, and the hook runs only when one is provided.
        if (debugFunction != null) {
            debugFunction.onApplicationCreate(this);
        }
    }

    /**
     * 各界面通过 getSystemService(AppComponent.class.getName()) 取得AppComponent
     */
    @Override
    public Object getSystemService(String name) {
        // Returns the component for its class name; any other name falls through to the normal
        // system services.
        if (AppComponent.class.getName().equals(name)) {
            return appComponent;
        }
        return super.getSystemService(name);
    }

    /**
     * 主页面退出和崩溃处理都调用这里来退出应用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Kills this process right after the framework callback, so nothing keeps running after
        // exit.
        Process.killProcess(Process.myPid());
    }
}
