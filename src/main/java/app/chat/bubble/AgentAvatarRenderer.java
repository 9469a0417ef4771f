/*
 * Function that, when invoked, draws the attachment author's avatar from initials and photo into
 * the holder's avatar view, then makes that view visible.
 */
package app.chat.bubble;

import app.chat.actions.ChatState;

import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class AgentAvatarRenderer extends Lambda implements Function0 {
    /**
     * The author's initials and photo are read from this attachment each time the function runs,
     * not when it is built.
     */
    public final ChatState.Attachment attachment;
    public final AgentAttachmentViewHolder holder;

    public AgentAvatarRenderer(AgentAttachmentViewHolder agentAttachmentViewHolder, ChatState.Attachment attachment) {
        super(0);
        this.holder = agentAttachmentViewHolder;
        this.attachment = attachment;
    }

    /**
     * Returns Unit.INSTANCE because Function0 must return a value.
     */
    @Override
    public Object invoke() {
        ((AvatarView) this.holder.findItemView(R.id.chatItemAuthorAvatar)).renderAvatarOrInitials(this.attachment.getAuthor().getInitials(), this.attachment.getAuthor().getPhoto());
        // A second lookup returns the instance cached by the first one.
        AvatarView avatarView = (AvatarView) this.holder.findItemView(R.id.chatItemAuthorAvatar);
        app.util.ApiHelper.show(avatarView);
        return Unit.INSTANCE;
    }
}
