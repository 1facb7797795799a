package ads.core;

import ie.c_2;

public final class InitResultEvent extends BaseRequest {
    // 消息
    @c_2("msg")
    private String message;

    // 响应
    @c_2("response")
    private String response;

    // 状态
    @c_2("status")
    private int status;

    // 成功
    @c_2("success")
    private boolean success;


    /**
     * Parameters come in a different order from the fields: message, status, response, success.
     */
    public InitResultEvent(String msg, int state, String initResponse, boolean s) {
        this.success = s;
        this.status = state;
        this.message = msg;
        this.response = initResponse;
    }


    @Override
    public final String getModuleName() {
        // Shares its module name with the rewarded video click event.
        return "adflysdk_rewarded_video";
    }


    @Override
    public final String getEventName() {
        return "sdkInitialization";
    }
}
