/*
 * A no-argument callable that, when invoked, runs onSuccessLoadingImage on the
 * CustomerImageViewHolder it was bound to and returns Unit.
 */
package app.chat.bubble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same owner, name and signature as CustomerSuccessFunction, so instances bound to the same holder
 * compare equal as function references.
 */
public final class LocalGifLoadedReference extends FunctionReferenceImpl implements Function0 {
    public LocalGifLoadedReference(CustomerImageViewHolder customerImageViewHolder) {
        // Arity 0, the holder as bound receiver, and a name plus JVM signature that identify the
        // referenced method.
        super(0, customerImageViewHolder, CustomerImageViewHolder.class, "onSuccessLoadingImage", "onSuccessLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        CustomerImageViewHolder.onSuccessLoadingImage((CustomerImageViewHolder) receiver);
        return Unit.INSTANCE;
    }
}
