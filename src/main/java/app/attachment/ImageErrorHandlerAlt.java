/*
 * Holds the same reference as ImageErrorHandler. The activity passed in becomes the receiver, and
 * each invoke runs that activity's onErrorLoadingImage through its static accessor and then
 * returns Unit.
 */
package app.attachment;

import com.melvinia.beacon.internal.presentation.common.FullScreenImageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ImageErrorHandlerAlt extends FunctionReferenceImpl implements Function0 {
    public ImageErrorHandlerAlt(FullScreenImageActivity activity) {
        super(0, activity, FullScreenImageActivity.class, "onErrorLoadingImage", "onErrorLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        FullScreenImageActivity.access$onErrorLoadingImage((FullScreenImageActivity) receiver);
        return Unit.INSTANCE;
    }
}
