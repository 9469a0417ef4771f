package app.chat.bubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to onSuccessLoadingImage. It has the same owner, name and signature as
 * RemoteImageLoadedReference and LocalGifLoadedReference, so instances on one holder compare equal.
 */
public final class CustomerSuccessFunction extends FunctionReferenceImpl implements Function0 {
    public CustomerSuccessFunction(CustomerImageViewHolder customerImageViewHolder) {
        super(0, customerImageViewHolder, CustomerImageViewHolder.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        CustomerImageViewHolder.onSuccessLoadingImage((CustomerImageViewHolder) receiver);
        return Unit.INSTANCE;
    }
}
