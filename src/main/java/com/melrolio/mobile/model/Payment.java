package com.melrolio.mobile.model;

import org.json.JSONObject;

/**
 * A payment method offered for an order; type names the plugin (e.g. "alipayMobilePlugin").
 */
public class Payment {
    private int id;
    private String name;
    private String type;

    /**
     * optInt and optString never throw on a missing key. They give 0 and an empty string instead.
     */
    public static Payment toPayment(JSONObject obj) {
        Payment payment = new Payment();
        payment.id = obj.optInt("id");
        payment.name = obj.optString("name");
        payment.type = obj.optString("type");
        return payment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
