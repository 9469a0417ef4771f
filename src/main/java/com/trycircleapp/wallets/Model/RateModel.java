/*
 * Rate and amount stay strings as the server sends them; nothing here parses or computes them, and
 * from and to name the pair.
 */
package com.trycircleapp.wallets.Model;

/**
 * The exchange rate of a coin pair and what the asked amount comes to.
 */
public class RateModel {
    private String from;
    private String to;
    private String rate;
    private String amount;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getRate() {
        return rate;
    }

    public String getAmount() {
        return amount;
    }
}
