/*
 * Circular avatar view that shows the logged-in user's picture and lets the user replace it with a
 * camera or gallery image, crop it and upload it. The host must call setActivity before taps do
 * anything, because the pick, camera and crop intents are launched through that Activity. The host
 * must also pass its onActivityResult calls on to this view, so the chain camera or gallery, then
 * crop, then upload can continue. The camera and crop steps hand the image on through fixed files
 * in external storage rather than through intent data. The upload tasks post the image as Base64
 * and write the returned URL into the shared UserInfoManager, whose change listener, registered
 * while the view is attached, reloads the picture.
 */
package com.tellenix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.ui.activity.Login2Activity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONObject;

public class UserIcon extends CircleImageView {
    /**
     * The three request codes must stay distinct, because onActivityResult tells the steps apart
     * only by these values.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 8001;
    /**
     * Derived from the pick code: 8001 - 10 = 7991, which differs from both 8001 and 2343.
     */
    private static final int CAMERA_REQUEST_CODE = PICK_IMAGE_REQUEST_CODE - 10;
    private static final int CROP_REQUEST_CODE = 2343;
    /**
     * The camera file and its crop output, "crop_user_icon.png", both sit in the root of external
     * storage and are reused on every attempt.
     */
    private static final String CAMERA_FILE_NAME = "user_icon.png";
    private static final String CROP_FILE_NAME = "crop_" + CAMERA_FILE_NAME;

    /**
     * Shared as the log tag by both upload tasks, including the static nested one.
     */
    private static final String TAG = "UserIcon";
    /**
     * Stays null until setActivity runs; showPickDialog and startCrop dereference it.
     */
    private Activity activity;
    /**
     * Both listener fields keep the exact instances registered in onAttachedToWindow, so
     * onDetachedFromWindow can remove those same objects.
     */
    private UserInfoManager.LoginListener loginListener;
    private UserInfoManager.UserInfoChangeListener userInfoListener;

    public UserIcon(Context context) {
        this(context, null);
    }

    public UserIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 刷新头像
     */
    private void refreshIcon() {
        // post() runs the load on the view's UI thread, so refreshIcon can be called from a
        // listener callback whatever thread that callback uses.
        post(new Runnable() {
            @Override
            public void run() {
                String url = UserInfoManager.getInstance().getImage();
                // Without a stored image URL the default drawable is shown. Otherwise Picasso
                // loads the URL, showing that same drawable while loading and on error.
                if (TextUtils.isEmpty(url)) {
                    setImageResource(R.drawable.user_head_icon);
                } else {
                    Picasso.with(getContext()).load(url).placeholder(R.drawable.user_head_icon).error(R.drawable.user_head_icon).into(UserIcon.this);
                }
            }
        });
    }

