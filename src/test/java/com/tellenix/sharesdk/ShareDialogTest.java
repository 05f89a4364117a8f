/*
 * Checks two paths into the share dialog: the share-app row of the settings, and a browser page
 * that calls the JavaScript interface directly. Both end in shareTo, which waits for the dialog
 * fragment, taps a platform in it, and reads the ShareSDK log tag to see what was handed over. The
 * returned message is searched for its title= and text= fields.
 */
package com.tellenix.sharesdk;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract_impl.ESWebViewProvider;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.activity.SettingActivity3;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing: 设置 → 分享给好友 → 微信 hands the server's share text to the ShareSDK stand-in; the
 * browser's JavaScript share refuses a share without a title and opens the share dialog otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest extends FromStart {

    /** Taps the platform in the share dialog and waits for the ShareSDK stand-in to take the share. */
    private static String shareTo(AppCompatActivity activity, String platform, String name) throws InterruptedException {
        // The dialog is added as a fragment under ShareDialog.TAG after the click, possibly later,
        // so the test waits before tapping.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ShareDialog.TAG) != null);
        tap(dialogView(activity, ShareDialog.class), platform);
        // The platform name is matched with a space on each side, so the name inside a longer word
        // does not count.
        waitFor(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(log -> log.msg.contains(" " + name + " ")));
        // The newest message under the tag is returned for the caller's field checks.
        return ShadowLog.getLogsForTag("ShareSDK").get(ShadowLog.getLogsForTag("ShareSDK").size() - 1).msg;
    }

    @Test
    public void settingsSharesTheAppToWechat() throws Exception {
        MainActivity home = home();
        // the welcome page the home page starts, passed over
        next();
        tap(home, "我的");
        // openSettings starts the settings screen from the home page, and the next line takes that
        // screen.
        MineRun.openSettings(home);
        SettingActivity3 settings = open(SettingActivity3.class);
        // The share-app row opens the share dialog that shareTo waits for.
        settings.findViewById(R.id.rl_share_app).performClick();

        String shared = shareTo(settings, "微信", "Wechat");
        assertTrue(shared, shared.contains("title=执业西药师题库") && shared.contains("text=章节练习、模拟考试和错题本，随时随地刷题。"));
    }

    @Test
    public void browserJavaScriptShare() throws Exception {
        // The browser is started straight from the navigator with the application context, so no
        // linking page is needed.
        AppComponent.getInstance().getPageNavigator().startBrowser(RuntimeEnvironment.getApplication(), "http://www.quizapp.example/webq/share/XIYAO.html");
        EsBrowserActivity browser = open(EsBrowserActivity.class);
        WebView webView = find(root(browser), WebView.class);
        // The interface object is taken by name from the WebView's registered JavaScript
        // interfaces and called as a page script would call it.
        ESWebViewProvider.ESJsInterface js = (ESWebViewProvider.ESJsInterface) shadowOf(webView).getJavascriptInterface(ESWebViewProvider.ESJsInterface.NAME);

        js.share("", "内容", "http://www.quizapp.example/webq/share/XIYAO.html", "http://download.quizapp.example/files/XIYAO/banner_vip.png", "");
        // An empty title is refused with the error toast.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // With a title, the same call opens the share dialog, and QQ receives that title.
        js.share("执业西药师题库", "一起来刷题", "http://www.quizapp.example/webq/share/XIYAO.html",
                "http://download.quizapp.example/files/XIYAO/banner_vip.png", "http://download.quizapp.example/files/XIYAO/banner_vip.png");
        String shared = shareTo(browser, "QQ", "QQ");
        assertTrue(shared, shared.contains("title=执业西药师题库"));
    }
}
