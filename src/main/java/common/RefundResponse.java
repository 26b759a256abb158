package common;

import com.google.gson.annotations.SerializedName;

import model.ApiModel;

/**
 * The plain reply of many endpoints: whether the request succeeded and the server's message.
 */
public class RefundResponse extends ApiModel {

    @SerializedName("success")
    private boolean success;

    @SerializedName("info")
    private String info;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
