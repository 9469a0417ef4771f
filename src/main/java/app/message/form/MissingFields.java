/*
 * Records which parts of a contact form are still missing: one flag each for name, subject,
 * message and email, plus the list of required custom fields left empty. isComplete returns true
 * only when all four flags are false and that list is empty. copy derives a changed instance from
 * an existing one through a bit mask, and equality and hashing cover every field.
 */
package app.message.form;

import com.melvinia.beacon.internal.domain.model.CustomField;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class MissingFields {
    public final boolean nameMissing;
    public final boolean subjectMissing;
    public final boolean messageMissing;
    public final boolean emailMissing;
    public final List<CustomField> missingRequiredCustomFields;

    // A set bit in the mask keeps the source's value for that field.
    public static MissingFields copy(MissingFields source, boolean nameMissing, boolean subjectMissing, boolean messageMissing, boolean emailMissing, List missingRequiredCustomFields, int mask) {
        // Bit values are 1 for name, 2 subject, 4 message, 8 email and 16 the custom-field list.
        // Example: mask 15 keeps all four flags from source and takes only the list argument, and
        // mask 31 returns a copy equal to source.
        boolean newNameMissing = (mask & 1) != 0 ? source.nameMissing : nameMissing;
        boolean newSubjectMissing = (mask & 2) != 0 ? source.subjectMissing : subjectMissing;
        boolean newMessageMissing = (mask & 4) != 0 ? source.messageMissing : messageMissing;
        boolean newEmailMissing = (mask & 8) != 0 ? source.emailMissing : emailMissing;
        List newMissingCustomFields = (mask & 16) != 0 ? source.missingRequiredCustomFields : missingRequiredCustomFields;
        // source is already read when any bit is set, so this check mainly throws when the mask is
        // 0.
        Objects.requireNonNull(source);
        // Only the list needs a null check because the flags are primitives; a null list argument
        // is fine when bit 16 keeps the source's list.
        Intrinsics.checkNotNullParameter(newMissingCustomFields, "missingRequiredCustomFields");
        return new MissingFields(newNameMissing, newSubjectMissing, newMessageMissing, newEmailMissing, newMissingCustomFields);
    }

    public MissingFields(boolean nameMissing, boolean subjectMissing, boolean messageMissing, boolean emailMissing, List<CustomField> missingRequiredCustomFields) {
        Intrinsics.checkNotNullParameter(missingRequiredCustomFields, "missingRequiredCustomFields");
        this.nameMissing = nameMissing;
        this.subjectMissing = subjectMissing;
        this.messageMissing = messageMissing;
        this.emailMissing = emailMissing;
        this.missingRequiredCustomFields = missingRequiredCustomFields;
    }

    public final boolean isComplete() {
        // Example: all flags false but one custom field in the list gives false. isEmpty can be
        // called directly because the constructor rejects a null list.
        return !this.nameMissing && !this.subjectMissing && !this.messageMissing && !this.emailMissing && this.missingRequiredCustomFields.isEmpty();
    }

    @Override
    public String toString() {
        return "MissingFields(nameMissing=" + this.nameMissing + ", subjectMissing=" + this.subjectMissing + ", messageMissing=" + this.messageMissing + ", emailMissing=" + this.emailMissing + ", missingRequiredCustomFields=" + this.missingRequiredCustomFields + ")";
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0 and are folded with the same 31 multiplier as in the other form
        // types.
        int result = (this.nameMissing ? 1 : 0) * 31;
        result = (result + (this.subjectMissing ? 1 : 0)) * 31;
        result = (result + (this.messageMissing ? 1 : 0)) * 31;
        result = (result + (this.emailMissing ? 1 : 0)) * 31;
        List<CustomField> customFields = this.missingRequiredCustomFields;
        return result + (customFields != null ? customFields.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MissingFields) {
                MissingFields other = (MissingFields)o;
                if (this.nameMissing == other.nameMissing && this.subjectMissing == other.subjectMissing && this.messageMissing == other.messageMissing && this.emailMissing == other.emailMissing && Intrinsics.areEqual(this.missingRequiredCustomFields, other.missingRequiredCustomFields)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
