/*
 * Filled by field name from the history and transaction lists; date, amount and fee stay strings
 * as sent.
 */
package com.trycircleapp.wallets.Model;

/**
 * One wallet transaction; type is "out" for a send and "in" for a receipt.
 */
public class TransactionsModel {
    private String date;
    private String amount;
    private String status;
    private String to;
    private String from;
    private String fee;
    /**
     * Holds the server's value as is; nothing here limits it to the two documented values.
     */
    private String type;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getFee() {
        return fee;
    }

    public String getType() {
        return type;
    }
}
