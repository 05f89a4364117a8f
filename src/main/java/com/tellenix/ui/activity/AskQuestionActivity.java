/*
 * Collects a question or follow-up in an HTML editor page inside a WebView, plus up to nine picked
 * images, and submits it to the server. The page and the activity talk through EditorJsBridge:
 * Java asks the page to run scripts, and the page calls the bridge's JavaScript-callable methods,
 * which hand control back to the UI thread. On submit, each selected image is compressed into a
 * temp folder and uploaded. The returned paths become img tags appended to the HTML-encoded text.
 * The result is posted as a new answer-board question or, when a question id was passed in,
 * through submitResult for that question.
 */
package com.tellenix.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.oblelio.views.LoadingDialog;
import com.tellenix.bean.CodeBean;
import com.tellenix.bean.ImageResponse;
import com.tellenix.bean.ImageSelected;
import com.tellenix.func.answerboard.AnswerBoardChapterSelectDialog;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.image.PicassoImageLoader;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.PicSelectedAdapter;
import com.tellenix.ui.widget.DialogHelper;
import com.tellenix.util.ApkUtil;
import com.tellenix.util.StatusBarUtil2;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AskQuestionActivity extends TrackedActivity implements ImageDataSource.OnImagesLoadedListener {
    /**
     * Posted on the default EventBus after a successful submit, in addition to RESULT_OK.
     */
    public static final String POST_QUESTION_SUCCESS_EVENT = "post_question_success";
    private static final String EDITOR_URL = "file:///android_asset/editor.html";
    /**
     * Shared by the live counter in getTextCount and the length check in submitQuestion, so
     * changing it moves both limits together.
     */
    private static final int MAX_TEXT_LENGTH = 500;
    public final static int REQUEST_CODE_CHOOSE_IMAGE = 19;
    public static String EXTRA_QUESTION_ID = "question_id";
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.rv_images)
    RecyclerView mRvImages;
    @BindView(R.id.frame_selected_class)
    FrameLayout mFrameSelectedClass;
    @BindView(R.id.tv_number)
    TextView mTextCount;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_select_class)
    TextView mTvSelectedClass;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * One selection model shared by the adapter, the picker results in onActivityResult and the
     * upload pipeline in submitQuestion.
     */
    private final ImageSelected imageSelected = new ImageSelected();
    private final EditorJsBridge jsBridge = new EditorJsBridge();
    private final PicSelectedAdapter imageAdapter = new PicSelectedAdapter(imageSelected);
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    LoadingDialog loadingDialog;
    /**
     * -1 means a new answer-board question that needs a class and chapter; any other value makes
     * submitQuestion use submitResult for that id.
     */
    private int questionId = -1;

    /**
     * Launches for a result; the caller gets RESULT_OK only after a successful submit.
     */
    public static void start(Activity activity, int requestCode, int questionId) {
        Intent intent = new Intent(activity, AskQuestionActivity.class);
        intent.putExtra(EXTRA_QUESTION_ID, questionId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Empty text is rejected here, before the stricter checks in submitQuestion.
     */
    private void checkAndSubmit(String text, String blocks) {
        if (TextUtils.isEmpty(text)) {
            ToastHelper.showToastLength("请输入内容", true);
        } else {
            submitQuestion(text, blocks);
        }
    }

    private String buildParagraphHtml(String text) {
        // User text is HTML-encoded into one paragraph, e.g. "a<b" becomes "<p>a&lt;b</p>".
        return "<p>" + TextUtils.htmlEncode(text) + "</p>";
    }

    /**
     * Wraps a path returned by the image upload in an img tag; submitQuestion joins one of these
     * per image after the paragraph.
     */
    private String buildImageHtml(@NonNull String imageUrl) {
        return "<img  src=\"" + imageUrl + "\" />";
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(EDITOR_URL);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the editor page has loaded, asks it for its content length, which sets the
                // initial counter text.
                mWebView.loadUrl("javascript:getContentLength()");
            }
        });
        mWebView.addJavascriptInterface(jsBridge, "Android");
        mRvImages.setLayoutManager(layoutManager);
        mRvImages.setAdapter(imageAdapter);
        loadingDialog = new LoadingDialog(this, "问题提交中...");
        // The class and chapter picker is only shown for new questions, matching the rule in
        // needsChapterSelection.
        if (questionId != -1) {
            mFrameSelectedClass.setVisibility(View.GONE);
        } else {
            mFrameSelectedClass.setVisibility(View.VISIBLE);
        }
        initImagePicker();
        imageSelected.setListener(new ImageSelected.ImageHolderClickListener() {
            @Override
            public void onChooseClick() {
                Intent intent = new Intent(AskQuestionActivity.this, ImageGridActivity.class);
                intent.putExtra("IMAGES", imageSelected.getImageItems());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE);
            }

            @Override
            public void onDefaultClick(int position) {
                Intent intent = new Intent(AskQuestionActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", imageSelected.getImageItems());
                // The clicked adapter position is shifted down by one to give the preview index,
                // so position 3 opens image index 2.
                intent.putExtra("selected_image_position", position-1);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, 1003);
            }
        });
    }

    /**
     * Configures the picker singleton, so these crop and limit settings apply to the
     * ImageGridActivity started from onChooseClick.
     */
    private void initImagePicker() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        picker.setShowCamera(true);  //显示拍照按钮
        picker.setCrop(true);        //允许裁剪
        picker.setSaveRectangle(true); //是否按矩形区域保存
        picker.setSelectLimit(9);    //选中数量限制
        picker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        picker.setFocusWidth(800);   //裁剪框的宽度
        picker.setFocusHeight(800);  //裁剪框的高度
        picker.setOutPutX(1000);//保存文件的宽度
        picker.setOutPutY(1000);//保存文件的高度
    }

    /**
     * The token and temp folder are resolved once here and captured by the pipeline steps below.
     */
    private void submitQuestion(final String text, final String blocks) {
        final String imageToken = ApiUrls.getAppImageUrl();
        final String tempDir = AppProductManager.getCurrentProduct().getFolderInSd().concat("/tempPic");
        // Checks run in order on the raw text: "12345" fails as digits only, "abc" fails as
        // shorter than 5, and 501 or more characters fail as too long.
        if (TextUtils.isDigitsOnly(text)) {
            Toast.makeText(mActivity, "不允许仅发纯数字问题", Toast.LENGTH_SHORT).show();
            return;
        } else if (text.length() < 5) {
            Toast.makeText(mActivity, "请尽量详细描述您的问题", Toast.LENGTH_SHORT).show();
            return;
        } else if (text.length() > MAX_TEXT_LENGTH) {
            Toast.makeText(mActivity, "字数过多", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pipeline creates the temp folder and emits each selected image. Every upload step
        // can turn an IOException into an error, so one failed image aborts the whole submit.
        Observable.just(tempDir).flatMap(new Func1<String, Observable<ImageItem>>() {
            @Override
            public Observable<ImageItem> call(String s) {
                File dir = new File(s);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                return Observable.from(imageSelected.getImageItems());
            }
        }).flatMap(new Func1<ImageItem, Observable<File>>() {
            @Override
            public Observable<File> call(ImageItem imageItem) {
                // Luban compresses the image into tempDir, and only the first file of its result
                // is kept.
                try {
                    return Observable.just(
                            Luban.with(AskQuestionActivity.this)
                                    .setTargetDir(tempDir)
                                    .load(imageItem.path).get().get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).flatMap(new Func1<File, Observable<String>>() {
            @Override
            public Observable<String> call(File file) {
                try {
                    // Uploads synchronously on the io thread chosen by subscribeOn below and
                    // returns the raw JSON response text.
                    return Observable.just(NetRequestManager.uploadFile(file, imageToken));
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).flatMap(new Func1<String, Observable<ImageResponse>>() {
            @Override
            public Observable<ImageResponse> call(String s) {
                // Parses the upload response to read the stored image path.
                return Observable.just(new Gson().fromJson(s, ImageResponse.class));
            }
        }).map(new Func1<ImageResponse, String>() {
            @Override
            public String call(ImageResponse imageResponse) {
                return buildImageHtml(imageResponse.getPath());
            }
        }).toList().flatMap(new Func1<List<String>, Observable<CodeBean>>() {
            @Override
            public Observable<CodeBean> call(List<String> list) {
                // toList emits once even with no images, so an empty selection gives "" here and
                // the body is just the paragraph.
                String images = StringUtils.join(list,"");
                // Follow-ups go to submitResult with the login name; new questions go to
                // postAnswerBoard with the chapter and class stored on the bridge.
                if (questionId != -1) {
                    Log.d(TAG, "call: "+buildParagraphHtml(text) + StringUtils.trimToEmpty(images));
                    return NetRequestManager.submitResult(buildParagraphHtml(text) + StringUtils.trimToEmpty(images), questionId, UserInfoManager.getInstance().getLoginName(), text);
                } else {
                    return NetRequestManager.postAnswerBoard(ApiUrls.getProductType4(), UserInfoManager.getInstance().getUsername2(), null,
                            buildParagraphHtml(text) + images, text, jsBridge.getChapterId(), jsBridge.getClassId());
                }
            }
        }).map(new Func1<CodeBean, Boolean>() {
            @Override
            public Boolean call(CodeBean bean) {
                // Success means the response code equals the string "200"; any other code shows
                // the failure toast rather than an error.
                return TextUtils.equals(bean.getCode(), "200");
            }
        }).subscribeOn(Schedulers.io()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                // Sits before observeOn, so the temp folder is emptied on the io thread whether
                // the chain succeeds or fails.
                ApkUtil.deleteChildren(new File(AppProductManager.getCurrentProduct().getFolderInSd().concat("/tempPic")),true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called, on the UI thread that called
                        // checkAndSubmit, so the dialog shows before any io work starts.
                        loadingDialog.setMessage("提交问题中..");
                        loadingDialog.show();
                    }
                }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                // Dismisses on both success and error, since it runs on termination after the
                // switch back to the main thread.
                loadingDialog.dismiss();
            }
        }).toSingle().subscribe(new SingleSubscriber<Boolean>() {
            // toSingle fails with an error if the request observable emits no CodeBean or more
            // than one.
            @Override
            public void onSuccess(Boolean value) {
                handleResult(value);
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof WrappedException) {
                    throwable.printStackTrace();
                } else {
                    throwable.printStackTrace();
                }
                // Any failure, including a single image upload, surfaces only as a toast of the
                // exception message, and the screen stays open.
                ToastHelper.showToastLength(throwable.getMessage(), true);
            }

            public void handleResult(Boolean isSuccess) {
                // On success the event is posted, the result set and the activity finished; on
                // failure the user can edit and retry.
                if (isSuccess) {
                    Toast.makeText(AskQuestionActivity.this, "提交成功~", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(POST_QUESTION_SUCCESS_EVENT);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AskQuestionActivity.this, "提交失败~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only for a new question where the class id or the chapter id is still empty; follow-ups
     * never need a chapter.
     */
    private boolean needsChapterSelection() {
        return questionId == -1 &&
                (TextUtils.isEmpty(jsBridge.getClassId()) ||
                        TextUtils.isEmpty(jsBridge.getChapterId())
                );
    }

    private void showChapterSelectDialog() {
        // Passes the current class id, which is null until a first selection, to the dialog.
        AnswerBoardChapterSelectDialog.showDialog(this, jsBridge.getClassId(), new AnswerBoardChapterSelectDialog.ChapterSelectListener() {
            @Override
            public void onUnselectedClick() {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(@NonNull String classId, @NonNull String className, @NonNull String chapterId, @NonNull String chapterName) {
                // Both ids are kept on the bridge, where needsChapterSelection and postAnswerBoard
                // read them.
                jsBridge.setChapterId(chapterId);
                jsBridge.setClassId(classId);
                mTvSelectedClass.setText(new SpannableStringBuilder("请选择提问的章节\t")
                        .append(TextStyler.sizeAndColorText(chapterName,
                                14,
                                getResources().getColor(R.color.textColorBlack)
                        )));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 from the grid hands the returned items to addImages without clearing
        // first. Result code 1005 from the preview clears the selection, so the preview's list
        // replaces it.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                imageSelected.addImages(images);
                imageAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                imageSelected.clear();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                imageSelected.addImages(images);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
        // Must be read before initViews, which uses questionId to decide whether the chapter
        // picker is shown.
        questionId = getIntent().getIntExtra(EXTRA_QUESTION_ID, -1);
        initViews();
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> images) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a back key is consumed, so holding the key does not send
        // repeated requests. Closing then depends on onReceiveContentText.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            jsBridge.requestContentText();
            return true;
        }
        // Other keys return false without calling the superclass.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the bar stays black after returning from the picker or
        // preview screens.
        StatusBarUtil2.setStatusBarColor(this, Color.BLACK);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit, R.id.tv_select_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Blocks the editor submit for new questions until both a class and a chapter are
                // chosen.
                if (needsChapterSelection()) {
                    Toast.makeText(this, "别忘记选择课程的列表哦~", Toast.LENGTH_SHORT).show();
                } else {
                    jsBridge.requestSubmit();
                }
                break;
            case R.id.tv_cancel:
                // Cancel follows the same path as the back key: the page is asked for its text,
                // and onReceiveContentText decides whether to confirm.
                jsBridge.requestContentText();
                break;
            case R.id.tv_select_class:
                showChapterSelectDialog();
                break;
        }
    }

    public static class WrappedException extends RuntimeException {
        public WrappedException(Throwable cause) {
            super(cause);
        }
    }

    private class EditorJsBridge {
        private String chapterId;
        private String classId;

        /**
         * Loads a javascript: URL, so the script runs in the editor page.
         */
        private void requestContentText() {
            mWebView.loadUrl("javascript:getContentText()");
        }

        private void requestSubmit() {
            mWebView.loadUrl("javascript:submitContent()");
        }

        private String getClassId() {
            return classId;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        void setClassId(String classId) {
            this.classId = classId;
        }

        /**
         * Posts the update to the UI thread because views can't be touched from the bridge thread.
         * 523 shows "523/500" with the count in red, and 120 shows a plain "120/500".
         */
        @JavascriptInterface
        public void getTextCount(final int count) {
            runOnUiThread(new Runnable() {
                @SuppressLint({"StringFormatMatches", "SetTextI18n"})
                @Override
                public void run() {
                    if (count > MAX_TEXT_LENGTH) {
                        mTextCount
                                .setText(TextStyler.sizeAndColorText(String.valueOf(count), 14, getResources()
                                        .getColor(R.color.textColorRed)).append("/" + MAX_TEXT_LENGTH));
                    } else {
                        mTextCount.setText(count + "/" + MAX_TEXT_LENGTH);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onReceiveContent(final String content, final String blocks) {
            // Hops to the UI thread because checkAndSubmit shows toasts and the loading dialog and
            // subscribes the submit pipeline.
            AskQuestionActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkAndSubmit(content, blocks);
                }
            });
        }

        @JavascriptInterface
        public void onReceiveContentText(String s) {
            // Non-empty editor text asks for confirmation, and only the confirm action finishes;
            // empty text closes immediately.
            if (!TextUtils.isEmpty(s)) {
                DialogHelper.createIconDialog(AskQuestionActivity.this,
                        -1,
                        "提示",
                        "确认退出么?",
                        "确认",
                        "取消",
                        new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
            } else {
                finish();
            }
        }
    }
}
