/*
 * Every wallet request that answers with ResponseModel goes through this class. Subclasses only
 * write onAnswer, which runs on the main thread and only for an HTTP success with status true.
 */
package com.trycircleapp.wallets.Network;

import android.content.Context;
import android.widget.Toast;

import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.R;

import app.util.ApiHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog, hands an accepted answer to onAnswer and shows the server's message
 * when it refuses, or that it cannot be reached.
 */
public abstract class WalletCallback<T> implements Callback<ResponseModel<T>> {
    public final Context context;

    public WalletCallback(Context context) {
        this.context = context;
    }

    public abstract void onAnswer(ResponseModel<T> answer);

    @Override
    public void onResponse(Call<ResponseModel<T>> call, Response<ResponseModel<T>> response) {
        // The dialog is closed before anything else, so no path leaves it open.
        ApiHelper.dismissProgress();
        // An HTTP error shows the generic string, while a 2xx answer with status false shows the
        // server's own message.
        if (response.isSuccessful() && response.body().getStatus()) {
            onAnswer(response.body());
        } else {
            Toast.makeText(context, response.isSuccessful() ? response.body().getMessage() : context.getString(R.string.wallet_server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseModel<T>> call, Throwable t) {
        ApiHelper.dismissProgress();
        Toast.makeText(context, R.string.wallet_server_error, Toast.LENGTH_SHORT).show();
    }
}
