package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's persistent settings, session and user store, kept in SharedPreferences: the beacon
 * id, the device and session ids, the customer's identity, the conversation state and the push
 * token.
 */
public class BeaconDatastore {
    private static final String PREFS = "com.melvinia.beacon.prefs";
    private static final String BEACON_ID = "beacon_id";
    private static final String DEVICE_ID = "device_id";
    private static final String SESSION_ID = "session_id";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String EMAIL = "email";
    private static final String NAME = "name";
    private static final String SIGNATURE = "signature";
    private static final String USER_ATTRIBUTES = "user_attributes";
    private static final String METADATA = "metadata";
    private static final String NEW_CUSTOMER = "new_customer";
    private static final String LAST_ENTERED_EMAIL = "last_entered_email";
    private static final String HAS_PREVIOUS_CONVERSATIONS = "has_previous_conversations";
    private static final String CONVERSATION_STARTED = "conversation_started";
    private static final String DRAFT_FORM = "draft_form";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_TOKEN_REGISTERED = "push_token_registered";
    private static final String COMPANY_NAME = "company_name";

    private final Context context;
    private final SharedPreferences prefs;

    public BeaconDatastore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getBeaconId() {
        return prefs.getString(BEACON_ID, "");
    }

    public void setBeaconId(String beaconId) {
        prefs.edit().putString(BEACON_ID, beaconId).apply();
    }

    /** Made once per installation, on first use. */
    public String getDeviceId() {
        String deviceId = prefs.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /** Made on first use and anew by resetSession. */
    public String getSessionId() {
        String sessionId = prefs.getString(SESSION_ID, null);
        return sessionId != null ? sessionId : resetSession();
    }

    public String resetSession() {
        String sessionId = UUID.randomUUID().toString();
        prefs.edit().putString(SESSION_ID, sessionId).apply();
        return sessionId;
    }

    public String getCurrentUserId() {
        return prefs.getString(CURRENT_USER_ID, "");
    }

    public void setCurrentUserId(String userId) {
        prefs.edit().putString(CURRENT_USER_ID, userId).apply();
    }

    /** The customer's email; empty while the customer is an anonymous visitor. */
    public String getEmail() {
        return prefs.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        prefs.edit().putString(EMAIL, email).apply();
    }

    public void updateEmail(String email) {
        setEmail(email);
    }

    public void saveUserEmail(String email) {
        setEmail(email);
    }

    public String getName() {
        return prefs.getString(NAME, null);
    }

    public void updateName(String name) {
        prefs.edit().putString(NAME, name).apply();
    }

    public String getSignature() {
        return prefs.getString(SIGNATURE, "");
    }

    public boolean isIdentified() {
        return !getEmail().isEmpty();
    }

    public boolean isUserIdentified() {
        return isIdentified();
    }

    public boolean isLoggedIn() {
        return isIdentified();
    }

    public boolean isAnonymous() {
        return !isIdentified();
    }

    public boolean isVisitor() {
        return !isIdentified();
    }

    /** An identified customer, or a visitor who has started a conversation, has a session. */
    public boolean isActive() {
        return isIdentified() || prefs.getBoolean(CONVERSATION_STARTED, false);
    }

    public boolean isSessionActive() {
        return isActive();
    }

    public void setNewCustomer(boolean newCustomer) {
        prefs.edit().putBoolean(NEW_CUSTOMER, newCustomer).apply();
    }

    public Map<String, String> getUserAttributes() {
        return readMap(USER_ATTRIBUTES);
    }

    public Map<String, String> getMetadata() {
        return readMap(METADATA);
    }

    public String getLastEnteredEmailAddress() {
        return prefs.getString(LAST_ENTERED_EMAIL, "");
    }

    public void updateLastEnteredEmailAddress(String email) {
        prefs.edit().putString(LAST_ENTERED_EMAIL, email).apply();
    }

    public void setHasPreviousConversations(boolean hasPreviousConversations) {
        prefs.edit().putBoolean(HAS_PREVIOUS_CONVERSATIONS, hasPreviousConversations).apply();
    }

    public void setConversationStarted(boolean started) {
        prefs.edit().putBoolean(CONVERSATION_STARTED, started).apply();
    }

    /** The previous-messages link shows once the customer has conversations. */
    public boolean getShowPreviousMessages() {
        return prefs.getBoolean(HAS_PREVIOUS_CONVERSATIONS, false) || prefs.getBoolean(CONVERSATION_STARTED, false);
    }

    /** Drops the contact form's draft once its conversation is created. */
    public void clearConversationState() {
        clearDraft();
    }

    public void clearDraft() {
        prefs.edit().remove(DRAFT_FORM).apply();
    }

    public String getPushToken() {
        return prefs.getString(PUSH_TOKEN, "");
    }

    public boolean isPushTokenRegistered() {
        return prefs.getBoolean(PUSH_TOKEN_REGISTERED, false);
    }

    public void setPushTokenRegistered(boolean registered) {
        prefs.edit().putBoolean(PUSH_TOKEN_REGISTERED, registered).apply();
    }

    public String getCompanyName() {
        return prefs.getString(COMPANY_NAME, null);
    }

    /** The host app's package and version, e.g. "com.example.app/1.2". */
    public String getUserAgentPrefix() {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return context.getPackageName() + "/" + version;
    }

    private Map<String, String> readMap(String key) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(prefs.getString(key, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                map.put(name, json.getString(name));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
