package com.tellenix.sharesdk;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract_impl.ESWebViewProvider;
import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.activity.GuideActivity;
import com.tellenix.ui.activity.SettingActivity3;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing: 设置 → 分享给好友 → 微信 hands the server's share text to the ShareSDK stand-in; the
 * browser's JavaScript share refuses a share without a title and opens the share dialog otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static <T extends AppCompatActivity> T open(Class<T> type) throws InterruptedException {
        Intent intent;
        do {
            runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the platform in the share dialog and waits for the ShareSDK stand-in to take the share. */
    private static String shareTo(AppCompatActivity activity, String platform, String name) throws InterruptedException {
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(ShareDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ShareDialog.TAG);
        tap(dialog.getDialog().getWindow().getDecorView(), platform);
        runUntil(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(log -> log.msg.contains(" " + name + " ")));
        return ShadowLog.getLogsForTag("ShareSDK").get(ShadowLog.getLogsForTag("ShareSDK").size() - 1).msg;
    }

    @Test
    public void settingsSharesTheAppToWechat() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(GuideActivity.class).findViewById(R.id.iv_pass_guide).performClick();
        AppCompatActivity home = open(MainActivity.class);
        tap(home.getWindow().getDecorView(), "我的");
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) home.findViewById(R.id.toolbar_mime)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        SettingActivity3 settings = open(SettingActivity3.class);
        settings.findViewById(R.id.rl_share_app).performClick();

        String shared = shareTo(settings, "微信", "Wechat");
        assertTrue(shared, shared.contains("title=执业西药师题库") && shared.contains("text=章节练习、模拟考试和错题本，随时随地刷题。"));
    }

    @Test
    public void browserJavaScriptShare() throws Exception {
        AppComponent.getInstance().getPageNavigator().startBrowser(RuntimeEnvironment.getApplication(), "http://www.quizapp.example/webq/share/XIYAO.html");
        EsBrowserActivity browser = open(EsBrowserActivity.class);
        WebView webView = (WebView) find(browser.getWindow().getDecorView(), v -> v instanceof WebView);
        ESWebViewProvider.ESJsInterface js = (ESWebViewProvider.ESJsInterface) shadowOf(webView).getJavascriptInterface(ESWebViewProvider.ESJsInterface.NAME);

        js.share("", "内容", "http://www.quizapp.example/webq/share/XIYAO.html", "http://download.quizapp.example/files/XIYAO/banner_vip.png", "");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        js.share("执业西药师题库", "一起来刷题", "http://www.quizapp.example/webq/share/XIYAO.html",
                "http://download.quizapp.example/files/XIYAO/banner_vip.png", "http://download.quizapp.example/files/XIYAO/banner_vip.png");
        String shared = shareTo(browser, "QQ", "QQ");
        assertTrue(shared, shared.contains("title=执业西药师题库"));
    }
}
