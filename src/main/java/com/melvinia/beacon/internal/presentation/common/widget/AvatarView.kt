/*
 * renderAvatarOrInitials always shows the initials first and only then, for a non-blank URL, loads
 * the picture into the image view layered above them. renderInitials alone hides the image view.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/** A round agent or customer picture, or their initials while there is none. */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val initialsView = TextView(context).apply { gravity = Gravity.CENTER }
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(initialsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the initials so it draws above them in the FrameLayout.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun renderInitials(initials: String?) {
        initialsView.text = initials.orEmpty()
        imageView.visibility = GONE
    }

    fun renderAvatarOrInitials(initials: String?, imageUrl: String?) {
        // Initials are set first so they show while the image loads, since the image view is
        // transparent until it gets a drawable.
        renderInitials(initials)
        if (!imageUrl.isNullOrBlank()) {
            imageView.visibility = VISIBLE
            // Glide.with(this) binds the load to the view's host, and circleCrop makes the picture
            // round.
            Glide.with(this).load(imageUrl).circleCrop().into(imageView)
        }
    }
}
