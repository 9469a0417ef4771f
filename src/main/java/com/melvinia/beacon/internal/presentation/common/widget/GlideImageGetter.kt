/*
 * Html calls getDrawable while it builds the text and needs a drawable at once, so it gets an
 * empty LevelListDrawable that Glide fills later. When the image arrives, it is added at level 1,
 * sized to its intrinsic bounds and selected, and the text is set again so the view lays out the
 * now-sized image.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads the images of an HTML text with Glide and shows them in the text view once loaded. */
class GlideImageGetter(private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        // Starts at level 0 with no drawable and zero bounds, so it takes no space until loaded.
        val holder = LevelListDrawable()
        // Glide.with(textView) ties the load to the view's host; CustomTarget's no-argument
        // constructor asks for the original size.
        Glide.with(textView).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                holder.addLevel(1, 1, resource)
                holder.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                holder.level = 1
                // Reassigning the same text makes the TextView measure and draw its spans again.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }
}
