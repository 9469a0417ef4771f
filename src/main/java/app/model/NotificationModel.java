package app.model;

import java.io.Serializable;

/**
 * One wallet notification. It is Serializable so instances can travel in an Intent or Bundle.
 */
public class NotificationModel implements Serializable {
    public int id;
    public String title;
    public String message;
    public boolean read;
}
