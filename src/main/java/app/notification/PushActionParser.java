/*
 * Turns a push data map into a typed NotificationPayload chosen by the value under twi_action; a
 * missing key or an unrecognised action yields Idle.
 */
package app.notification;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PushActionParser
{
    public final NotificationPayload parse(final Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "data");
        final String actionName = map.get("twi_action");
        if (actionName != null) {
            final int hashCode = actionName.hashCode();
            // Each branch compares the action's hash with a constant and then confirms with
            // equals, so a name with a colliding hash falls through to Idle.
            if (hashCode != -1404909440) {
                if (hashCode != -1115135538) {
                    if (hashCode == 1946001700 && actionName.equals("BEACON_CHAT_AGENT_REPLY")) {
                        Intrinsics.checkNotNullParameter(map, "data");
                        // getValue throws NoSuchElementException when twi_action, chatId, eventId
                        // or twi_body is absent, while the title and agent fields may be null; the
                        // caller catches that exception.
                        return new NotificationPayload.ChatReplyNotification(MapsKt.getValue(map, "twi_action"), MapsKt.getValue(map, "chatId"), MapsKt.getValue(map, "eventId"), map.get("twi_title"), MapsKt.getValue(map, "twi_body"), map.get("agentDisplayName"), map.get("agentPhotoUrl"));
                    }
                }
                else if (actionName.equals("BEACON_CHAT_ENDED")) {
                    Intrinsics.checkNotNullParameter(map, "data");
                    // Ended and inactivity payloads require chatId and twi_body in the same way.
                    return new NotificationPayload.ChatEndedNotification(MapsKt.getValue(map, "twi_action"), MapsKt.getValue(map, "chatId"), MapsKt.getValue(map, "twi_body"));
                }
            }
            else if (actionName.equals("BEACON_CHAT_INACTIVITY")) {
                Intrinsics.checkNotNullParameter(map, "data");
                return new NotificationPayload.ChatInactivityNotification(MapsKt.getValue(map, "twi_action"), MapsKt.getValue(map, "chatId"), MapsKt.getValue(map, "twi_body"));
            }
        }
        return NotificationPayload.Idle.INSTANCE;
    }
}
