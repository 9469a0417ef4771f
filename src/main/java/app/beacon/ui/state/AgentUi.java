/*
 * Immutable, serializable view data for one support agent: a display name, initials and an
 * optional image reference, with value-based equality over all three fields.
 */
package app.beacon.ui.state;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AgentUi implements Serializable {
    public final String name;
    public final String initials;
    public final String image;

    public AgentUi(String name, String initials, String image) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Name and initials must be non-null; image may be null, which AgentsUi treats as having
        // no image.
        Intrinsics.checkNotNullParameter(initials, "initials");
        this.name = name;
        this.initials = initials;
        this.image = image;
    }

    @Override
    public String toString() {
        return "AgentUi(name=" + this.name + ", initials=" + this.initials + ", image=" + this.image + ")";
    }

    @Override
    public int hashCode() {
        String value = this.name;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.initials;
        // Each step folds in the next field as result = 31 * (result + hash(field)), so the order
        // of the fields changes the hash.
        result = ((value != null ? value.hashCode() : 0) + result) * 31;
        value = this.image;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AgentUi) {
                AgentUi other = (AgentUi)o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.initials, other.initials) && Intrinsics.areEqual(this.image, other.image)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
