/*
 * Holds the values a user has entered in a contact form: name, subject, message, email, a map from
 * each custom field to its entered value, and the attachments as strings. copy builds a new
 * instance in which a bit mask chooses, field by field, between the source's value and a supplied
 * one. Equality and hashing cover all six fields, including attachments, the only field that is
 * not final and can be reassigned after construction.
 */
package app.message.form;

import com.melvinia.beacon.internal.core.model.CustomFieldValue;
import com.melvinia.beacon.internal.domain.model.CustomField;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FormFieldValues {
    public final String name;
    public final String subject;
    public final String message;
    public final String email;
    public final Map<CustomField, CustomFieldValue> fields;
    /**
     * Unlike the other fields this one can be reassigned; hashCode and equals read it, so a
     * reassignment changes both results.
     */
    public List<String> attachments;

    /**
     * Every argument must be non-null, and the first null one throws with its parameter name.
     */
    public FormFieldValues(String name, String subject, String message, String email, Map<CustomField, CustomFieldValue> fields, List<String> attachments) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(fields, "fields");
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        this.name = name;
        this.subject = subject;
        this.message = message;
        this.email = email;
        this.fields = fields;
        this.attachments = attachments;
    }

    // A field whose bit is clear takes the given argument.
    public static FormFieldValues copy(FormFieldValues values, String name, String subject, String message, String email, Map fields, List attachments, int mask) {
        // Bit values are 1 for name, 2 subject, 4 message, 8 email, 16 fields and 32 attachments.
        // Example: mask 59 (every bit but 4) keeps everything from values except the message,
        // which comes from the argument.
        String newName = (mask & 1) != 0 ? values.name : name;
        String newSubject;
        if ((mask & 2) != 0) {
            newSubject = values.subject;
        } else {
            newSubject = subject;
        }
        String newMessage;
        if ((mask & 4) != 0) {
            newMessage = values.message;
        } else {
            newMessage = message;
        }
        String newEmail;
        if ((mask & 8) != 0) {
            newEmail = values.email;
        } else {
            newEmail = email;
        }
        Map<CustomField, CustomFieldValue> newFields;
        if ((mask & 16) != 0) {
            newFields = values.fields;
        } else {
            newFields = fields;
        }
        List<String> newAttachments;
        if ((mask & 32) != 0) {
            newAttachments = values.attachments;
        } else {
            newAttachments = attachments;
        }
        // values is already read whenever any mask bit is set, so this check only adds a throw
        // when the mask is 0.
        Objects.requireNonNull(values);
        // The null checks run on the merged values, so a null argument is accepted as long as its
        // bit keeps the source's value.
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newSubject, "subject");
        Intrinsics.checkNotNullParameter(newMessage, "message");
        Intrinsics.checkNotNullParameter(newEmail, "email");
        Intrinsics.checkNotNullParameter(newFields, "fields");
        Intrinsics.checkNotNullParameter(newAttachments, "attachments");
        return new FormFieldValues(newName, newSubject, newMessage, newEmail, newFields, newAttachments);
    }

    @Override
    public String toString() {
        return "FormFieldValues(name=" + this.name + ", subject=" + this.subject + ", message=" + this.message + ", email=" + this.email + ", fields=" + this.fields + ", attachments=" + this.attachments + ")";
    }

    @Override
    public int hashCode() {
        String value = this.name;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.subject;
        result = ((value != null ? value.hashCode() : 0) + result) * 31;
        value = this.message;
        result = ((value != null ? value.hashCode() : 0) + result) * 31;
        value = this.email;
        result = ((value != null ? value.hashCode() : 0) + result) * 31;
        Map<CustomField, CustomFieldValue> fields = this.fields;
        result = ((fields != null ? fields.hashCode() : 0) + result) * 31;
        List<String> attachments = this.attachments;
        return result + (attachments != null ? attachments.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FormFieldValues) {
                FormFieldValues other = (FormFieldValues)o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.subject, other.subject) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.fields, other.fields) && Intrinsics.areEqual(this.attachments, other.attachments)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
