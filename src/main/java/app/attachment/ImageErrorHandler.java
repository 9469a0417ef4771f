/*
 * A function reference to FullScreenImageActivity.onErrorLoadingImage. The constructor records the
 * receiver activity along with the method's name and signature, and invoke calls the method
 * through the static access$onErrorLoadingImage accessor and returns Unit.
 */
package app.attachment;

import com.melvinia.beacon.internal.presentation.common.FullScreenImageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ImageErrorHandler extends FunctionReferenceImpl implements Function0 {
    public ImageErrorHandler(FullScreenImageActivity activity) {
        super(0, activity, FullScreenImageActivity.class, "onErrorLoadingImage", "onErrorLoadingImage()V", 0);
    }

    @Override
    public Object invoke() {
        FullScreenImageActivity.access$onErrorLoadingImage((FullScreenImageActivity) receiver);
        return Unit.INSTANCE;
    }
}
