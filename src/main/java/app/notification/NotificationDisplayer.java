package app.notification;

import kotlin.Unit;

/**
 * One method clears all notifications, the other those of a single chat named by a string.
 */
public interface NotificationDisplayer
{
    Object clearAllNotifications(final g.x.d<? super Unit> p0);

    Object clearChatNotifications(final String p0, final g.x.d<? super Unit> p1);

    boolean isEnabled();
}
