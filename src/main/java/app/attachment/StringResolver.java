/*
 * Turns label texts into display strings. The constructor starts from a default-constructed
 * LabelsConfigApi and switches to the datastore's labels only when its config passes isValid. Each
 * text getter passes its configured label, a string resource id and an English fallback to
 * resolveLabel. The other getters are aliases that either return the same labels object or
 * delegate to resolveLabel or resolveAgentName.
 */
package app.attachment;

import android.content.res.Resources;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.core.model.LabelsConfigApi;
import com.melvinia.beacon.ui.R;

import app.BeaconDatastore;

import kotlin.text.StringsKt;

public final class StringResolver {
    public final Resources resources;
    public LabelsConfigApi labels;

    public StringResolver(Resources resources, BeaconDatastore datastore) {
        this.resources = resources;
        labels = new LabelsConfigApi();
        // A null config from the datastore would throw NullPointerException at the isValid call.
        BeaconConfigApi config = datastore.getConfig();
        if (config.isValid()) {
            this.labels = config.getLabels();
        }
        // config is assigned after the validity check, so it refers to the same object as labels.
        // A later reassignment of labels does not update config.
        this.config = labels;
    }

    public final String getSuggestedForYouText() {
        return resolveLabel(labels.getSuggestedForYou(), R.string.hs_beacon_suggested_for_you, "Instant Answers");
    }

    public final String getGetInTouchText() {
        return resolveLabel(labels.getGetInTouch(), R.string.hs_beacon_get_in_touch, "Get in touch");
    }

    public final String getEndChatText() {
        return resolveLabel(labels.getEndChat(), R.string.hs_beacon_chat_end, "End chat");
    }

    public final String getCustomFieldsRequiredText(String fieldName) {
        // There is no fallback here. The resource is formatted with fieldName substituted, and a
        // missing resource throws NotFoundException, unlike in resolveLabel.
        return resources.getString(R.string.hs_beacon_custom_fields_required, fieldName);
    }

    public final String getSendMessageText() {
        return resolveLabel(labels.getSendAMessage(), R.string.hs_beacon_send_a_message_title, "Send a message");
    }

    public final String getPreviousMessagesText() {
        return resolveLabel(labels.getPreviousMessages(), R.string.hs_beacon_previous_messages, "Previous messages");
    }

    public final String getNothingFoundText() {
        return resolveLabel(labels.getNothingFound(), R.string.hs_beacon_nothing_found, "Hmm…");
    }

    /** The labels, under the names their readers use; BeaconRepository sets it with labels. */
    public LabelsConfigApi config;

    public final LabelsConfigApi getSettings() {
        return labels;
    }

    public final LabelsConfigApi getStrings() {
        return labels;
    }

    public final LabelsConfigApi getTranslations() {
        return labels;
    }

    public final String endChatButton() {
        return getEndChatText();
    }

    /** The button under the "nothing found" text leads to the contact options. */
    public final String getCantFindAnswerButtonText() {
        return getGetInTouchText();
    }

    public final String hsBeaconBackButton() {
        return resources.getString(R.string.hs_beacon_back_button);
    }

    public final String agentDisplayName(String name) {
        return resolveAgentName(name);
    }

    public final String resolveName(String name) {
        return resolveAgentName(name);
    }

    public final String resolveAgentName(String name) {
        // A null or blank name, such as one made only of spaces, becomes the missing-agent string.
        // Any other name is returned unchanged and untrimmed.
        if (name == null || StringsKt.isBlank(name)) {
            name = resources.getString(R.string.hs_beacon_chat_agent_name_if_missing);
        }
        return name;
    }

    public final String resolve(String label, int res, String fallback) {
        return resolveLabel(label, res, fallback);
    }

    public final String resolveString(String label, int res, String fallback) {
        return resolveLabel(label, res, fallback);
    }

    public final String resolveOrDefault(String label, int res, String fallback) {
        return resolveLabel(label, res, fallback);
    }

    public final LabelsConfigApi getAppConfig() {
        return labels;
    }

    public final String textOrDefault(String label, int res, String fallback) {
        return resolveLabel(label, res, fallback);
    }

    // A non-blank string resource wins over the configured label; the fallback is used when both are blank.
    public final String resolveLabel(String label, int res, String fallback) {
        // For example, resource Get in touch with label Contact us returns Get in touch. A blank
        // resource with label Contact us returns Contact us. A blank resource with a null label
        // returns the fallback.
        String resourceLabel = null;
        try {
            resourceLabel = resources.getString(res);
        } catch (Resources.NotFoundException notFound) {
            // missing resource: use the configured label or the fallback
        }
        if (resourceLabel == null || StringsKt.isBlank(resourceLabel)) {
            if (label == null || StringsKt.isBlank(label)) {
                label = fallback;
            }
        } else {
            label = resourceLabel;
        }
        return label;
    }
}
