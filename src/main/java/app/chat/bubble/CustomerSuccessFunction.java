package app.chat.bubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to onSuccessLoadingImage. It has the same owner, name and signature as the Alt
 * and Copy classes, so instances on one holder compare equal.
 */
public final class CustomerSuccessFunction extends FunctionReferenceImpl implements Function0 {
    public CustomerSuccessFunction(CustomerAttachmentViewHolder2 customerAttachmentViewHolder2) {
        super(0, customerAttachmentViewHolder2, CustomerAttachmentViewHolder2.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        CustomerAttachmentViewHolder2.onSuccessLoadingImage((CustomerAttachmentViewHolder2) receiver);
        return Unit.INSTANCE;
    }
}
