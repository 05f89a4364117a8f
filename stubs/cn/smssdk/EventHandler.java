// Stand-in for SMSSDK's EventHandler: receives the outcome of each SMSSDK request.
package cn.smssdk;

public class EventHandler {
    /**
     * event is one of SMSSDK.EVENT_*, result SMSSDK.RESULT_COMPLETE or RESULT_ERROR; on error data
     * is a Throwable whose message is a JSON object with a "detail" text.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
