/*
 * Hosts the book-purchase screen: once routing has injected productId, it checks that value, turns
 * the status bar black and inflates the container layout. It then adds one BuyBookFragment for
 * that product.
 */
package com.tellenix.page.book.shop;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.contract.AppComponent;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

@Route(path = "/shop/book",
        name = "购买图书",
        extras = 3
)
public class BuyBookActivity extends TrackedActivity {

    @Autowired(name = "product_id", desc = "产品id", required = true)
    String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the null check below, because this call is what fills productId from the
        // intent.
        ARouter.getInstance().inject(this);
        // Validate.notNull throws NullPointerException, so a launch without product_id ends here.
        Validate.notNull(productId);
        // setStatusBarColor exists only from API 21, and it takes effect only once the translucent
        // flag is cleared and bar backgrounds are drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        AppComponent appComponent = (AppComponent) getApplication().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        setContentView(R.layout.buy_book_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment on its own, so adding
        // only when none is found keeps a second copy out of the container.
        if (fragmentManager.findFragmentByTag("book") == null) {
            BuyBookFragment fragment = BuyBookFragment.newInstance(productId);
            fragmentManager.beginTransaction()
                    .add(R.id.container, fragment, "book")
                    .commitNowAllowingStateLoss();
        }
    }
}
