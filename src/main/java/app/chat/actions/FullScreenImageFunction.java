/*
 * Two-argument function reference bound to a ChatActivity under the name
 * openFullScreenImageActivity. It starts FullScreenImageActivity for an image URL, animating the
 * tapped view into the new screen as a shared element.
 */
package app.chat.actions;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.melvinia.beacon.internal.presentation.common.FullScreenImageActivity;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FullScreenImageFunction extends FunctionReferenceImpl implements Function2 {
    public FullScreenImageFunction(ChatActivity chatActivity) {
        // Arity 2 matches the String and View parameters named in the signature string.
        super(2, chatActivity, ChatActivity.class, "openFullScreenImageActivity", "openFullScreenImageActivity(Ljava/lang/String;Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        String url = (String) o;
        View view = (View) o1;
        ChatActivity receiver = (ChatActivity) this.receiver;
        // The tapped image is shared with the full screen activity for the scene transition.
        Pair[] sharedElements = new Pair[]{Pair.create(view, "VIEW_FULL_SCREEN_IMAGE_NAME")};
        // Shared elements are matched by transition name, so the full screen activity must give a
        // view the same name for the image to animate across.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(receiver, sharedElements);
        Intent intent = new Intent(receiver, FullScreenImageActivity.class);
        // The URL is passed under the URL_KEY extra for the full screen activity to read.
        intent.putExtra("URL_KEY", url);
        Bundle bundle = options.toBundle();
        // The bundle carries the scene transition options into startActivity.
        receiver.startActivity(intent, bundle);
        return Unit.INSTANCE;
    }
}
