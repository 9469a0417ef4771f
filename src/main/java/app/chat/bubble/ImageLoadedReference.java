/*
 * Function reference to CustomerImageViewHolder.onSuccessLoadingImage, bound to one holder; invoke
 * passes the held receiver to that static method and returns Unit.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ImageLoadedReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public ImageLoadedReference(CustomerImageViewHolder customerImageViewHolder) {
        // The name and signature strings only describe the reference; invoke does not use them.
        super(0, customerImageViewHolder, CustomerImageViewHolder.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        CustomerImageViewHolder.onSuccessLoadingImage((CustomerImageViewHolder) this.receiver);
        return Unit.INSTANCE;
    }
}
