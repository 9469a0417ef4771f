/*
 * Channel creator whose createChannels does nothing, leaving channel setup out.
 */
package app.notification;

public final class NoOpChannelsCreator implements NotificationChannelsCreator
{
    @Override
    public void createChannels() {
    }
}
