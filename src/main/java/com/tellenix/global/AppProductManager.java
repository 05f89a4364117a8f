/*
 * Keeps the process-wide record of which product is active and persists it in a private
 * SharedPreferences file. At construction the saved type is read; the default type is rebuilt from
 * static config, while any other is parsed from the JSON stored under that type's own key.
 * setCurrentProduct saves both the type pointer and the product JSON, clears the database helpers,
 * then posts onProductChange to listeners on the main handler. switchProduct hands a different
 * product to ChangeProductTask, and notifyBeforeProductChange posts the matching before-change
 * callback. Static helpers answer questions about the default product and the bundled resource
 * zip.
 */
package com.tellenix.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.tellenix.db.AppDatabaseHelper;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.util.AppExecutors;
import com.tellenix.net.ChangeProductTask;
import com.tellenix.util.ApkUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.video.db.VideoDbOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * ApkProduct需要保存的是正在使用中的产品
 */
public class AppProductManager {
    public static final String ESCOLLECTION_PRODUCT_TYPE = "ESCOLLECTION";
    private static final String TAG = "AppProductManager";
    /**
     * Holds only the active product's type; each product's JSON sits in the same file under its
     * type as key.
     */
    private static final String PREF_KEY_CURRENT_PRODUCT = "currentAppProduct";
    /**
     * Only the application context is kept in the instance, taken in the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppProductManager instance;

    private final Context context;
    /**
     * Listeners may be added or removed from other threads while the main thread walks the list;
     * the loops re-read size() each pass instead of holding the list's lock across the whole walk.
     */
    private final List<ProductChangeListener> listeners = Collections.synchronizedList(new ArrayList<ProductChangeListener>());
    /**
     * Volatile so a product assigned in setCurrentProduct on one thread is seen by reads on other
     * threads, including the posted listener runnables.
     */
    private volatile AppProduct currentProduct;

    private AppProductManager(Context context) {
        // Validate.notNull throws NullPointerException for a null context.
        Validate.notNull(context);

        this.context = context.getApplicationContext();
        // With nothing saved yet, the default type is used and the default product is built.
        String productType = getPrefs().getString(PREF_KEY_CURRENT_PRODUCT, AppProductManager.getDefaultProductType());

        if (TextUtils.equals(productType, AppProductManager.getDefaultProductType())) {
            // The default product is always rebuilt from static config rather than read from
            // prefs.
            currentProduct = createDefaultProduct(context);
        } else {
            // Left null when nothing parsable is stored under that type.
            currentProduct = loadProductFromPrefs(productType);
        }
    }

    /**
     * 由于context等参数传递，建议在各业务层获取AppProductManager
     *
     * @return manager
     */
    @Deprecated
    public static AppProductManager getInstance() {
        return getInstance(AppComponent.getInstance().getContext());
    }

    public static AppProductManager getInstance(Context context) {
        // Double-checked locking; the context matters only on the first call and later arguments
        // are ignored.
        if (instance == null) {
            synchronized (AppProductManager.class) {
                if (instance == null) {
                    instance = new AppProductManager(context);
                }
            }
        }
        return instance;
    }

    public static String getPrefix(String productType) {
        // Default type gives ""; "MATH" gives "MATH_", matching the prefixes AppProduct uses for
        // its database names.
        return TextUtils.equals(AppProductManager.getDefaultProductType(), productType) ? "" : productType + "_";
    }

    public static AppProduct getCurrentProduct() {
        // Goes through the deprecated no-argument getInstance, so it relies on AppComponent's
        // context.
        return getInstance().getCurrentAppProduct2();
    }

    private AppProduct loadProductFromPrefs(String productType) {
        AppProduct appProduct = null;

        String productRaw = getPrefs().getString(productType, null);
        if (!TextUtils.isEmpty(productRaw)) {
            try {
                appProduct = AppProduct.objectFromData(productRaw);
            } catch (Exception e) {
                // Any parse failure is logged and swallowed, and the method returns null.
                LogUtil.logInfo(TAG, e);
            }
        }

        return appProduct;
    }

