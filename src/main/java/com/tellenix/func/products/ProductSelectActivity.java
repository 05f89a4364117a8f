/*
 * Lets the user pick a subject (product) from a grid. loadProducts fetches categories for a
 * product type and flattens them off the main thread into one list of category headers, each
 * followed by its products, with a hot category prepended; the list is shown in a three-column
 * grid. A tap calls changeProduct, which switches through AppProductManager and then finishes. An
 * optional URI passed to start has two uses: its productType query value picks a product to offer
 * in a dialog, and finish opens the URI through the page navigator when that product is current.
 * onCreate must resolve appComponent and appStaticConfig before loadProducts or finish use them.
 */
package com.tellenix.func.products;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.bean.ProductCategory;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.global.AppProduct;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.ChangeProductTask;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.net.api.TkApkService;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.ProductCategoryAdapter;
import com.tellenix.ui.callback.ItemActionCallback;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 科目选择类
 */
@Route(
        path = "/others/product_selection",
        name = "科目选择",
        extras = 1
)
public class ProductSelectActivity extends TrackedActivity implements ProductChangeListener {
    private static final String TAG = "ProductSelectActivity";
    /**
     * Intent extra key under which start stores the URI to open after a product is chosen; the
     * stored value may be null.
     */
    private static final String EXTRA_AFTER_SELECTED_DATA = "afterSelectedIntentData";
    @BindView(R.id.changingfaces_news)
    ChangingFaces2 mChangingFaces2;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private View headerView;
    /**
     * Never intercepts clicks; every product click goes to changeProduct with that product's type
     * and sample name.
     */
    private final ProductCategoryAdapter productAdapter = new ProductCategoryAdapter(new ItemActionCallback<ProductCategory.ProductBean>() {
        @Override
        public boolean shouldIntercept(ProductCategory.ProductBean productBean, int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public void onItemClick(ProductCategory.ProductBean item, int groupPosition, int childPosition) {
            changeProduct(item.getProductType(), item.getSampleName());
        }
    });
    /**
     * Null when the screen was started without a URI; replaced by onNewIntent.
     */
    @Nullable
    private Uri uri;
    private AppComponent appComponent;
    private IAppStaticConfig appStaticConfig;

    private void loadProducts() {

        mChangingFaces2.showLoadingView();
        // Collects every product flagged hot while the stream runs; it is shown first only if it
        // ends up non-empty.
        ProductCategory hotCategory = new ProductCategory("热门科目");
        // 同时装着科目分类和科目
        List products = new ArrayList<>();

        // Without a URI, or without its productType parameter, no product is offered for
        // switching.
        String targetType = uri != null ? uri.getQueryParameter("productType") : null;
        // Written from the stream callbacks; each matching product overwrites it, so the last
        // match in list order wins.
        AtomicReference<ProductCategory.ProductBean> reference = new AtomicReference<>();
        final TkApkService service = ServiceFactory.createDownloadService();
        String debugProductType = "ESCOLLECTION";

        // Debug builds always request the ESCOLLECTION list instead of the default product type.
        String productType = appStaticConfig.isDebug() ? debugProductType : AppProductManager
                .getDefaultProductType();
        // The request runs on the io scheduler, and the two concatMaps keep server order, adding
        // each category to products just before its own products. Example: A[a1,a2] and B[b1] with
        // a2 hot give A, a1, a2, B, b1, and after completion hot, a2, A, a1, a2, B, b1.
        Subscription subscription = service.getProductList(productType)
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<List<ProductCategory>, Observable<ProductCategory>>() {
                    @Override
                    public Observable<ProductCategory> call(List<ProductCategory> productCategories) {
                        return Observable.from(productCategories);
                    }
                })
                .concatMap(new Func1<ProductCategory, Observable<ProductCategory.ProductBean>>() {
                    @Override
                    public Observable<ProductCategory.ProductBean> call(ProductCategory productCategory) {
                        products.add(productCategory);
                        return Observable.from(productCategory.getProducts());
                    }
                })
                .doOnNext(new Action1<ProductCategory.ProductBean>() {
                    @Override
                    public void call(ProductCategory.ProductBean productBean) {
                        products.add(productBean);
                        if (productBean.isIsHot()) {
                            hotCategory.getProducts().add(productBean);
                        }
                    }
                })
                .doOnNext(new Action1<ProductCategory.ProductBean>() {
                    @Override
                    public void call(ProductCategory.ProductBean productBean) {
                        if (StringUtils.isNotEmpty(targetType) && StringUtils.equals(productBean.getProductType(), targetType)) {
                            reference.set(productBean);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (!hotCategory.getProducts().isEmpty()) {
                            products.addAll(0, hotCategory.getProducts());
                            products.add(0, hotCategory);
                        }
                    }
                })
                .subscribe(new CancelableSubscriber<ProductCategory.ProductBean>() {
                    // Items are gathered by the side effects above, so nothing is done per item
                    // here.
                    @Override
                    public void onNext(ProductCategory.ProductBean productBean) {

                    }

                    @Override
                    public void onCompleted() {
                        mChangingFaces2.showContentView();
                        productAdapter.setNewData(products);

                        if (AppProductManager.isEscollection() || appStaticConfig
                                .isDebug()) {
                            // Headers are removed first so that reloads from the error view or
                            // onNewIntent leave the search header in place only once.
                            productAdapter.removeAllHeaderView();
                            productAdapter.addHeaderView(headerView);
                        }


                        // If the URI named a product present in the list, a non-cancelable dialog
                        // offers to switch to it, with $name in the message replaced by the sample
                        // name.
                        if (reference.get() != null) {
                            new AlertDialog.Builder(ProductSelectActivity.this)
                                    .setCancelable(false)
                                    .setMessage("是否切换到$name".replace("$name", reference.get()
                                            .getSampleName()))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            changeProduct(reference.get().getProductType(),
                                                    reference.get().getSampleName());
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mChangingFaces2.showNetErrorView();
                    }
                });
        getOnDestoryCencelHelper().add(subscription);
    }

    public static void start(Context context, @Nullable Uri uri) {
        Intent intent = new Intent(context, ProductSelectActivity.class);
        intent.putExtra(EXTRA_AFTER_SELECTED_DATA, uri);
        context.startActivity(intent);
    }


    @Override
    public final void changeProduct(String selectProductType, String sampleName) {
        AppProductManager appProductService = AppProductManager.getInstance();

        // TextUtils.equals treats two nulls as equal; choosing the current product just finishes
        // without switching.
        if (!TextUtils.equals(selectProductType, appProductService.getCurrentAppProduct2()
                .getProductType())) {
            AppProduct appProduct = new AppProduct(mActivity, selectProductType, sampleName);
            // On success the screen finishes; on failure the adapter is notified to redraw the
            // grid and the screen stays open.
            appProductService.switchProduct(mActivity, appProduct, new ChangeProductTask
                    .ChangeProductCallback() {
                @Override
                public void onSwitchSuccess() {
                    finish();
                }

                @Override
                public void onSwitchFailed() {
                    productAdapter.notifyDataSetChanged();
                }
            });
        } else {
            finish();
        }


    }

    @Override
    public void finish() {
        super.finish();


        // After the screen is closed, a pending URI is opened only if it names no product or names
        // the current one, so a link that names a different subject is not opened.
        if (uri != null) {
            String productType = uri.getQueryParameter("productType");
            if (StringUtils.isEmpty(productType) || StringUtils.equals(productType, AppProductManager.getCurrentProduct().getProductType())) {
                appComponent.getPageNavigator().start(this, uri.toString());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While resources still need downloading, back is blocked by a non-cancelable prompt whose
        // OK only dismisses it; otherwise finish runs, which may open the URI.
        if (AppProductManager.getInstance(this.getApplicationContext()).needsResourceDownload()) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("请选择您的考试科目")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Validate.notNull(this.getApplicationContext());
        // Resolved before any view work because loadProducts reads appStaticConfig and finish
        // reads appComponent; Validate.notNull throws if either is missing.
        appComponent = ((AppComponent) this.getApplicationContext().getSystemService(AppComponent.class.getName()));
        Validate.notNull(appComponent, "全局的dagger appComponent,这个不能为空");
        appStaticConfig = appComponent.getAppStaticConfig();
        Validate.notNull(appStaticConfig);


        setContentView(R.layout.activity_product_select);
        ButterKnife.bind(this);
        uri = getIntent().getParcelableExtra(EXTRA_AFTER_SELECTED_DATA);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back icon routes through onBackPressed, so it is subject to the
                // same download check.
                onBackPressed();
            }
        });
        mChangingFaces2.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                loadProducts();
            }
        });

        // The search header is inflated once and reused on each load; tapping it opens
        // SearchProductDialog.
        headerView = View.inflate(mActivity, R.layout.view_product_search, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchProductDialog.show(getSupportFragmentManager());
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        productAdapter.bindToRecyclerView(mRecyclerView);

        loadProducts();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch replaces the pending URI and reloads, so its productType can be offered
        // again.
        uri = intent.getParcelableExtra(EXTRA_AFTER_SELECTED_DATA);
        loadProducts();
    }
}
