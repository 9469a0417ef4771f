/*
 * The activity shows the loading indicator, starts a Glide load into the image view, and on the
 * result either hides the indicator or hands off to ImageErrorHandler. The error path ends in
 * onErrorLoadingImage, which hides the indicator and shows a long toast.
 */
package com.melvinia.beacon.internal.presentation.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvinia.beacon.ui.R;

import app.attachment.HideLoadingIndicator;
import app.attachment.ImageErrorHandler;
import app.attachment.ShowLoadingIndicator;

/** Shows one chat image (extra URL_KEY) over the whole screen, with a loading indicator until it is ready; a tap closes it. */
public final class FullScreenImageActivity extends Activity {
    public static final String URL_KEY = "URL_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_full_screen_image);
        ImageView image = findViewById(R.id.fullScreenImage);
        // finishAfterTransition plays a shared-element return transition when one was set, and
        // otherwise just finishes.
        image.setOnClickListener(v -> finishAfterTransition());
        // Shown before the load starts: a memory-cached image can report ready during into(), and
        // the hide must come after the show.
        new ShowLoadingIndicator(this).invoke();
        // Glide.with(this) ties the request to this activity, so it stops when the activity is
        // destroyed; a missing extra gives a null model, which Glide reports through onLoadFailed.
        Glide.with(this).load(getIntent().getStringExtra(URL_KEY)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                new ImageErrorHandler(FullScreenImageActivity.this).invoke();
                // Returning false lets Glide go on with its own failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                new HideLoadingIndicator(FullScreenImageActivity.this).invoke();
                // Returning false lets Glide still put the drawable into the image view.
                return false;
            }
        }).into(image);
    }

    public View _$_findCachedViewById(int id) {
        // Looks the view up afresh on every call.
        return findViewById(id);
    }

    private void onErrorLoadingImage() {
        new HideLoadingIndicator(this).invoke();
        Toast.makeText(this, R.string.hs_beacon_chat_downloading_image_attachment_failed, Toast.LENGTH_LONG).show();
    }

    /** The error handler's way in to onErrorLoadingImage. */
    public static void access$onErrorLoadingImage(FullScreenImageActivity activity) {
        activity.onErrorLoadingImage();
    }
}
