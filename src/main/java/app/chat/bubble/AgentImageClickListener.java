/*
 * Click listener that sends the captured attachment's url and the holder's agent image view to the
 * holder's onImageTap callback.
 */
package app.chat.bubble;

import android.view.View;
import android.widget.ImageView;

import app.chat.actions.ChatState;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AgentImageClickListener implements View.OnClickListener {
    public final ChatState.Attachment attachment;
    public final AgentAttachmentViewHolder holder;

    public AgentImageClickListener(AgentAttachmentViewHolder holder, ChatState.Attachment attachment) {
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View view) {
        AgentAttachmentViewHolder holder = this.holder;
        Function2<String, View, Unit> onImageTap = holder.onImageTap;
        // The url comes from the attachment captured when the listener was built, not from
        // holder.attachmentUi.
        String url = this.attachment.url;
        // The callback gets the agent image view from the holder, not the clicked view passed to
        // onClick.
        ImageView imageView = (ImageView) holder.findItemView(R.id.chatItemImageAgent);
        onImageTap.invoke(url, imageView);
    }
}
