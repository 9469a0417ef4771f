/*
 * Click listener that sends the captured attachment's url and the holder's customer image view to
 * the holder's onImageTap callback.
 */
package app.chat.bubble;

import android.view.View;
import android.widget.ImageView;

import app.chat.actions.ChatState;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomerImageClickListener implements View.OnClickListener {
    public final ChatState.Attachment attachment;
    public final CustomerImageViewHolder holder;

    public CustomerImageClickListener(CustomerImageViewHolder holder, ChatState.Attachment attachment) {
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View view) {
        CustomerImageViewHolder holder = this.holder;
        Function2<String, View, Unit> onImageTap = holder.onImageTap;
        // The url comes from the attachment captured at construction, so it is fixed for the life
        // of this listener.
        String url = this.attachment.url;
        // The callback gets the customer image view from the holder, not the clicked view passed
        // to onClick.
        ImageView imageView = (ImageView) holder.findItemView(R.id.chatItemImageCustomer);
        onImageTap.invoke(url, imageView);
    }
}
