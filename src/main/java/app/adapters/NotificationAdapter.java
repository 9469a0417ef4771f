/*
 * Lists NotificationModel items in a RecyclerView, showing each one's title, message and a read or
 * unread icon. Each holder records the position it was last bound to. A tap expands the message
 * and passes the matching model to the hosting NotificationsActivity, so the context given to the
 * constructor must be that activity or the cast in onClick fails.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NotificationModel;

import com.trycircleapp.wallets.Activity.NotificationsActivity;
import com.trycircleapp.wallets.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public Context context;
    /**
     * Held by reference, so getItemCount and click lookups read the list's current contents.
     */
    public List<NotificationModel> notifications;

    public NotificationAdapter(Context context, List<NotificationModel> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Refreshed on every bind because holders are recycled; onClick uses it to fetch the model
        // this row currently shows.
        holder.position = position;
        NotificationModel notification = notifications.get(position);
        holder.title.setText(notification.title);
        holder.subtitle.setText(notification.message);
        // Read state chooses both the icon and the alpha: a read item gets ic_notification_read at
        // 0.8 alpha, while an unread one gets ic_notification at full opacity.
        holder.icon.setImageResource(notification.read ? R.drawable.ic_notification_read : R.drawable.ic_notification);
        holder.container.setAlpha(notification.read ? 0.8f : 1.0f);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public ConstraintLayout container;
        public ImageView icon;
        public TextView title;
        public TextView subtitle;

        public NotificationViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.container);
            this.icon = view.findViewById(R.id.icon);
            this.title = view.findViewById(R.id.title);
            this.subtitle = view.findViewById(R.id.subtitle);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row is dimmed at once, and the line limit and ellipsis are removed so the full
            // message shows before the activity is told.
            this.container.setAlpha(0.8f);
            this.subtitle.setMaxLines(Integer.MAX_VALUE);
            this.subtitle.setEllipsize(null);
            NotificationsActivity activity = (NotificationsActivity) context;
            activity.readNotification(notifications.get(this.position));
        }
    }
}
