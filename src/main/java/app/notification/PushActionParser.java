package app.notification;

import g.v.l_2;
import g.z.c.i_2;

import java.util.Map;

public final class PushActionParser
{
    /**
     * Maps twi_action to a payload type. A missing or unknown action yields Idle.INSTANCE.
     */
    public final NotificationPayload parse(final Map<String, String> map) {
        i_2.e(map, "data");
        final String s = map.get("twi_action");
        if (s != null) {
            // Each constant is the hashCode of the string that its paired equals then checks. The
            // equals rules out hash collisions.
            final int hashCode = s.hashCode();
            if (hashCode != -1404909440) {
                if (hashCode != -1115135538) {
                    if (hashCode == 1946001700 && s.equals("BEACON_CHAT_AGENT_REPLY")) {
                        i_2.e(map, "data");
                        return new NotificationPayload.ChatReplyNotification(l_2.f(map, "twi_action"), l_2.f(map, "chatId"), l_2.f(map, "eventId"), map.get("twi_title"), l_2.f(map, "twi_body"), map.get("agentDisplayName"), map.get("agentPhotoUrl"));
                    }
                }
                else if (s.equals("BEACON_CHAT_ENDED")) {
                    i_2.e(map, "data");
                    return new NotificationPayload.ChatEndedNotification(l_2.f(map, "twi_action"), l_2.f(map, "chatId"), l_2.f(map, "twi_body"));
                }
            }
            else if (s.equals("BEACON_CHAT_INACTIVITY")) {
                i_2.e(map, "data");
                return new NotificationPayload.ChatInactivityNotification(l_2.f(map, "twi_action"), l_2.f(map, "chatId"), l_2.f(map, "twi_body"));
            }
        }
        return NotificationPayload.Idle.INSTANCE;
    }
}
