/*
 * Keeps the SDK's saved state in one private SharedPreferences file and adds no caching of its
 * own. Every getter reads prefs on each call, and every setter writes through a fresh editor with
 * apply(). Config, agents and the contact form are stored as JSON strings through the shared
 * MoshiJsonParser instance, while user attributes and metadata are flat JSON objects read with
 * org.json. Many public methods only delegate to one another, so the email string alone decides
 * identification and the stored config decides which features report as enabled. Device and
 * session ids are random UUIDs, made when they are first read.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.melvinia.beacon.internal.core.model.BeaconAuthType;
import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.core.model.ContactFormConfigApi;
import com.melvinia.beacon.internal.core.model.MessagingConfigApi;
import com.melvinia.beacon.internal.domain.model.BeaconAgent;
import com.melvinia.beacon.model.BeaconUser;
import com.melvinia.beacon.model.ModelsKt;
import com.melvinia.beacon.model.PreFilledForm;
import com.melvinia.beacon.model.SuggestedArticle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.json.moshi.MoshiJsonParser;

/**
 * The SDK's persistent settings, session and user store, kept in SharedPreferences: the beacon
 * id, the device and session ids, the customer's identity, the conversation state and the push
 * token.
 */
public class BeaconDatastore {
    /**
     * Name of the private preferences file; changing it makes every install start with an empty
     * store, because nothing reads the old file.
     */
    private static final String PREFS = "com.melvinia.beacon.prefs";
    /**
     * The key strings from here down are the names written to disk; renaming one makes its saved
     * value unreachable, and its getter falls back to the default.
     */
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
    private static final String CONFIG = "config";
    private static final String AGENTS = "agents";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_TOKEN_REGISTERED = "push_token_registered";
    private static final String COMPANY_NAME = "company_name";

