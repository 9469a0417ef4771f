package app.chat.bubble;

import kotlin.jvm.internal.Intrinsics;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;

import app.chat.actions.ChatState.AttachmentItem;

public final class ChatEventDiffs {
    /**
     * areItemsTheSame decides whether two entries are the same item. areContentsTheSame decides
     * whether that item's shown content is unchanged.
     */
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback = new androidx.recyclerview.widget.DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object obj, Object obj2) {
            // Both arguments are cast to AttachmentItem. Any other item type throws
            // ClassCastException.
            AttachmentItem attachmentItem = (AttachmentItem) obj;
            AttachmentItem attachmentItem2 = (AttachmentItem) obj2;
            Intrinsics.checkNotNullParameter(attachmentItem, "oldEvent");
            Intrinsics.checkNotNullParameter(attachmentItem2, "newEvent");
            // Identity is left entirely to isSameItemAs.
            return attachmentItem.isSameItemAs(attachmentItem2);
        }

        @Override
        public boolean areContentsTheSame(Object obj, Object obj2) {
            // The same casts as in areItemsTheSame apply here.
            AttachmentItem attachmentItem = (AttachmentItem) obj;
            AttachmentItem attachmentItem2 = (AttachmentItem) obj2;
            Intrinsics.checkNotNullParameter(attachmentItem, "oldChatEventUi");
            Intrinsics.checkNotNullParameter(attachmentItem2, "newChatEventUi");
            // a typing indicator also counts as unchanged when the new event is still typing
            return Intrinsics.areEqual(attachmentItem.getContent(), attachmentItem2.getContent())
                    || attachmentItem.getType() == ChatEventType.isTypingMessage && attachmentItem2.getTyping();
        }
    };
}
