package com.brisalin.go.apis.pojos.wallet_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment record the server stored, as sent back by the payment call.
 */
public class Body {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("coin")
    @Expose
    private Double coin;
    @SerializedName("currency")
    @Expose
    private String currency;

}