    /**
     * Kept after construction for the package manager lookup in getUserAgentPrefix.
     */
    private final Context context;
    private final SharedPreferences prefs;
    private final List<SuggestedArticle> suggestedArticles = Collections.emptyList();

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
        // The null default tells an unset id apart from a stored one. apply() updates the
        // in-memory values at once, so a later call in the same process returns this id even
        // before the disk write finishes.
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
        // On the first call nothing is stored, so resetSession makes and stores an id and returns
        // it; later calls return that id until resetSession runs again.
        return sessionId != null ? sessionId : resetSession();
    }

    /**
     * Only SESSION_ID is written; the email, the draft and the conversation flags keep their
     * values.
     */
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
        // SharedPreferences treats putString with a null value as remove, so setEmail(null) reads
        // back as the empty default and makes the customer anonymous again.
        prefs.edit().putString(EMAIL, email).apply();
    }

    /**
     * updateEmail and saveUserEmail both call setEmail and write the same key.
     */
    public void updateEmail(String email) {
        setEmail(email);
    }

    public void saveUserEmail(String email) {
        setEmail(email);
    }

    public String getName() {
        // Unlike most string getters here, an unset name reads as null, and getUser passes that
        // null on.
        return prefs.getString(NAME, null);
    }

    public void updateName(String name) {
        prefs.edit().putString(NAME, name).apply();
    }

    public String getSignature() {
        return prefs.getString(SIGNATURE, "");
    }

    public boolean isIdentified() {
        // Identification rests on the email alone: a stored name or user id with an empty email
        // still counts as anonymous.
        return !getEmail().isEmpty();
    }

    /**
     * isUserIdentified and isLoggedIn return isIdentified unchanged; isAnonymous and isVisitor
     * return its negation.
     */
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
        // Example: an empty email with conversation_started true gives true; an empty email with
        // no conversation started gives false.
        return isIdentified() || prefs.getBoolean(CONVERSATION_STARTED, false);
    }

    public boolean isSessionActive() {
        return isActive();
    }

    public void setNewCustomer(boolean newCustomer) {
        prefs.edit().putBoolean(NEW_CUSTOMER, newCustomer).apply();
    }

    /**
     * Both maps are rebuilt from JSON on every call, so edits to a returned map are not saved.
     */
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
        // True when either flag is true, so clearing just one of them leaves the link showing.
        return prefs.getBoolean(HAS_PREVIOUS_CONVERSATIONS, false) || prefs.getBoolean(CONVERSATION_STARTED, false);
    }

    public boolean isChatHistoryEnabled() { return getShowPreviousMessages(); }

    /** Drops the contact form's draft once its conversation is created. */
    public void clearConversationState() {
        // Only the draft key is removed; the conversation-started and previous-conversations flags
        // stay as they were.
        clearDraft();
    }

    public void clearDraft() {
        prefs.edit().remove(DRAFT_FORM).apply();
    }

    public String getPushToken() {
        return prefs.getString(PUSH_TOKEN, "");
    }

    /** A new token from the host's push service must be registered again. */
    public void setPushToken(String token) {
        // One editor writes both values, so the new token and the cleared flag are applied
        // together; setting the same token again still clears the flag.
        prefs.edit().putString(PUSH_TOKEN, token).putBoolean(PUSH_TOKEN_REGISTERED, false).apply();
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
            // versionName can be null, and a failed lookup also leaves null; concatenation then
            // writes the word null, as in "com.example.app/null".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return context.getPackageName() + "/" + version;
    }

    /** The last config fetched; an invalid (empty) one until the first fetch. */
    public BeaconConfigApi getBeaconConfig() {
        String json = prefs.getString(CONFIG, null);
        // Each call reads and parses the stored JSON again, so every config getter below sees the
        // latest saveBeaconConfig.
        return json == null ? new BeaconConfigApi() : MoshiJsonParser.instance.forType(BeaconConfigApi.class).fromJson(json);
    }

    public BeaconConfigApi getConfig() {
        return getBeaconConfig();
    }

    public void saveBeaconConfig(BeaconConfigApi config) {
        // Replaces the whole stored config; the messaging, contact form, auth type and feature
        // flag getters all read from this one value.
        prefs.edit().putString(CONFIG, MoshiJsonParser.instance.forType(BeaconConfigApi.class).toJson(config)).apply();
    }

    public MessagingConfigApi getMessaging() {
        return getBeaconConfig().getMessaging();
    }

    public MessagingConfigApi getChatConfig() {
        return getMessaging();
    }

    public ContactFormConfigApi getContactFormConfig() {
        // Walks from config to messaging to contact form; isContactEnabled and canRetry both
        // depend on this path.
        return getMessaging().getContactForm();
    }

    public ContactFormConfigApi contactFormConfig() {
        return getContactFormConfig();
    }

    public boolean isMessagingEnabled() {
        return getBeaconConfig().getMessagingEnabled();
    }

    public boolean isChatEnabled() {
        return getMessaging().getChatEnabled();
    }

    public boolean isDocsEnabled() {
        return getBeaconConfig().getDocsEnabled();
    }

    /** A failed contact form load may be tried again while the contact form is on. */
    public boolean canRetry() {
        return isContactEnabled();
    }

    public boolean isContactEnabled() {
        return getContactFormConfig().getShowGetInTouch();
    }

    public BeaconAuthType getAuthType() {
        return getMessaging().getAuthType();
    }

    public List<BeaconAgent> getAgents() {
        String json = prefs.getString(AGENTS, null);
        // An unset key gives the empty list from Collections. Otherwise Moshi decodes the JSON
        // with the same parameterized List-of-BeaconAgent adapter that saveAgents writes with.
        return json == null ? Collections.emptyList() : MoshiJsonParser.instance.parameterized(List.class, BeaconAgent.class).fromJson(json);
    }

    public void saveAgents(List<BeaconAgent> agents) {
        prefs.edit().putString(AGENTS, MoshiJsonParser.instance.parameterized(List.class, BeaconAgent.class).toJson(agents)).apply();
    }

    public BeaconUser getUser() {
        // Only the name and the user attributes come from the store; the other three constructor
        // arguments are passed as null.
        return new BeaconUser(getName(), null, null, null, getUserAttributes());
    }

    /** The contact form as it was saved (prefilled or left unsent): the prefill and the draft are one. */
    public PreFilledForm getPreFilledForm() {
        // Reads DRAFT_FORM, the key that savePreFilledForm writes and clearDraft removes, so each
        // save replaces any earlier draft.
        return readForm(DRAFT_FORM);
    }

    public PreFilledForm getDraftPreFilledForm() {
        return getPreFilledForm();
    }

    public void savePreFilledForm(PreFilledForm form) {
        prefs.edit().putString(DRAFT_FORM, MoshiJsonParser.instance.forType(PreFilledForm.class).toJson(form)).apply();
    }

    /** Articles the host app suggests in place of the configured ones. */
    public List<SuggestedArticle> suggestedArticles() {
        return suggestedArticles;
    }

    private PreFilledForm readForm(String key) {
        String json = prefs.getString(key, null);
        // When the key is absent, ModelsKt's empty prefilled form is returned, not null.
        return json == null ? ModelsKt.getEMPTY_PREFILLED_FORM() : MoshiJsonParser.instance.forType(PreFilledForm.class).fromJson(json);
    }

    private Map<String, String> readMap(String key) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            // An absent key parses as "{}" and yields an empty map.
            JSONObject json = new JSONObject(prefs.getString(key, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                // The LinkedHashMap keeps keys in the order the JSONObject iterator gives them.
                map.put(name, json.getString(name));
            }
        } catch (JSONException e) {
            // A parse failure also drops the entries already copied, so the result holds either
            // every stored pair or none.
            map.clear();
        }
        return map;
    }
}
