/*
 * Hosts the home screen. onCreate inflates the layout and gets the main fragment and the home-page
 * entrance through ARouter. It also injects an optional debug function through DaggerMainComponent
 * and adds the fragment to the container. The debug function and the entrance receive lifecycle
 * callbacks in onCreate and onDestroy, and the app finishes only after two back presses within two
 * seconds.
 */
package com.tellenix.xingtiku.pages.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IHomePageEntrance;
import com.tellenix.contract.debug.IDebugFunction;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.xingtiku.R;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

@Route(path = "/app/home", name = "主页面",extras = 1)
public class MainActivity extends AppCompatActivity {


    /**
     * Set in onCreate from the ARouter lookup; it is null if nothing is registered at that path,
     * which addMainFragment rejects.
     */
    Fragment mainFragment;

    /**
     * Filled by inject() in onCreate; it is nullable, so each use is guarded.
     */
    @Inject
    @Nullable
    IDebugFunction debugFunction;
    private IHomePageEntrance homePageEntrance;


    private void addMainFragment(){
        // Fails fast with a message when the router found no fragment.
        if(mainFragment==null){
            throw new NullPointerException("没有找到路径/component/main_fragment 对应的fragment ");
        }
        // The tag check skips the add when a fragment with this tag is already in the manager, so
        // the container never gets a second copy. commitNow applies the add before onCreate
        // continues.
        if(getSupportFragmentManager().findFragmentByTag("main_fragment")==null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,mainFragment, "main_fragment")
                    .commitNow();
        }


    }

    @Override
    public void finish() {
        super.finish();
        /**
         * 退出Activity的时候就退出application
         */
        getApplication().onTerminate();
    }

    /**
     * Time of the last back press that showed the hint, where 0 means none yet. Because
     * currentTimeMillis is far above 2000, the first press always shows the hint.
     */
    long lastBackPressTime =0;
    @Override
    public void onBackPressed() {
        // Example: a press at time T shows the toast and stores T. A press at T+1500 finishes,
        // while one at T+2500 shows the toast again and stores the new time.
        if(System.currentTimeMillis()-lastBackPressTime>2000){
            ToastUtil.show(this,"再按一次,退出应用");
            lastBackPressTime = System.currentTimeMillis();
        }else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before addMainFragment, which adds into R.id.container.
        setContentView(R.layout.app_main_activity);
        mainFragment = (Fragment) ARouter.getInstance().build("/shell/main_fragment").navigation();
        // The application must return an AppComponent for this service name: any other type fails
        // the cast, and null is rejected by the builder.
        DaggerMainComponent.builder()
                .appComponent((AppComponent) getApplication().getSystemService(AppComponent.class.getName()))
                .build()
                .inject(this);
        if(debugFunction!=null){
            debugFunction.onHomePageCreate(this);
        }
        addMainFragment();
        // Validate.notNull throws NullPointerException when no IHomePageEntrance implementation is
        // routed, so onCreate stops before calling into it.
        homePageEntrance = ARouter.getInstance().navigation(IHomePageEntrance.class);
        Validate.notNull(homePageEntrance);
        homePageEntrance.onCreate(this);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(debugFunction!=null){
            debugFunction.onHomePageDestroy();
        }
        // Relies on homePageEntrance having been set in onCreate.
        homePageEntrance.onDestroy(this);
    }
}
