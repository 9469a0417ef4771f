/*
 * Serializable holder for the list of agents shown in the UI, with a lazily built sublist of the
 * agents whose image string is neither null nor blank. The filter runs on the first
 * getAgentsWithImage call and its result is reused after that, so later changes to the items list
 * are not reflected. Equality and hashing look only at items, not at the cached sublist.
 */
package app.beacon.ui.state;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AgentsUi implements Serializable {
    public final List<AgentUi> items;
    // Lazily computed agents that have a non-blank image.
    public final Lazy agentsWithImage;

    public AgentsUi() {
        // The no-argument form starts with an empty list, which yields an empty image sublist.
        this(CollectionsKt.emptyList());
    }

    public AgentsUi(List<AgentUi> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.agentsWithImage = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                List<AgentUi> withImage = new ArrayList<>();
                for (AgentUi agent : AgentsUi.this.items) {
                    String image = agent.image;
                    // Example: images null, "", "  " and "a.png" keep only the last agent, because
                    // isBlank treats a whitespace-only string as blank.
                    if (!(image == null || kotlin.text.StringsKt.isBlank(image))) {
                        withImage.add(agent);
                    }
                }
                return withImage;
            }
        });
    }

    public final List<AgentUi> getAgentsWithImage() {
        return (List) this.agentsWithImage.getValue();
    }

    @Override
    public String toString() {
        return "AgentsUi(items=" + this.items + ")";
    }

    @Override
    public int hashCode() {
        List<AgentUi> items = this.items;
        return items != null ? items.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AgentsUi) {
                AgentsUi other = (AgentsUi)o;
                if (Intrinsics.areEqual(this.items, other.items)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
