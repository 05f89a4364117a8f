/*
 * Posts user feedback as a form to the server's submit-advice endpoint and returns a Boolean. One
 * constructor sends "-1" as the question id, and the other links the advice to a given question.
 * submit sends the username, question id, device id, advice, contact way and product type through
 * NetUtil. It then passes the reply to ResponseHandler with a callback whose onSuccess returns
 * true. An exception leaves the result FALSE.
 */
package com.tellenix.net.sync;

import android.content.Context;

import com.tellenix.callback.simple.SimpleCallback;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ResponseHandler;

import okhttp3.FormBody;

import org.apache.commons.lang3.Validate;

/**
 *  提交意见建议到服务端
 */
public class SubmitAdviceTask extends  SyncTask{

    /**
     * Holds "-1" when the advice is not about a particular question.
     */
    private  String questionId;
    private  String advice;
    private  String contactWay;
    private final Context appContext;


    public SubmitAdviceTask(final Context context, final String advice,final String contactWay) {
        // Keeps the context exactly as passed, so the task holds that reference for as long as it
        // lives.
        this.appContext = context;
        Validate.notNull(context);

        this.advice = advice;
        this.contactWay =contactWay;
        // "-1" marks general advice that is linked to no question.
        questionId = "-1";
    }


    public SubmitAdviceTask(final Context context,final String questionId, final String advice,final String contactWay) {
        this.appContext = context;
        Validate.notNull(context);
        this.questionId = questionId;
        this.advice = advice;
        this.contactWay =contactWay;
    }

    public Boolean submit() {
        Boolean result = Boolean.FALSE;
        try {
            FormBody.Builder builder = new FormBody.Builder();
            UserInfoManager uim = UserInfoManager.getInstance(appContext);
            builder.add("username", uim.getUsername2())
                    .add("questionId", questionId)
                    .add("meId", uim.getUniqueDeviceId())
                    .add("advice", advice)
                    .add("contactWay", contactWay)
                    .add("productType", AppProductManager.getInstance(appContext).getCurrentAppProduct2().getProductType());

            // checkResponse accepts any body, so every reply that ResponseHandler routes to
            // onSuccess becomes true. ResponseHandler decides what other outcomes return.
            result = (Boolean) ResponseHandler.handleResponse(
                    NetUtil.getInstance(appContext).post("http://mobile.example/mobileUser/submitAdvice.do", builder.build()),
                    new SimpleCallback() {
                        @Override
                        public Object onSuccess(String str) {
                            return checkResponse(str);
                        }

                        public Boolean checkResponse(String str) {
                            return true;
                        }
                    });

        } catch (Exception e) {
            // The exception is logged and swallowed, and the result stays FALSE.
            LogUtil.logInfo(getClass(), e);
        }

        return result;
    }

    @Override
    public Object run() {
       return   submit();
    }
}
