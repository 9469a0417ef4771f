package app.model;

import java.io.Serializable;

/**
 * Has no fields. It is Serializable so instances can travel in an Intent or Bundle.
 */
public class NotificationModel implements Serializable {
}
