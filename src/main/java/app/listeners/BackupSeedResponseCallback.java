/*
 * Handles the reply to a backup-seed request started from MenuActivity. When the reply is
 * successful and its status flag is true, it decodes the back-office credentials, saves the
 * returned user signature in the given preferences and opens BackupSeedActivity with the
 * credentials and seed. A false flag shows the server's message instead. Both callbacks first
 * dismiss the progress indicator through ApiHelper, whatever the outcome.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.trycircleapp.wallets.Activity.BackupSeedActivity;
import com.trycircleapp.wallets.Activity.MenuActivity;
import com.trycircleapp.wallets.Model.NetworkModel;

import app.util.ApiHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackupSeedResponseCallback implements Callback<NetworkModel> {
    public final MenuActivity menuActivity;
    public final SharedPreferences preferences;

    public BackupSeedResponseCallback(MenuActivity menuActivity, SharedPreferences preferences) {
        this.menuActivity = menuActivity;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(Call<NetworkModel> call, Response<NetworkModel> response) {
        ApiHelper.dismissProgress();
        // A non-2xx reply ends here with no message, and body() is read only after the reply is
        // known to be successful.
        if (response.isSuccessful()) {
            if (response.body().getStatus()) {
                String username = ApiHelper.decode(response.body().getData().getBackoffice_username());
                String pwd = ApiHelper.decode(response.body().getData().getBackoffice_pass());
                String[] seed = response.body().getData().getSeed();
                String userSignature = response.body().getData().getUser_signature();

                // apply() writes asynchronously, and RefreshUserSignResponseCallback stores its
                // signature under the same "user_signature" key.
                preferences.edit().putString("user_signature", userSignature).apply();

                Intent backupIntent = new Intent(menuActivity, BackupSeedActivity.class);
                backupIntent.putExtra("BO_USERNAME", username);
                backupIntent.putExtra("BO_PASSWORD", pwd);
                backupIntent.putExtra("SEED", seed);
                // A Class value is Serializable, so it can travel as an intent extra.
                backupIntent.putExtra("PREVIOUS_ACTIVITY", MenuActivity.class);
                menuActivity.startActivity(backupIntent);
            } else {
                Toast.makeText(menuActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<NetworkModel> call, Throwable t) {
        ApiHelper.dismissProgress();
        Toast.makeText(menuActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
