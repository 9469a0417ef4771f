package app.chat.bubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same owner, name and signature as CustomerSuccessFunction, so instances bound to the same holder
 * compare equal as function references.
 */
public final class CustomerSuccessFunctionCopy extends FunctionReferenceImpl implements Function0 {
    public CustomerSuccessFunctionCopy(CustomerAttachmentViewHolder2 customerAttachmentViewHolder2) {
        super(0, customerAttachmentViewHolder2, CustomerAttachmentViewHolder2.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        CustomerAttachmentViewHolder2.onSuccessLoadingImage((CustomerAttachmentViewHolder2) receiver);
        return Unit.INSTANCE;
    }
}
