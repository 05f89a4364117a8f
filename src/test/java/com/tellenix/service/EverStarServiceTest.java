/*
 * Exercises the background service against a StubServer that each test starts and stops. The
 * service has two jobs: downloading the product's resource zip, and running the batch at launch
 * and after login. The launch tests start SplashActivity, wait for the splash image file, and then
 * follow the screens. The login test first posts favourites and a wrong answer to the server over
 * plain HTTP, so the batch has data to pull down. Results are read back from files, preferences,
 * the database and the queue of usage logs.
 */
package com.tellenix.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.tellenix.data.topic.EverStarLogOperator;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.db.AppDatabaseHelper;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.sync.ResourceManager;
import com.tellenix.page.welcome.WelcomeActivity;
import com.tellenix.ui.activity.GuideActivity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AppStart batch: at launch, logged out, it stores the splash ad and leaves the usage log
 * queued; a login (not a refused one) runs it again with the user's tasks. The service's resource
 * download: the product's bank is fetched from the server and marked for the install at the next
 * start (CheckResourceTask), which then installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class EverStarServiceTest extends FromStart {

    @Before
    public void setUp() throws Exception {
        // The server must be running before any app code calls it, and stopping it after each test
        // keeps one server per test.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void downloadResourceZip_fetchesTheBankForTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The extra's key is the simple name of the Operate enum, and its value selects the zip
        // download.
        Intent intent = new Intent(context, EverStarService.class)
                .putExtra(EverStarService.Operate.class.getSimpleName(), EverStarService.Operate.DOWNLOAD_RESOURCE_ZIP);

        // onHandleIntent is called directly on the created service, so the download runs on the
        // test thread. The assertions follow with no wait.
        Robolectric.buildService(EverStarService.class, intent).create().get().onHandleIntent(intent);

        assertTrue(new File(AppProductManager.getCurrentProduct().getFolderInSd(), "Resource.zip").exists());
        assertTrue(PreferenceUtil.getBoolean(context, "EverStarZipDownloadFinish", false));
        // Reinstalling the default resource installs what was downloaded, and the local version
        // then reads 1.0.
        ResourceManager.reinstallDefaultResource(context);
        assertEquals(1.0f, ResourceManager.getLocalVersion(), 0f);
    }

    /** Waits for the launch's batch (its splash ad is the last download) and returns the first screen after the splash. */
    private static Intent afterSplash() throws InterruptedException {
        // setup drives the splash through create, start and resume, which starts the launch batch
        // that afterSplash then waits on.
        Robolectric.buildActivity(SplashActivity.class).setup();
        File ad = new File(AppProductManager.getCurrentProduct().getFolderInSd(), "launcher.jpg");
        waitFor(ad::exists);
        return started();
    }

    /**
     * Types the fixed test number and the given password, then presses login. The outcome arrives
     * later, so callers wait on its effects.
     */
    private static void logIn(Activity login, String password) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** What another device of the user left on the server: two favourites and a wrong answer. */
    private static void otherDeviceSync(String path, String form) throws IOException {
        // setDoOutput makes the request a POST once the body is written. The host is the one the
        // app's requests use.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://mobile.quizapp.example" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Each form names the same user and product as the app session, so the data lands on
            // the account the test later logs in with.
            out.write(("username=13800000001&productType=XIYAO&" + form).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply, so a failed post stops the
        // test here.
        assertEquals(200, connection.getResponseCode());
    }

    private static int count(String table) {
        // count(*) yields a single row, so moveToFirst and then column 0 give the row count. The
        // cursor closes when the method returns.
        try (Cursor cursor = AppDatabaseHelper.getInstance().getReadableDatabase().rawQuery("SELECT count(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void launch_runsTheAppStartBatchLoggedOut() throws Exception {
        // With no login, the screen after the splash is GuideActivity.
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());

        // Without a login the usage record of this launch stays queued.
        assertEquals(1, EverStarLogOperator.getNotUploadedLogs(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void login_runsTheAppStartBatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        otherDeviceSync("/mobileUser/submitMyFavoriteOption.do", "optionInfo=1,2");
        // Favourite options 1 and 2 are already in the first post. The qids value is JSON naming
        // question 3, URL-encoded because it travels in a form body.
        otherDeviceSync("/mobileUser/subErrorAns.do", "qids=" + URLEncoder.encode("[{\"id\":\"3\",\"state\":1}]", "UTF-8"));
        // From the splash the test passes the guide, reaches the home page, and takes the welcome
        // page's login entry to the login screen.
        open(afterSplash()).findViewById(R.id.iv_pass_guide).performClick();
        open(MainActivity.class);
        open(WelcomeActivity.class).findViewById(R.id.ll_login).performClick();
        Activity login = open(Login2Activity.class);
        // The number of services started so far is the baseline for proving that a refused login
        // starts none.
        int started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size();

        logIn(login, "654321");
        // A wrong password ends in the refusal toast, and the service count still equals the
        // baseline, so no batch ran.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(started, shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size());

        logIn(login, "123456");
        // Two TestNetRank rows mark that the post-login batch has run. The checks below read what
        // it left.
        waitFor(() -> count("TestNetRank") == 2);
        // The usage record queued at launch has been uploaded, the device info was saved for this
        // user and product, and both server favourites were joined locally.
        assertEquals(0, EverStarLogOperator.getNotUploadedLogs(context).size());
        String deviceInfo = PreferenceUtil.getString(context, "SubmitUserDeviceInfo", "");
        assertTrue(deviceInfo, deviceInfo.contains("\"username\":\"13800000001\"") && deviceInfo.contains("\"productType\":\"XIYAO\""));
        assertEquals(2, TopicDataOperator.countJoinedTopics(context, "MyFavorite"));
        // The server's bank is the installed version: nothing is downloaded for the next start.
        assertFalse(new File(AppProductManager.getCurrentProduct().getFolderInSd(), "Resource.zip").exists());
    }

    @Test
    public void checkForUpdate_downloadsTheServersNewerBank() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The default bank is installed first so that a version file exists to overwrite.
        ResourceManager.installDefaultResource(context);
        File folder = new File(AppProductManager.getCurrentProduct().getFolderInSd());
        // The installed bank is older than the server's 1.0.
        try (OutputStream out = new FileOutputStream(new File(folder, "Resource/everstarversion.xml"))) {
            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><DBVersion id=\"0.9\"/>".getBytes(StandardCharsets.UTF_8));
        }

        // The assertions follow with no wait, so the check and its download finish within this
        // call. The zip file and the finished flag mark the new bank for the next start.
        ResourceManager.checkForUpdate(context);

        assertTrue(new File(folder, "Resource.zip").exists());
        assertTrue(PreferenceUtil.getBoolean(context, "EverStarZipDownloadFinish", false));
    }
}
