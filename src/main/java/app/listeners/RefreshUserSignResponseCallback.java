/*
 * Handles the reply to a user-signature refresh made from RefreshUserSignActivity. A successful
 * reply needs a signature status of "success" and a true status flag. It then saves the new
 * signature under "user_signature", returns RESULT_OK with the activity's PIN and closes the
 * activity. A false flag shows the server's message, and both callbacks first dismiss the progress
 * indicator through ApiHelper.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.trycircleapp.wallets.Activity.RefreshUserSignActivity;
import com.trycircleapp.wallets.Model.NetworkModel;

import app.util.ApiHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefreshUserSignResponseCallback implements Callback<NetworkModel> {
    public final RefreshUserSignActivity refreshActivity;
    public final SharedPreferences preferences;

    public RefreshUserSignResponseCallback(RefreshUserSignActivity refreshActivity, SharedPreferences preferences) {
        this.refreshActivity = refreshActivity;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(Call<NetworkModel> call, Response<NetworkModel> response) {
        ApiHelper.dismissProgress();
        if (response.isSuccessful()) {
            // Any other signature status, or a non-2xx reply, ends without a message and leaves
            // the activity open. getSignature_status must not return null, as equals is called on
            // it.
            if (response.body().getSignature_status().equals("success")) {
                if (response.body().getStatus()) {
                    preferences.edit().putString("user_signature", response.body().getData().getUser_signature()).apply();
                    refreshActivity.setResult(Activity.RESULT_OK, refreshActivity.getIntent().putExtra("PIN", refreshActivity.pin));
                    refreshActivity.finish();
                } else {
                    Toast.makeText(refreshActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<NetworkModel> call, Throwable t) {
        ApiHelper.dismissProgress();
        Toast.makeText(refreshActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