    /**
     * 启动图片裁剪
     *
     * @param uri 原始图片的Uri
     */
    private void startCrop(Uri uri) {
        // Asks a crop activity for a square result: aspect 1:1, scaled to 300 x 300 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 设定裁剪图片保存路径
        File file = new File(Environment.getExternalStorageDirectory(), CROP_FILE_NAME);
        // A previous crop output is deleted first, so that in onActivityResult the file exists
        // only if this crop wrote it. The delete result is not used.
        if (file.exists() && file.delete()) {
            //do nothing.
        }
        // Because an output file is given, the cropped image is read back from that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // 设置输出图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // The result comes back through the host's onActivityResult with CROP_REQUEST_CODE.
        activity.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 显示选择对话框
     */
    private void showPickDialog() {
        // The list order sets the meaning of which: 0 is the camera and 1 is the gallery.
        new AlertDialog.Builder(getContext())
                .setTitle("头像上传")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The old camera file is removed before either choice, so the exists()
                        // check in the CAMERA_REQUEST_CODE branch only passes for a newly taken
                        // photo.
                        File file = new File(Environment.getExternalStorageDirectory(), CAMERA_FILE_NAME);
                        if (file.exists()) {
                            if (file.delete()) {
                                //do nothing.
                            }
                        }
                        switch (which) {
                            // 直接调用系统的照相机
                            case 0:
                                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes its full image to the file instead of
                                // returning it in the result intent.
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                activity.startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

                                break;
                            // 选择图片库
                            case 1:
                                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                                // The gallery returns the chosen image as a Uri in the result
                                // intent, which onActivityResult passes on to startCrop.
                                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                activity.startActivityForResult(intentFromGallery, PICK_IMAGE_REQUEST_CODE);
                                break;
                        }

                    }
                }).show();
    }


    /**
     * 上传裁剪后返回的图片
     */
    private void setPicToView(Intent picData) {
        // Fallback for when the crop wrote no file: reads the "data" Bitmap extra. With no extras
        // nothing is uploaded; a missing bitmap makes compressToBase64 return null.
        Bundle bundle = picData.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            new BitmapUploadTask(getContext(), photo).startWork(new Void[0]);
        }
    }

    /**
     * resultCode is not checked; each step instead tests whether its file or intent data is
     * present. Request codes not listed here are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                File camera = new File(Environment.getExternalStorageDirectory(), CAMERA_FILE_NAME);
                if (camera.exists()) {
                    Uri uri = Uri.fromFile(camera);
                    startCrop(uri);
                }
                break;
            case PICK_IMAGE_REQUEST_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    startCrop(uri);
                }
                break;
            case CROP_REQUEST_CODE:
                //return data will be null if specify output a file
                File file = new File(Environment.getExternalStorageDirectory(), CROP_FILE_NAME);
                if (file.exists()) {
                    new IconUploadTask(getContext(), file).execute(new Void[0]);
                    return;
                }
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
    }

    /**
     * Tapping does nothing until this is called, because the click listener is set only here. Each
     * call replaces both the activity and the listener.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Login2Activity.runWhenLoggedIn(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        showPickDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh pair of listeners is registered on every attach and removed on detach, so the
        // singleton manager does not keep referring to a detached view.
        loginListener = new UserInfoManager.LoginListener() {
            @Override
            public void onLogin(UserInfoManager userInfoManager, boolean isLogin) {

            }

            @Override
            public void onLogout(int logoutReason) {

            }
        };
        UserInfoManager.getInstance().addLoginListener(loginListener);
        userInfoListener = new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChange(UserInfoManager userInfoManager) {
                refreshIcon();
            }
        };
        UserInfoManager.getInstance().addUserInfoChangeListener(userInfoListener);
        // Loads the current picture right away instead of waiting for the first change event.
        refreshIcon();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the same instances that were added in onAttachedToWindow.
        UserInfoManager.getInstance().removeLoginListener(loginListener);
        UserInfoManager.getInstance().removeUserInfoChangeListener(userInfoListener);
    }


    /**
     * An inner, non-static class, so processData can reach UserIcon.this; setPicToView starts it
     * for the bitmap taken from the crop intent.
     */
    @Deprecated
    public class BitmapUploadTask extends LoadingAsyncTask {
        private final Bitmap bitmap;

        public BitmapUploadTask(Context context, Bitmap bitmap) {
            super(context, "上传中...");
            this.bitmap = bitmap;
        }

        /**
         * Encodes the bitmap as JPEG at quality 100 and returns it as Base64 text. Base64.DEFAULT
         * wraps the output into lines. A null bitmap or an IOException gives null.
         */
        private String compressToBase64(Bitmap bm) {
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                if (bm != null) {
                    baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Posts the login name, device id, Base64 image and a fixed file name as a form, then
         * reads "url" from the JSON reply and stores it as the user's image. Any exception, such
         * as a network error, bad JSON or a missing url key, makes the task return false.
         */
        protected Boolean doInSubThread(Void... nothings) {
            try {
                String base64String = compressToBase64(bitmap);
                UserInfoManager userInfoManager = GlobalApplication.getUserInfoManager();
                String url = "https://www.upload.example/member/uploadAvatar.do";
                FormBody.Builder postData = new FormBody.Builder()
                        .add("username", userInfoManager.getLoginName())
                        .add("phoneId", userInfoManager.getUniqueDeviceId())
                        .add("imageStr", base64String)
                        .add("filename", "a.png");
                String result = NetUtil.getDefaultInstance().postForm(url, postData);
                JSONObject jsonObject = new JSONObject(result);
                String urlString = jsonObject.getString("url");
                LogUtil.logDebug(TAG, jsonObject.toString());
                UserInfoManager globalInstance = UserInfoManager.getInstance();
                UserInfo userInfo = globalInstance.getUserInfo();
                userInfo.setImg(urlString);
                globalInstance.setUserInfo(userInfo);
                LogUtil.logInfo("头像上传成功", "userIcon url:" + urlString);
                return true;

            } catch (Exception e) {
                LogUtil.logInfo(TAG, e);
                return false;
            }
        }

        /**
         * true shows a short toast; false opens a message dialog on the view's context.
         */
        protected void processData(Boolean data) {
            if (data) {
                ToastHelper.showToast("上传成功", Toast.LENGTH_SHORT);
            } else {
                DialogHelper.showMessage(UserIcon.this.getContext(), "上传错误，请稍后重试");
            }
        }

        // 转交给带类型的实现
        @Override
        protected Object doInSubThread(Object[] params) {
            // The task is started with new Void[0], so the cast to Void[] holds and the call
            // reaches the typed overload above.
            return doInSubThread((Void[]) params);
        }

        @Override
        protected void onFinish(Object result) {
            // The result is the Boolean returned by doInSubThread.
            processData((Boolean) result);
        }

    }

    /**
     * Static, so it holds no reference to the view; messages use mContext, which is inherited from
     * LoadingAsyncTask. onActivityResult starts it with the crop output file.
     */
    public static class IconUploadTask extends LoadingAsyncTask {
        private final File imageFile;

        public IconUploadTask(Context context, File file) {
            super(context, "上传中...");
            imageFile = file;
        }

        /**
         * Same encoding as BitmapUploadTask: JPEG at quality 100 to Base64, with null on a null
         * bitmap or an IOException.
         */
        private String compressToBase64(Bitmap bm) {
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                if (bm != null) {
                    baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        protected Boolean doInSubThread(Void... nothings) {
            try {
                // decodeFile returns null for a file it cannot read, and that null then passes
                // through compressToBase64 as a null string.
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                String base64String = compressToBase64(bitmap);
                UserInfoManager userInfoManager = GlobalApplication.getUserInfoManager();
                String url = "https://www.upload.example/member/uploadAvatar.do";
                FormBody.Builder postData = new FormBody.Builder()
                        .add("username", userInfoManager.getLoginName())
                        .add("phoneId", userInfoManager.getUniqueDeviceId())
                        .add("imageStr", base64String)
                        .add("filename", "a.png");
                String result = NetUtil.getDefaultInstance().postForm(url, postData);
                // The reply must be JSON with a string "url"; getString throws when the key is
                // missing, and the catch below turns that into false.
                JSONObject jsonObject = new JSONObject(result);
                String urlString = jsonObject.getString("url");
                LogUtil.logDebug(TAG, jsonObject.toString());
                UserInfoManager globalInstance = UserInfoManager.getInstance();
                UserInfo userInfo = globalInstance.getUserInfo();
                userInfo.setImg(urlString);
                // Writes the new URL back into the shared user info, so the stored image URL
                // changes to the uploaded one.
                globalInstance.setUserInfo(userInfo);
                LogUtil.logInfo("头像上传成功", "userIcon url:" + urlString);
                return true;

            } catch (Exception e) {
                LogUtil.logInfo(TAG, e);
                return false;
            }
        }

        protected void processData(Boolean data) {
            if (data) {
                ToastHelper.showToast("上传成功", Toast.LENGTH_SHORT);
            } else {
                DialogHelper.showMessage(mContext, "上传错误，请稍后重试");
            }
        }

        // 转交给带类型的实现
        @Override
        protected Object doInSubThread(Object[] params) {
            // Called with new Void[0] from onActivityResult, so the cast holds.
            return doInSubThread((Void[]) params);
        }

        @Override
        protected void onFinish(Object result) {
            // Turns the boolean into a toast or an error dialog.
            processData((Boolean) result);
        }

    }
}
