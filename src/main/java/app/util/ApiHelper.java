package app.util;

/**
 * The static helpers that the app and the support SDK call: view and keyboard helpers, links,
 * and the wallet's progress dialog and decoding of server-sent credentials.
 */
public final class ApiHelper {

    private ApiHelper() {
    }

    // --- support SDK helpers ---

    // --- end of support SDK helpers ---

    // --- wallet helpers ---

    private static android.app.ProgressDialog progress;

    /** Shows the wallet's progress dialog while a request runs. */
    public static void showProgress(android.content.Context context) {
        dismissProgress();
        progress = android.app.ProgressDialog.show(context, null, context.getString(com.trycircleapp.wallets.R.string.please_wait), true);
    }

    public static void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }

    /** Undoes the Base64 encoding the wallet server puts on the back-office credentials. */
    public static String decode(String encoded) {
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
    }

    // --- end of wallet helpers ---
}
