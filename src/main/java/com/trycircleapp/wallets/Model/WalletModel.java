/*
 * Read by walletDetail, send and exchange; the balance stays a string, and SendReceiveActivity
 * uses only the address.
 */
package com.trycircleapp.wallets.Model;

/**
 * One wallet: its coin, receive address and balance.
 */
public class WalletModel {
    private String coin;
    private String address;
    private String balance;

    public String getCoin() {
        return coin;
    }

    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }
}
