/*
 * Sets up notification channels; NotificationPoster calls createChannels before each post.
 */
package app.notification;

public interface NotificationChannelsCreator
{
    void createChannels();
}
