/*
 * Field names are the JSON keys. An answer without status parses as false, and a list without
 * total_pages parses as 0 pages.
 */
package com.trycircleapp.wallets.Model;

/**
 * The wallet server's envelope: status, a message when it refuses, the data, and the page count
 * of paged lists.
 */
public class ResponseModel<T> {
    private boolean status;
    private String message;
    private T data;
    private int total_pages;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
