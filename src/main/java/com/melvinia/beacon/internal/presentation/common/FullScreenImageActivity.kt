package com.melvinia.beacon.internal.presentation.common

import android.os.Bundle
import android.widget.ImageView
import android.app.Activity
import com.bumptech.glide.Glide

/** Shows one chat image (extra URL_KEY) over the whole screen; a tap closes it. */
class FullScreenImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            transitionName = "VIEW_FULL_SCREEN_IMAGE_NAME"
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { finishAfterTransition() }
        }
        setContentView(image)
        Glide.with(this).load(intent.getStringExtra(URL_KEY)).into(image)
    }

    companion object {
        const val URL_KEY = "URL_KEY"
    }
}
