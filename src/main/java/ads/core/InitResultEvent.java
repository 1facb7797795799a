/*
 * Event payload reporting the outcome of SDK initialization; the constructor fills the serialized
 * msg, status, response and success fields, and the overrides give the module and event names the
 * BaseRequest carries.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class InitResultEvent extends BaseRequest {
    // 消息
    @SerializedName("msg")
    private String message;

    // 响应
    @SerializedName("response")
    private String response;

    // 状态
    @SerializedName("status")
    private int status;

    // 成功
    @SerializedName("success")
    private boolean success;


    public InitResultEvent(String msg, int state, String initResponse, boolean s) {
        this.success = s;
        this.status = state;
        this.message = msg;
        this.response = initResponse;
    }


    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }


    @Override
    public final String getEventName() {
        return "sdkInitialization";
    }
}
