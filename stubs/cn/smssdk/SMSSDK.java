// Stand-in for SMSSDK (verification codes by SMS or voice call). No message leaves this machine:
// a requested code is drawn at random and written to the log (tag "SMSSDK") for the person at the
// device to read; submitVerificationCode checks the code against the last one issued for that
// number. Outcomes reach the registered EventHandlers later, posted on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Codes live in one static map keyed by country plus phone: a new request replaces that number's
 * code, and a matching submit removes it, so each code passes once. The handler list is copied
 * under the class lock before posting, so registrations made after a call do not change who
 * receives that call's outcome.
 */
public class SMSSDK {
    private static final String TAG = "SMSSDK";
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    /** The last code issued per "country+phone". */
    private static final Map<String, String> ISSUED_CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private SMSSDK() {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        issueCode(country, phone, "SMS");
        notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        issueCode(country, phone, "voice call");
        notifyHandlers(EVENT_GET_VOICE_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String issued;
        synchronized (SMSSDK.class) {
            issued = ISSUED_CODES.get(country + phone);
            if (issued != null && issued.equals(code)) {
                ISSUED_CODES.remove(country + phone);
            }
        }
        if (issued != null && issued.equals(code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    error(issued == null ? "请先获取验证码" : "验证码错误"));
        }
    }

    private static synchronized void issueCode(String country, String phone, String channel) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        ISSUED_CODES.put(country + phone, code);
        Log.i(TAG, "verification code for +" + country + " " + phone + " (" + channel + "): " + code);
    }

    private static Throwable error(String detail) {
        try {
            return new Throwable(new JSONObject().put("detail", detail).toString());
        } catch (JSONException e) {
            return new Throwable(detail);
        }
    }

    private static void notifyHandlers(final int event, final int result, final Object data) {
        final List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
