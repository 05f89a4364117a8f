/*
 * Holds the current user as a singleton. On construction it restores the user from JSON in private
 * SharedPreferences, or builds a guest account from the current product when nothing usable is
 * stored. Every change goes through setUserInfo, which stores the object, writes it back as JSON
 * and posts a change notification. Login, logout, user-info and topic-VIP listeners are kept in
 * copy-on-write lists, and their notifications are posted to the main handler, so callbacks run
 * later on that handler rather than inside the call. The class also builds a device id, either
 * from a UUID file on external storage or from the MAC address or device id, with a prefix added
 * for tablets.
 */
package com.tellenix.global;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.util.AppExecutors;
import com.tellenix.util.DeviceUtil2;
import com.tellenix.util.EncryptUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.PreferenceUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * 用户信息维护类。
 * <p>
 * 调用{@link #setUserInfo(UserInfo)} 登录，更新用户信息
 * <p>
 * 调用 {@link #logout(int)} 注销登录 lougout之后会触发登出通知
 */
public class UserInfoManager {
    private static final String USER_INFO_TAG = "UserInfo";

    /**
     * 默认VIP级别
     */
    public static final String USER_VIP_LEVEL_NONE = "0";
    /**
     * 高级VIP级别
     */
    public static final String USER_VIP_LEVEL_TOPIC = "9";

    @SuppressLint("StaticFieldLeak")
    private static volatile UserInfoManager instance;
    @SuppressLint("StaticFieldLeak")
    private Context context;

    /**
     * Copy-on-write lists let listeners be added or removed while a notification loop is iterating
     * over a snapshot.
     */
    private final transient List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private final transient List<UserInfoChangeListener> userInfoChangeListeners = new CopyOnWriteArrayList<>();
    private final transient List<TopicVipListener> topicVipListeners = new CopyOnWriteArrayList<>();

    private volatile UserInfo userInfo;

    /**
     * The stored JSON is parsed with Gson, and an empty username is replaced with the product's
     * guest name. Any exception during the restore is only logged and leaves userInfo null, which
     * sends control to the guest path below.
     */
    private UserInfoManager(Context context) {
        Validate.notNull(context);
        this.context = context.getApplicationContext();

        //从本地SharedPreferences恢复用户信息
        try {
            UserInfo temp = null;
            String userInfoJson = this.context.getSharedPreferences(USER_INFO_TAG, Context.MODE_PRIVATE)
                    .getString(USER_INFO_TAG, "");
            LogUtil.logDebug(USER_INFO_TAG, "getUserInfoFromSP");
            if (!TextUtils.isEmpty(userInfoJson)) {
                Gson gson = new Gson();
                temp = gson.fromJson(userInfoJson, UserInfo.class);
                //username为空时，设置为游客名字
                String guestUserName = AppProductManager.getCurrentProduct().getGuestUserName();
                if (StringUtils.isEmpty(temp.getUsername())) {
                    temp.setUsername(guestUserName);
                }
                this.userInfo = temp;
            }
        } catch (Exception e) {
            LogUtil.logInfo(USER_INFO_TAG, e);
        }

        //游客登录
        if (this.userInfo == null) {
            // The guest path writes the guest to preferences at once and posts a user-info change,
            // even though the instance is still under construction.
            this.setUserInfo(createGuestInfo(AppProductManager.getCurrentProduct()));
        }
    }

    /**
     * 创建游客登录的用户
     */
    private static UserInfo createGuestInfo(@NonNull AppProduct currentProduct) {
        // The guest's username, password and device field all hold the product's guest name; it
        // gets VIP level "0", gender 1 (Male in Gender) and id 0.
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(currentProduct.getGuestUserName());
        userInfo.setPassword(currentProduct.getGuestUserName());
        userInfo.setTmDevice(currentProduct.getGuestUserName());
        userInfo.setVIPLevel(USER_VIP_LEVEL_NONE);
        userInfo.setImg("");
        userInfo.setInfo("");
        userInfo.setQq("");
        userInfo.setKey("");
        userInfo.setName("");
        userInfo.setGender(1);
        userInfo.setId(0L);
        userInfo.setDedicated(0);
        return userInfo;
    }

    @Deprecated
    public static UserInfoManager getInstance() {
        // Uses the context held by AppComponent.getInstance().
        return getInstance(AppComponent.getInstance().getContext());
    }

    /**
     * Double-checked locking on the volatile instance; only the first call's context is used.
     */
    public static UserInfoManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通知用户注销
     */
    private void notifyLogout(@LoginListener.LogoutReasonDef final int reason) {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginListener listener : loginListeners) {
                    listener.onLogout(reason);
                }
            }
        });
    }

    @RequiresPermission(
            allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
    )
    private String getStoredDeviceUuid() {
        // The UUID file is "everstar/.device_uuid" under the external storage root, and the UUID
        // read or created there is passed through EncryptUtil.md5Middle16.
        final File uuidFile = new File(Environment.getExternalStorageDirectory() + File.separator + "everstar", ".device_uuid");
        return EncryptUtil.md5Middle16(DeviceIdStore.getOrCreateUuid(uuidFile.getAbsolutePath()));
    }

    @NonNull
    private String getDeviceIdentifier() {
        // 用户在设置中打开了使用mac地址作为设备id的开关

        String newDeviceId = null;
        // The MAC address is used only when this preference is on. An empty MAC falls back to
        // getDeviceId.
        if (PreferenceUtil.getBoolean(context, "USE_MAC_ADDRESS_AS_DEVICE_ID", false)) {
            newDeviceId = DeviceUtil2.getMacAddress();
            Log.d(USER_INFO_TAG, "user mac Address");
        }

        if (TextUtils.isEmpty(newDeviceId)) {
            newDeviceId = DeviceUtil2.getDeviceId(context);
        }

        // md5 加密
        newDeviceId = EncryptUtil.md5First16(newDeviceId);

        return newDeviceId;
    }

    /**
     * 保存用户信息到本地
     */
    @SuppressLint("ApplySharedPref")
    private void saveUserInfo() {
        // Serializes whatever userInfo currently holds, so the field must be assigned first.
        // commit() writes before it returns, and only then is the change notification posted.
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_TAG, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String userString = gson.toJson(userInfo);
        sp.edit().putString(USER_INFO_TAG, userString).commit();
        notifyUserInfoChanged();
        LogUtil.logDebug(USER_INFO_TAG, "updateUserInfoAndNotify");
    }

    private void notifyTopicVipChanged() {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (TopicVipListener listener : topicVipListeners) {
                    listener.onBecomeTopicVIP();
                }
            }
        });
    }

    private void notifyUserInfoChanged() {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoChangeListener userInfoChangeListener : userInfoChangeListeners) {
                    userInfoChangeListener.onUserInfoChange(UserInfoManager.this);
                }
            }
        });
    }

    /**
     * 注销
     * <p>
     * 登出会调用{@link LoginListener#onLogout(int)} 回调。这时候，如果你处于登录页面，
     * 需要调用{@link #getUserInfo()}检测登录状态，如果处于登陆状态，则自动退出界面。
     * <p>
     * 登录之后，你需要调用{@link #setUserInfo(UserInfo)}
     */
    public void logout(@LoginListener.LogoutReasonDef int reason) {
        // Replacing the user with a fresh guest posts a user-info change first; the logout and
        // topic-VIP notifications are posted after it. Listeners see them in that order on the
        // main handler.
        this.setUserInfo(createGuestInfo(AppProductManager.getCurrentProduct()));
        LogUtil.logDebug(USER_INFO_TAG, "logout");
        notifyLogout(reason);
        notifyTopicVipChanged();
    }

    /**
     * 登录
     * <p>
     * 登陆之后，你需要调用{@link #notifyLogin(boolean)}
     * <p>
     * 请在登录模块，内部处理线程问题。
     */
    public synchronized void setUserInfo(UserInfo userInfo) {
        // Synchronized so that concurrent callers assign and save one at a time; listeners receive
        // the manager, not this object.
        this.userInfo = userInfo;
        saveUserInfo();
    }

    /**
     * 注册UserInfo变更监听器。
     * 注意最好于{@link #removeUserInfoChangeListener(UserInfoChangeListener)}成对使用。
     */
    public void addUserInfoChangeListener(UserInfoChangeListener listener) {
        // The list allows duplicates, so a listener added twice is called twice per change.
        userInfoChangeListeners.add(listener);
    }

    public void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    /**
     * Adds to the same list as registerTopicVipListener.
     */
    public void addTopicVipListener(TopicVipListener listener) {
        topicVipListeners.add(listener);
    }

    /**
     * Only notifies; the stored user is left unchanged, and isLogin is passed through to every
     * listener as given.
     */
    public void notifyLogin(final boolean isLogin) {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginListener loginListener : loginListeners) {
                    loginListener.onLogin(UserInfoManager.this, isLogin);
                }
            }
        });
    }

    public UserInfo getUserInfo() {
        // Validate throws if no user is set; the constructor installs either the restored user or
        // a guest.
        Validate.notNull(userInfo);
        return userInfo;
    }

    /**
     * 取消监听用户信息变更
     */
    public void removeUserInfoChangeListener(UserInfoChangeListener listener) {
        userInfoChangeListeners.remove(listener);
    }

    public void registerTopicVipListener(TopicVipListener listener) {
        topicVipListeners.add(listener);
    }

    public boolean hasLoginListener(LoginListener listener) {
        return loginListeners.contains(listener);
    }

    public String getLoginName() {
        return getUsername2();
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    public String getUsername2() {
        return getUserInfo().getUsername();
    }

    public long getUserId() {
        return getUserInfo().getId();
    }

    public String getPassword() {
        return getUserInfo().getPassword();
    }

    @RequiresPermission(allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public String getUniqueDeviceId() {
        // The id source is chosen from the dynamic config on each call: the UUID file when
        // enableUUID is true, otherwise the hashed MAC or device id. A tablet gets "p" in front,
        // so an id "abc" becomes "pabc".
        final AppComponent appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);

        String deviceId;
        if (appComponent.getAppDynamicConfig().enableUUID()) {
            deviceId = getStoredDeviceUuid();
        } else {
            deviceId = getDeviceIdentifier();
        }

        boolean isTablet = DeviceUtil2.isTablet(context);
        return isTablet ? "p" + deviceId : deviceId;

    }

    public boolean isTopicVip2() {
        return getUserInfo().isTopicVip();
    }

    public String getImage() {
        return getUserInfo().getImg();
    }

    @Nullable
    public String getQq() {
        return getUserInfo().getQq();
    }

    public String getKey() {
        return getUserInfo().getKey();
    }

    public int getGenderIndex() {
        return getUserInfo().getGender();
    }

    public boolean hasService2() {
        return getUserInfo().hasService();
    }

    public long getUid() {
        return getUserInfo().getId();
    }

    public String getName() {
        return getUserInfo().getName();
    }

    public boolean isLoggedIn() {
        return getUserInfo().hasLogin();
    }

    /**
     * 将用户设为TopicVIP并通知所有TopicVipListener
     */
    public void upgradeToTopicVip() {
        UserInfo userInfo = getUserInfo();
        // Changes the shared UserInfo in place to level "9", then saves it. This posts a user-info
        // change and then a topic-VIP notification.
        userInfo.setVIPLevel(USER_VIP_LEVEL_TOPIC);
        setUserInfo(userInfo);
        notifyTopicVipChanged();
    }

    /**
     * Scans all Gender values for a matching index. A stored 1 gives Male and 0 gives Female; any
     * other value, such as 5, stays DontKnow.
     */
    public Gender getGender() {

        Gender result = Gender.DontKnow;
        for (int i = 0; i < Gender.values().length; i++) {
            if (Gender.values()[i].getIndex() == getUserInfo().getGender()) {
                result = Gender.values()[i];
            }
        }
        return result;
    }


    /**
     * Each constant pairs the stored gender index (1, 0 or -1) with a display label.
     */
    public enum Gender {
        Male(1, "男"),
        Female(0, "女"),
        DontKnow(-1, "未知");
        private final int index;
        private final String desc;

        Gender(int index, String desc) {
            this.index = index;
            this.desc = desc;
        }

        /**
         * Same lookup as UserInfoManager.getGender. An unknown index yields DontKnow.
         */
        public static Gender getGender(int index) {

            Gender result = DontKnow;
            for (int i = 0; i < Gender.values().length; i++) {
                if (Gender.values()[i].getIndex() == index) {
                    result = Gender.values()[i];
                }
            }
            return result;
        }

        public String getDesc() {
            return desc;
        }

        public int getIndex() {
            return index;
        }
    }


    /**
     * Called on the main handler after upgradeToTopicVip and after every logout.
     */
    public interface TopicVipListener {
        void onBecomeTopicVIP();
    }

    /**
     * Called after every setUserInfo, including logout and guest creation in the constructor.
     */
    public interface UserInfoChangeListener {
        void onUserInfoChange(UserInfoManager userInfoManager);
    }

    /**
     * The three logout reasons are enforced by IntDef only at compile time; any int still reaches
     * onLogout unchanged.
     */
    public interface LoginListener {
        int LOGOUT_REASON_0 = 0;
        int LOGOUT_REASON_1 = 1;
        int LOGOUT_REASON_2 = 2;

        @IntDef({LOGOUT_REASON_0, LOGOUT_REASON_1, LOGOUT_REASON_2})
        @Retention(RetentionPolicy.SOURCE)
        @interface LogoutReasonDef {
        }

        void onLogin(UserInfoManager userInfoManager, boolean isLoginSuccess);

        void onLogout(@LogoutReasonDef int reason);
    }

}
