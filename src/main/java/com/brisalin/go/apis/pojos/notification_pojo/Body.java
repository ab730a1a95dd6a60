package com.brisalin.go.apis.pojos.notification_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notice for the user.
 */
public class Body {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * UTC text such as 2024-01-31T09:15:00.000Z, the pattern CommonUtils.getUTCToLocalDate reads.
     */
    @SerializedName("update_date")
    @Expose
    private String updateDate;

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The updateDate
     */
    public String getUpdateDate() {
        return updateDate;
    }

}
