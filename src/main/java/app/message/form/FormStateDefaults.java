/*
 * Shared starting values for the contact form: a set of missing-field flags with nothing missing,
 * and an initial form state built from empty agents, lists and maps.
 */
package app.message.form;

import app.beacon.ui.state.AgentsUi;
import app.message.coroutines.ContactFormEvent;
import com.melvinia.beacon.internal.core.model.ApiModelsKt;
import com.melvinia.beacon.model.ModelsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FormStateDefaults {
    public static final MissingFields emptyMissingFields = new MissingFields(false, false, false, false, CollectionsKt.emptyList());
    public static final ContactFormEvent.Form defaultFormState;

    static {
        // The LinkedHashMap is created once, when the class loads, so every reader of this shared
        // default sees the same mutable map instance.
        defaultFormState = new ContactFormEvent.Form(new AgentsUi(CollectionsKt.emptyList()), CollectionsKt.emptyList(), ApiModelsKt.getInvalidContactFormConfig(), MapsKt.emptyMap(), emptyMissingFields, false, ModelsKt.getEMPTY_PREFILLED_FORM(), new java.util.LinkedHashMap<>(), true);
    }
}
