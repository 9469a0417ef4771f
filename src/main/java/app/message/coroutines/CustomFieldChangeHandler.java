/*
 * Two-argument callback that forwards a custom field and its new value to the send-message view
 * model as a ValidateCustomField action; it validates nothing itself and returns Unit.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.core.model.CustomFieldValue;
import com.melvinia.beacon.internal.domain.model.CustomField;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CustomFieldChangeHandler extends Lambda implements Function2 {
    public CustomFieldChangeHandler(SendMessageActivity sendMessageActivity) {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
        this.activity = sendMessageActivity;
    }

    @Override
    public Object invoke(Object fieldArg, Object valueArg) {
        // The field comes first and the value second; swapped arguments fail the casts. Both must
        // be non-null, checked after the casts and before dispatch.
        CustomField customField = (CustomField) fieldArg;
        CustomFieldValue customFieldValue = (CustomFieldValue) valueArg;
        Intrinsics.checkParameterIsNotNull(customField, "field");
        Intrinsics.checkParameterIsNotNull(customFieldValue, "value");
        this.activity.getViewModel().dispatch(new ContactFormAction.ValidateCustomField(customField, customFieldValue));
        return Unit.INSTANCE;
    }

    public final SendMessageActivity activity;
}
