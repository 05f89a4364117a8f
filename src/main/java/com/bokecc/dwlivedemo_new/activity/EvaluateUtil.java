/*
 * Records, per user and live session, whether an evaluation was given, and sends a score to a
 * remote endpoint. The two local methods share one private SharedPreferences file and the key form
 * "username:liveId". postEvaluate only reports success through its Single and never writes that
 * flag, so a caller that wants the local mark must call markHasEvaluate itself.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.contract.AppComponent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;
import rx.functions.Func1;

class EvaluateUtil {
    static final String EVERSTAR_EVALUATE_LIVE = "everstar_evaluate_live";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(EVERSTAR_EVALUATE_LIVE, Context.MODE_PRIVATE);
    }

    /**
     * Keys that were never set read as false; username u1 with live id 42 looks up the key
     * "u1:42".
     */
    public static boolean hasEvaluate(Context context, String username, String everstarLiveId) {
        return getSharedPreferences(context).getBoolean(username + ":" + everstarLiveId, false);
    }

    /**
     * apply writes to disk asynchronously, but a hasEvaluate call that follows in the same process
     * already sees true.
     */
    public static void markHasEvaluate(Context context, String username, String everstarLiveId){
        getSharedPreferences(context)
                .edit()
                .putBoolean(username + ":" + everstarLiveId, true)
                .apply();
    }

    public static Single<Boolean> postEvaluate(Context context, int score, String username, String everstarLiveId) {
        final android.content.Context applicationContext = context.getApplicationContext();
        // The component is fetched from the application context as a system service keyed by its
        // class name; Validate.notNull throws NullPointerException if it or the builder is absent.
        final AppComponent appComponent = (AppComponent) applicationContext.getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        final Retrofit.Builder retrofitBuilder = appComponent.getRetrofitBuilder();
        Validate.notNull(retrofitBuilder);

        // A non-empty response body counts as a successful submission
        return retrofitBuilder
                .baseUrl(GSApiService.DOMAIN)
                .build()
                .create(GSApiService.class)
                .postLiveCourseAppraise(String.valueOf(score), username, everstarLiveId)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return StringUtils.isNotEmpty(s);
                    }
                });
    }

    interface GSApiService {
        String DOMAIN = "http://www.learning-portal.example";


        /**
         * The score travels as the assessment path segment: score 5 for user u1 and live 42
         * requests /cmsAssessment/5/u1/42/save.do against DOMAIN.
         */
        @GET("/cmsAssessment/{assessment}/{username}/{everstarLiveId}/save.do")
        Single<String> postLiveCourseAppraise(
                @Path("assessment") String assessment,
                @Path("username") String gsUsername,
                @Path("everstarLiveId") String liveBroadcastId
        );
    }
}
