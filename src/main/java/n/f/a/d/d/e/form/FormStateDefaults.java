package n.f.a.d.d.e.form;

import app.message.coroutines.ContactFormEvent;
import com.melvinia.beacon.internal.core.model.ApiModelsKt;
import com.melvinia.beacon.model.ModelsKt;

import g.v.a0;
import g.v.p_2;

public final class FormStateDefaults {
    /**
     * A shared instance with nothing missing, so isComplete() on it returns true.
     */
    public static final MissingFields emptyMissingFields = new MissingFields(false, false, false, false, p_2.emptyList());
    public static final ContactFormEvent.Form defaultFormState;

    static {
        // The starting form has no agents, empty lists, the invalid contact-form config and the
        // empty prefilled form.
        defaultFormState = new ContactFormEvent.Form(new AgentsUi(p_2.emptyList()), p_2.emptyList(), ApiModelsKt.getInvalidContactFormConfig(), a0.f, emptyMissingFields, false, ModelsKt.getEMPTY_PREFILLED_FORM(), null, true, 128);
    }
}
