package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Bound to one holder, which is kept as the receiver.
 */
public final class ImageLoadedReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public ImageLoadedReference(CustomerAttachmentViewHolder2 customerAttachmentViewHolder2) {
        super(0, customerAttachmentViewHolder2, CustomerAttachmentViewHolder2.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        // Forwards to the static method, passing that holder.
        CustomerAttachmentViewHolder2.onSuccessLoadingImage((CustomerAttachmentViewHolder2) this.receiver);
        return Unit.INSTANCE;
    }
}
