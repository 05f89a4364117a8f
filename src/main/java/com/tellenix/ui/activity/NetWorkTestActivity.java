/*
 * Runs a network diagnostic for one video ID and shows each step as a line of text in a scrolling
 * log. onClick starts a NetTestTask, which works in the background and sends each message through
 * publishProgress to appendLog on the UI thread. The test reports the network type and the
 * external IP. It then pings the playback API host, requests play info for the video and, for each
 * copy of the first quality, runs a DNS lookup, a ping and a short timed download. The copy button
 * puts the video ID and the current log on the clipboard.
 */
package com.tellenix.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.util.HttpUtil;
import com.tellenix.bean.IpBean;
import com.tellenix.bean.NetWorkTestBean;
import com.tellenix.contract.AppComponent;
import com.tellenix.net.async.InfiniteAsyncTask;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.ui.ActivityUtils;
import com.tellenix.video.util.NetworkUtil;
import com.xinghengedu.escode.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * 功能：网络测试Activity
 */
public class NetWorkTestActivity extends TrackedActivity {


    @BindView(R.id.et_videoid)
    EditText mVideoEditText;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_star_test)
    Button btnStarTest;

    @BindView(R.id.btn_copy_errorInfo)
    Button mCopyErroInfo;

    @BindView(R.id.tv_result)
    public TextView tvResult;
    /**
     * The current test. Starting a new test cancels this one first, so there is at most one test
     * whose output reaches the log.
     */
    private InfiniteAsyncTask netTestTask;


    private ClipboardManager clipboardManager;
    /**
     * The same Intent extra key is written by start and read by onCreate.
     */
    private static String videoIdKey = "video_id";

    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, NetWorkTestActivity.class);
        intent.putExtra(videoIdKey, videoId);
        context.startActivity(intent);
    }

    private String getSerialNumber() {
        return "";
    }

    /**
     * Builds the query parameters for the play-info request. It is called from the background task
     * with the activity as the context.
     */
    public Map<String, String> buildParams(String videoID, String userID, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("version", "20140214");
        params.put("videoid", videoID);
        params.put("userid", userID);


        String model = Build.MODEL;
        // Cuts the model name at the first '+', so a model of "ABC+XYZ" is sent as "ABC".
        if (model.contains("+"))
            model = (String) (model.subSequence(0, model.indexOf("+")));
        params.put("dt", model);
        params.put("osversion", "" + Build.VERSION.SDK_INT);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen size comes from the default display of the given context's window manager.
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        params.put("sw", width + "");
        params.put("sh", height + "");

        params.put("sn", this.getSerialNumber());
        params.put("hlssupport", "0");
        return params;
    }

    @OnClick({R.id.btn_star_test, R.id.btn_copy_errorInfo})
    public void onClick(View v) {
        // Read before the switch because both buttons use it: the test runs for it, and the copy
        // header includes it.
        String vid = mVideoEditText.getText().toString();

        switch (v.getId()) {
            case R.id.btn_star_test: {
                tvResult.setText("开始网络测试....");
                // Any running test is cancelled before the empty-ID check. Pressing start with an
                // empty field still stops the old test, and the log already shows the start line.
                if (netTestTask != null) {
                    netTestTask.cancel();
                }
                if (TextUtils.isEmpty(vid)) {
                    ToastHelper.showToast("VideoID不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                ActivityUtils.setSoftInputAdjustResize(this);
                // The ID is passed as the only element of the params array, which runTest reads as
                // params[0].
                netTestTask = new NetTestTask().startWork(new String[]{vid});
                // The task is added to the helper returned by getOnDestoryCencelHelper.
                getOnDestoryCencelHelper().add(netTestTask);
                break;
            }
            case R.id.btn_copy_errorInfo: {
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }
                if (TextStyler.isNullString(tvResult.getText())) {
                    ToastHelper.showToast("请点击测试后再进行复制", Toast.LENGTH_SHORT);
                } else {
                    // The clipboard text is a header line, then the ID currently in the field,
                    // then the whole log. The same text is also used as the clip label.
                    CharSequence testInfo = "测试信息\nVideoID:" + vid + "\n"+tvResult.getText();
                    ClipData data = ClipData.newPlainText(testInfo,testInfo);
                    clipboardManager.setPrimaryClip(data);
                    ToastHelper.showToast("内容已经复制", Toast.LENGTH_SHORT);
                }
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_test);
        String videoId = getIntent().getStringExtra(videoIdKey);

        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_invite_friend);
            mToolbar.setNavigationIcon(R.drawable.fanhui);
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mVideoEditText.setText(videoId);
        tvResult.setMovementMethod(ScrollingMovementMethod.getInstance());
        // If the activity is opened with a video ID (as start does), the test begins at once by
        // simulating a press of the start button.
        if(!TextUtils.isEmpty(videoId)){
            btnStarTest.performClick();
        }
    }

    /**
     * 首先是响应请求后,会有给出错误提示. 如Http服务器无响应,Ping不通,视频结构无效等.如果请求成功,至少要获取视频的标题.并对点直接进行Ping.
     */
    private class NetTestTask extends InfiniteAsyncTask {

		/**
		 * 执行ping命令,发生错误时返回true,否则原样返回传入的值.
		 */
		private boolean ping(boolean netWorkError, String ip) {
			// Returns true if the ping process cannot be run or read. Otherwise it returns
			// netWorkError unchanged, so an earlier error is never cleared.
			Process process = null;
			String pingcount = "3";// 发送数据包个数

			String command = "ping -c " + pingcount + " " + ip;
			Runtime runtime = Runtime.getRuntime();
			try {
				process = runtime.exec(command);
				BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.isEmpty()) {
						continue;
					}
					// Reply lines that start with "64" or "32" have their first two characters
					// reported as the byte count. The value between "time=" and "ms" is the round
					// trip, and the text between "from" and ":" is the host.
					if (line.startsWith("64") || line.startsWith("32")) {
						String pingBytes = line.substring(0, 2);
						String s = line.substring(line.indexOf("time=") + 5, line.indexOf("ms")).trim();
						String message = "发送" + pingBytes + "字节至 " + line.substring(line.indexOf("from") + 4, line.indexOf(":")).trim() + " 耗时 " + s + " ms";
						publishProgress(new String[]{message});
					} else if (line.startsWith("3")) {
						publishProgress(new String[]{line});
					}
				}
			} catch (IOException e) {
				netWorkError = true;
				e.printStackTrace();
				publishProgress(new String[]{"ping " + ip + "发生错误"});
			} finally {
				if (process != null) {
					// The ping process is destroyed on every path, including after a read error.
					process.destroy();
				}
			}
			return netWorkError;
		}


        protected void handleResult(Boolean netWorkError) {
            super.onPostExecute(netWorkError);
        }

        /**
         * Runs on the UI thread for each publishProgress call and appends only the first string.
         */
        protected void appendLog(String... progress) {
            // Once the task is cancelled, any progress still queued is dropped so it cannot mix
            // into a newer test's log.
            if (isCancel()) {
                return;
            }
            if (tvResult != null) {
                tvResult.append("\n" + progress[0]);
				// Scrolls so the newest line is at the bottom. For example, 20 lines of 30 px give
				// an offset of 600. In a 400 px view, that scrolls to y = 200.
				int offset = tvResult.getLineCount() * tvResult.getLineHeight();
				if (offset > tvResult.getHeight()) {
					tvResult.scrollTo(0, offset - tvResult.getHeight());
				}
			}
        }

        /**
         * 返回的布尔值,TRUE 为 有问题
         */
        protected Boolean runTest(String... params) {
            // Set to true by any failed check and never reset, so a single failure marks the whole
            // test as failed.
            boolean netWorkError = false;
            String videoId = params[0];
            // An empty ID is recorded as an error, but the test still continues to the network
            // checks.
            if (TextUtils.isEmpty(videoId)) {
                publishProgress(new String[]{"初始化错误！视频ID获取为空"});
                netWorkError = true;
            }

            // With no network there is nothing to test, so it returns at once.
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                publishProgress(new String[]{"网络未开启,请检查是否已经开启"});
                return true;
            }
            // Any state where mobile data is not enabled is reported as WIFI.
            if (NetworkUtil.isMobileDataEnable(getApplicationContext())) {
                publishProgress(new String[]{"当前使用的网络 : " + "MOBILE"});
            } else {
                publishProgress(new String[]{"当前网络是 : " + "WIFI"});
            }

            try {
                String cityJson = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetOnly, "http://pv.sohu.com/cityjson?ie=utf-8");
                if (TextUtils.isEmpty(cityJson)) {
                    publishProgress(new String[]{"获取IP地址失败,请检查网络是否联通"});
                    return true;
                }

                // 去掉外层的 "var returnCitySN = " 和 ";" 得到JSON
                IpBean ipBean = IpBean.objectFromData(cityJson.replace("var returnCitySN = ", "").replace(";", ""));
                publishProgress(new String[]{"本地出口ip:" + ipBean.getCip() + "\t" + ipBean.getCname() + "\n"});
            } catch (Exception e) {
                // Any failure while fetching or parsing the IP response ends the test.
                publishProgress(new String[]{"获取IP地址失败,请检查网络是否联通"});
                return true;
            }

            String serverURl = "p.bokecc.com";
            publishProgress(new String[]{"访问 " + serverURl});

            // ping keeps an earlier error, and only adds one if the ping command itself fails.
            netWorkError = ping(netWorkError, serverURl);

            try {
                long time = HttpUtil.getServerTime(true);
                // A server time of 0 counts as an error. The request below still runs, using that
                // time.
                if (time == 0) {
                    publishProgress(new String[]{"获取服务器时间失败.."});
                    netWorkError = true;
                }

                // The play API key is sent as the userid parameter. The secret and the server time
                // are passed separately to getResult.
                String result = HttpUtil.getResult("https://p.bokecc.com/servlet/app/playinfo", buildParams(videoId, AppComponent.getInstance().getAppStaticConfig().getBokeccPlayApiKey(), NetWorkTestActivity.this), AppComponent.getInstance().getAppStaticConfig().getBokeccPlayApiSecret(), time);

                NetWorkTestBean netWorkTestBean = null;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        netWorkTestBean = NetWorkTestBean.objectFromData(result);
                    } catch (Exception e) {
                        publishProgress(new String[]{"视频json解析发生错误"});
                    }
                }

                // Each of the checks below ends the test early, because later steps need the
                // parsed response, its qualities and its copies.
                if (netWorkTestBean == null) {
                    publishProgress(new String[]{"视频结果为空"});
                    netWorkError = true;
                    return netWorkError;
                }

                if (netWorkTestBean.getResponse() == null) {
                    publishProgress(new String[]{"response error"});
                    netWorkError = true;
                    return netWorkError;
                }

                if (netWorkTestBean.getResponse().getResult() == 0) {
                    publishProgress(new String[]{"VideoID解析无效"});
                    netWorkError = true;
                    return netWorkError;
                }

                if(CollectionUtils2.isEmpty(netWorkTestBean.getResponse().getQualities())){
                    publishProgress(new String[]{"视频列表为空"});
                    netWorkError = true;
                    return netWorkError;
                }
                // Only the first quality is tested. Every playback copy listed under it is checked
                // in turn.
                List<NetWorkTestBean.ResponseBean.QualitiesBean.CopiesBean> copies = netWorkTestBean.getResponse().getQualities().get(0).getCopies();
                for (int i = 0, size = copies.size(); i < size; i++) {
                    publishProgress(new String[]{"第" + (i + 1) + "个节点的视频信息"});
                    String cdnURL = copies.get(i).getPlayurl();

                    String serverUrl = cdnURL.replace("http://", "").replace("https://", "");
                    int slashIndex = serverUrl.indexOf('/');
                    if (slashIndex >= 0) {
                        serverUrl = serverUrl.substring(0, slashIndex);
                    }

                    publishProgress(new String[]{"视频信息 " + netWorkTestBean.getResponse().getVideo().getTitle()});
                    publishProgress(new String[]{"正在检查与服务器 " + serverUrl + " 的网络状况"});
                    publishProgress(new String[]{"查询远程DNS地址中"});
                    // An IPv4 (A record) lookup of the copy's host. A failed lookup is logged as
                    // an error, but the ping and download still run.
                    Lookup lookup = new Lookup(serverUrl, Type.A);
                    lookup.run();
                    if (lookup.getResult() != Lookup.SUCCESSFUL) {
                        publishProgress(new String[]{"DNS解析错误"});
                        netWorkError = true;
                    }
                    Record[] records = lookup.getAnswers();
                    if (records != null) {
                        for (Record record : records) {
                            String dnsAnswer = record.toString();
                            // Shows the part of each answer record that follows "IN\tA", which is
                            // the address.
                            publishProgress(new String[]{"DNS 地址为: " + dnsAnswer.substring(dnsAnswer.indexOf("IN\tA") + 4, dnsAnswer.length())});
                        }
                    }
                    publishProgress(new String[]{"正在查询Ping信息"});
                    netWorkError = ping(netWorkError, serverUrl);

                    InputStream inStream = null;
                    publishProgress(new String[]{"正在获取视频流信息.."});
                    try {
                        URL url = new URL(cdnURL);
                        URLConnection connection = url.openConnection();
                        // Connecting may take up to 10 s and each read up to 30 s, so an
                        // unreachable copy cannot stall the test for long.
                        connection.setConnectTimeout(10 * 1000);
                        connection.setReadTimeout(30 * 1000);
                        connection.setUseCaches(false);
                        inStream = connection.getInputStream();
                        publishProgress(new String[]{"视频流获取成功. 开始块读写"});
                        byte[] buffer = new byte[512];
                        long totalSize = 0;
                        int index = 0;
                        long startTime = 0;
                        // Throughput is measured in windows of just over one second. The loop ends
                        // at end of stream or after the third window has been reported.
                        startTime = System.currentTimeMillis();
                        // 每秒输出一次下载速度,共输出3次
                        while (true) {
                            int len = inStream.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            totalSize += len;
                            if (System.currentTimeMillis() - startTime > 1000) {
                                long currentSpeed = 0;
                                // Whole seconds are used, so a 1,500 ms window holding 300,000
                                // bytes is reported as 300,000 bytes per second.
                                currentSpeed = totalSize / ((System.currentTimeMillis() - startTime) / 1000);
                                publishProgress(new String[]{Formatter.formatFileSize(getApplicationContext(), currentSpeed) + "/s"});
                                // The byte count and start time are reset, so each report covers
                                // only its own window.
                                totalSize = 0;
                                index++;
                                startTime = System.currentTimeMillis();
                            }
                            if (index >= 3) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        publishProgress(new String[]{"下载错误"});
                        netWorkError = true;
                    } finally {
                        if (null != inStream) {
                            try {
                                inStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // This end marker is reached only if no early return and no JSON or DNS name parse
                // exception happened first.
                publishProgress(new String[]{"测试结束\n\n"});
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (TextParseException e) {
                e.printStackTrace();
            }

            return netWorkError;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runTest((String[]) params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object aBoolean) {
            handleResult((Boolean) aBoolean);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            appendLog((String[]) values);
        }
    }
}
