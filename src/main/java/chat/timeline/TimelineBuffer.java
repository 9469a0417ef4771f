/*
 * Process-wide buffer of timeline events, kept in one static insertion-ordered set shared through
 * the singleton INSTANCE. Adding an event that is already present keeps its first position.
 * getRecentEvents returns a new list holding the newest entries, and clear empties the shared set.
 */
package chat.timeline;

import com.melvinia.beacon.internal.domain.model.TimelineEvent;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TimelineBuffer {

    public static final Set<TimelineEvent> timelineEvents = new LinkedHashSet();
    public static final TimelineBuffer INSTANCE = new TimelineBuffer();

    public final void addEvent(TimelineEvent activity) {
        timelineEvents.add(activity);
    }

    public final void clear() {
        timelineEvents.clear();
    }

    // Returns at most the 15 most recently added events.
    public final List<TimelineEvent> getRecentEvents() {
        Collection events = timelineEvents;
        int size = events.size();
        Iterable recentEvents;
        if (size > 15) {
            // With 20 events stored, drop skips the first 5 and returns the last 15 in the order
            // they were added.
            recentEvents = CollectionsKt.drop(events, size - 15);
        } else {
            recentEvents = CollectionsKt.toList(events);
        }

        return (List) recentEvents;
    }
}
