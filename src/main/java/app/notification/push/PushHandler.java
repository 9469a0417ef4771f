/*
 * Contract for consuming push data; returns true when the map was handled.
 */
package app.notification.push;

import java.util.Map;

public interface PushHandler
{
    boolean handle(final Map<String, String> data);
}
