package app.chat.bubble;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;

import app.chat.actions.AttachmentItem;

public final class ChatEventDiffs {
    /**
     * The a method decides whether two entries are the same item. The b method decides whether
     * that item's shown content is unchanged.
     */
    public static final l.r.a.n_2.d diffCallback = new l.r.a.n_2.d() {
        @Override
        public boolean a(Object obj, Object obj2) {
            // Both arguments are cast to AttachmentItem. Any other item type throws
            // ClassCastException.
            AttachmentItem attachmentItem = (AttachmentItem) obj;
            AttachmentItem attachmentItem2 = (AttachmentItem) obj2;
            g.z.c.i_2.e(attachmentItem, "oldEvent");
            g.z.c.i_2.e(attachmentItem2, "newEvent");
            // Identity is left entirely to isSameItemAs.
            return attachmentItem.isSameItemAs(attachmentItem2);
        }

        @Override
        public boolean b(Object obj, Object obj2) {
            // The same casts as in a apply here.
            AttachmentItem attachmentItem = (AttachmentItem) obj;
            AttachmentItem attachmentItem2 = (AttachmentItem) obj2;
            g.z.c.i_2.e(attachmentItem, "oldChatEventUi");
            g.z.c.i_2.e(attachmentItem2, "newChatEventUi");
            // a typing indicator also counts as unchanged when the new event is still typing
            return g.z.c.i_2.a(attachmentItem.content, attachmentItem2.content)
                    || attachmentItem.type == ChatEventType.isTypingMessage && attachmentItem2.typing;
        }
    };
}
