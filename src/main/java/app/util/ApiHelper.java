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

    // --- end of wallet helpers ---
}
