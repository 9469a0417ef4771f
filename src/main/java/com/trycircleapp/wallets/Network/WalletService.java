/*
 * Declares the wallet server's endpoints for Retrofit. Paths are relative to WalletApi's base URL,
 * and POSTs marked FormUrlEncoded send their arguments as form fields. Most calls return
 * ResponseModel for WalletCallback, but the two user calls return NetworkModel and need their own
 * callbacks.
 */
package com.trycircleapp.wallets.Network;

import com.trycircleapp.wallets.Model.NetworkModel;
import com.trycircleapp.wallets.Model.RateModel;
import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.Model.TransactionsModel;
import com.trycircleapp.wallets.Model.WalletModel;

import java.util.List;

import app.model.NotificationModel;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The wallet server's API.
 */
public interface WalletService {
    /**
     * For coin BTC this requests wallets/BTC.
     */
    @GET("wallets/{coin}")
    Call<ResponseModel<WalletModel>> walletDetail(@Path("coin") String coin);

    @GET("wallets/{coin}/history")
    Call<ResponseModel<List<TransactionsModel>>> walletHistory(@Path("coin") String coin);

    /**
     * page counts from 1, as TransactionsActivity starts; page 2 requests transactions?page=2.
     */
    @GET("transactions")
    Call<ResponseModel<List<TransactionsModel>>> transactions(@Query("page") int page);

    /**
     * All three go as query parameters, with amount as text.
     */
    @GET("rates")
    Call<ResponseModel<RateModel>> exchangeRate(@Query("from") String from, @Query("to") String to, @Query("amount") String amount);

    @FormUrlEncoded
    @POST("exchange")
    Call<ResponseModel<WalletModel>> exchange(@Field("from") String from, @Field("to") String to, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("send")
    Call<ResponseModel<WalletModel>> send(@Field("coin") String coin, @Field("address") String address, @Field("amount") String amount);

    @GET("notifications")
    Call<ResponseModel<List<NotificationModel>>> notifications();

    /**
     * A POST without a body: the id travels only in the path.
     */
    @POST("notifications/{id}/read")
    Call<ResponseModel<NotificationModel>> readNotification(@Path("id") int id);

    /**
     * Sends the stored signature and the PIN as form fields.
     */
    @FormUrlEncoded
    @POST("user/signature")
    Call<NetworkModel> refreshUserSignature(@Field("user_signature") String userSignature, @Field("pin") String pin);

    @FormUrlEncoded
    @POST("user/seed")
    Call<NetworkModel> backupSeed(@Field("user_signature") String userSignature, @Field("pin") String pin);
}
