package com.tellenix.shell;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.xinghengedu.shell1.R;

import org.apache.commons.lang3.Validate;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;

public class HomeToolbar extends Toolbar {
    private final AppComponent component;
    private final SubscriptionList subscriptionList = new SubscriptionList();


    public HomeToolbar(Context context) {
        this(context, null);
    }

    public HomeToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        component = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(component);
        init();
    }

    private void init() {
        inflateMenu(R.menu.sh_login);
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                component.getPageNavigator().start_login(getContext());
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscriptionList.add(component.getAppInfoBridge().observeProductChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IProductInfoManager.IProductInfo>() {
            @Override
            public void call(IProductInfoManager.IProductInfo productInfo) {
                onShowProductName(productInfo.getProductName());
            }
        }));

        subscriptionList.add(component.getAppInfoBridge().observeUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IUserInfoManager.IUserInfo>() {
            @Override
            public void call(IUserInfoManager.IUserInfo userInfo) {
                onShowLoginButton(!userInfo.hasLogin());
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptionList.clear();
    }

    public void onShowLoginButton(boolean isShow) {
        MenuItem menuItem = getMenu().findItem(R.id.action_login);
        if (menuItem != null) {
            menuItem.setVisible(isShow);
            menuItem.setEnabled(isShow);
        }
    }

    public void onShowProductName(String productName) {
        if (component.getAppStaticConfig().enableProductSelected()) {
            setTitle("切换科目");
            setSubtitle(productName);
            for (int i = 0; i < getChildCount(); i++) {
                //取出title
                View v = getChildAt(i);
                if (v instanceof TextView) {
                    TextView title = (TextView) v;
                    if (TextUtils.equals(title.getText(),"切换科目")){
                        title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sh_ic_triangle,0);
                    }
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            component.getPageNavigator().startProductChange(getContext());
                        }
                    });
                }
            }
        } else {
            setTitle(productName);
            setSubtitle(null);
        }
    }
}