    public static boolean isResourceZipValid(Context context) {
        boolean value = true;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("Resource.zip");
            // 资源包允许的最小大小（0.5MB）
            double smallestResourceSize = 0.5 * Math.pow(1024, 2);
            if (inputStream.available() < smallestResourceSize) {
                value = false;
            }
        } catch (IOException e) {
            value = false;
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    private AppProduct createDefaultProduct(Context context) {
        IAppStaticConfig config = AppComponent.getInstance().getAppStaticConfig();
        AppProduct defaultProduct = new AppProduct(context, config.getApkProductType(), config.getApkProductName());
        // Server port comes from the config's product code, and the teachcast switch comes from
        // the live-module setting.
        defaultProduct.setProductServerPort(config.getApkProductCode())
                .setGuestUserName(config.getApkProductGuestUname())
                .setGuestPassword(config.getApkProductGuestUname())
                .setVideoModuleEnable(config.videoModuleEnable())
                .setNewsModuleEnable(config.newsModuleEnable())
                .setTeachcastEnable(config.liveModuleEnable())
                .setCircleModuelEnable(config.circleModuleEnable());
        logProduct(defaultProduct);
        return defaultProduct;
    }

    public static String getDefaultProductType() {
        return AppComponent.getInstance().getAppStaticConfig().getApkProductType();
    }

    private static void logProduct(AppProduct appProduct) {
        Log.i(TAG, appProduct.toJson());
    }

    public static boolean isEscollection() {
        return TextUtils.equals(ESCOLLECTION_PRODUCT_TYPE, getDefaultProductType());
    }

    /**
     * 是否允许切换产品
     *
     * @return true or false
     */
    public static boolean isProductSelectEnabled() {
        return AppComponent.getInstance().getAppStaticConfig().enableProductSelected();
    }

    public static String getCurrentFolderInSd() {
        // Built from the default product type, not from currentProduct, so it keeps returning the
        // default product's folder after a switch.
        return ApkUtil.getDownloadDir(AppComponent.getInstance().getContext(), getDefaultProductType());
    }

    /********************************************************************
     **********************************Internal**************************
     ********************************************************************/
    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    private void resetDatabases() {
        // Called only after currentProduct has been reassigned, so anything the helpers rebuild
        // afterwards sees the new product.
        VideoDbOpenHelper.resetDbName();
        AppDatabaseHelper.clearInstances();
    }

    private void notifyProductChanged() {
        // Runs on the main thread and reads currentProduct when the runnable executes, so if a
        // later change lands first, listeners receive the later product.
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onProductChange(currentProduct);
                }
            }
        });
    }

    /**
     * 切换产品，与当前产品相同时不做处理
     */
    public synchronized void switchProduct(Context context, AppProduct appProduct, @NonNull final ChangeProductTask.ChangeProductCallback callback) {
        // Matching is by type only; an equal-type request returns without starting the task and
        // without touching the callback.
        if (TextUtils.equals(getCurrentAppProduct2().getProductType(), appProduct.getProductType())) {
            LogUtil.logDebug(TAG, "appProduct.equals(getCurrentAppProduct())");
            return;
        }

        new ChangeProductTask(context, appProduct, callback).startWork();
    }

    public void addListener(ProductChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * 当前的类名是否为初始化的产品类名，即是否为default的productType
     */
    public boolean isCurrentProduct(AppProduct product) {
        // Checks against the default type, not the active product, so the default product returns
        // true even while another product is active.
        return TextUtils.equals(AppProductManager.getDefaultProductType(), product.getProductType());
    }

    public void removeListener(ProductChangeListener listener) {
        listeners.remove(listener);
    }

    /********************************************************************
     **********************************Methods Export********************
     ********************************************************************/
    public boolean isProductDownloaded(AppProduct product) {
        // The default product always counts as downloaded because its resources ship with the apk.
        if (isCurrentProduct(product)) {
            return true;
        } else {
            String baseFolder = product.getFolderInSd();

            boolean dbOk = Arrays.asList(context.databaseList()).contains(product.getEverstarDbName());
            // baseFolder is joined to "Resource" by plain concatenation, so it must end with a
            // separator: "/x/MATH/" gives "/x/MATH/Resource/chapterinfo.xml".
            boolean chapterInfo = new File(baseFolder + "Resource", "chapterinfo.xml").exists();
            boolean version = new File(baseFolder + "Resource", "everstarversion.xml").exists();
            // True only when the database and both XML files all exist.
            return !Arrays.asList(dbOk, chapterInfo, version).contains(false);
        }
    }

    /**
     * 设置当前产品并告诉数据库发生变化
     */
    public void setCurrentProduct(AppProduct appProduct) {
        // A null product or one of the same type changes nothing: no save, no reset, no
        // notification.
        if (appProduct != null && !appProduct.equals(this.currentProduct)) {
            currentProduct = appProduct;
            // Both entries go into one edit, so the type pointer and its JSON are applied
            // together; apply writes to disk asynchronously.
            getPrefs()
                    .edit()
                    .putString(PREF_KEY_CURRENT_PRODUCT, currentProduct.getProductType())
                    .putString(currentProduct.getProductType(), currentProduct.toJson())
                    .apply();
            resetDatabases();
            notifyProductChanged();
        }
    }

    public boolean isEscollectionType() {
        return TextUtils.equals(getDefaultProductType(), ESCOLLECTION_PRODUCT_TYPE);
    }

    /**
     * 当前的产品是默认的产品，即定制的产品，并非切换的产品
     */
    public boolean isCurrentProductApk() {
        // Unlike isCurrentProduct, this checks the active product against the default type.
        return TextUtils.equals(getDefaultProductType(), currentProduct.getProductType());
    }

    /**
     * 是否需要下载resource的zip包
     *
     * @return 是否需要下载
     */
    public boolean needsResourceDownload() {
        // A download is needed only when switching is enabled, the bundled zip is missing or under
        // 524,288 bytes, and the active product is the default one.
        return AppProductManager.isProductSelectEnabled()
                && !isResourceZipValid(context)
                && TextUtils.equals(getDefaultProductType(), currentProduct.getProductType())
                ;
    }

    /**
     * 返回当前的产品
     */
    public AppProduct getCurrentAppProduct2() {
        return currentProduct;
    }

    /**
     * 通知各Listeners切换之前的动作
     */
    public void notifyBeforeProductChange() {
        // Posted to the same main handler as the change notification, so calling this before
        // setCurrentProduct keeps the before-change callbacks ahead of the change callbacks.
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onBeforeProductChange();
                }
            }
        });
    }

    /**
     * 产品变化的回调
     *
     * @see #notifyProductChanged()
     */
    public interface ProductChangeListener {
        /**
         * 当切换的产品发生变化之前回调
         */
        void onBeforeProductChange();

        /**
         * Receives the manager's currentProduct as read when the posted runnable runs.
         */
        void onProductChange(AppProduct currentProduct);
    }

    @Deprecated
    public interface AppProductChangingCallback {
        enum State {
            DONT_NEED_LOGIN
            , LOGIN_SUCCESS
            , LOGIN_ERROR
        }

        void onLoginStart();

        void onLoginResult(State result);
    }
}
