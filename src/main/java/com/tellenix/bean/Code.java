/*
 * Maps the numeric code in a server reply to a meaning, a success test or a string resource for
 * daily-training messages. The static helpers read only the "code" key with org.json and fall back
 * on a parse failure, while jsonToObject and the instance methods use a Gson-filled code field.
 * CONST groups the code values the replies use.
 */
package com.tellenix.bean;

import android.support.annotation.StringRes;

import com.google.gson.Gson;
import com.xinghengedu.escode.R;

import org.json.JSONObject;

/**
 * 接口返回的code
 */
public class Code extends God {

    public static final transient String TAG = "CodeBean";

    /**
     * 处理返回值
     */
    public interface CONST {
        /**
         * Result codes compared against the reply's "code" value; SUCCESS (1) is the only value
         * isSuccess accepts.
         */
        int PROGRAME_ERROR = 0;//程序错误
        int SUCCESS = 1;//成功
        int NETWORK_ERROR = 2; //网络错误
        int SIGN_ERROR = 3;//标签错误
        int PERMISSION_DEF = 4;//权限范围错误
        int NOUSER = 10;//无账号错误
        int UNVALID_PASSWORD = 11;//密码错误
        int UNBIND_TIMES_OVER = 12;//解绑次数已达上限
        int NO_PRODUCT = 13;//产品不存在
        int REPEAT_SUBMIT = 14;//重复提交
        int SELF_OP = 15;//自己不能给自己送花、修改代金券是否给自己使用
        int NO_CHANNEL = 16;//渠道信息不存在
        int USER_STOP = 17;//用户被禁止
        int NOT_IN_TIME_RANGE = 18;// 练习不在指定的时间范围内
        int DUPLICATE_DATA = 19;// 重复数据
        int FUNCTION_NOT_ENABLED = 20;// 当前功能未启用
        int PRICE_NOT_EQUALS = 21;// 支付安全，金额发生变化

        int ROSE_NO_LOGIN = 596;//未登录
        int USER_ID_IS_EMPTY = 597;//userId为空
        int SUBMIT_PARAM_ISEMPTY = 598;//提交的参数为空
        int RELATION_DATA_LACK = 599;//关联数据缺失

        int SUBMIT_PARAM_FORMATE_ERROR = 560;//提交的参数格式不正确

        int NO_ROSE = 500;//没有一朵花

        int ROSE_ERROR = 505;//送玫瑰失败

        int ROSE_REPET = 446;//重复赠送
        int USER_EXISTED = 700;    //用户已经存在了
    }

    @StringRes
    public static int convertCode4DailryTraning(String json) {
        int resId = R.string.dt_nocode;
        switch (Code.getCode(json, resId)) {
            case Code.CONST.PROGRAME_ERROR://程序错误
                resId = R.string.dt_code0_systemError;
                break;
            case Code.CONST.SUCCESS://成功
                resId = R.string.dt_code1_success;
                break;
            case Code.CONST.NO_PRODUCT:
                resId = R.string.dt_code13_testIdNotExists;
                break;
            case Code.CONST.REPEAT_SUBMIT:
                resId = R.string.dt_code14_submitRepeat;
                break;
            case Code.CONST.NOT_IN_TIME_RANGE:
                resId = R.string.dt_code18_testOutOfTime;
                break;
        }
        return resId;
    }

    /**
     * optInt defaults to 0 (PROGRAME_ERROR) when "code" is missing, so only an explicit 1 counts;
     * a null or malformed body is caught and gives false.
     */
    public static boolean isSuccess(String json) {
        boolean result = false;

        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optInt("code") == CONST.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns defaultCode both when the body can't be parsed (including null, which the JSONObject
     * constructor rejects) and when it has no usable "code"; {"code":3} with default 9 returns 3.
     */
    public static int getCode(String json, int defaultCode) {
        int code;
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("code", defaultCode);
        } catch (Exception e) {
            e.printStackTrace();
            code = defaultCode;
        }

        return code;
    }

    public static Code jsonToObject(String json) {
        // A fresh Gson fills only the code field; a null body gives null rather than an object.
        return new Gson().fromJson(json, Code.class);
    }

    /**
     * 处理业务里，所有的返回结果
     */
    private int code;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == CONST.SUCCESS;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
