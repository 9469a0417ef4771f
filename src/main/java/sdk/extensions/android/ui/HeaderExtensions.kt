/*
 * Small Activity, TextView and ImageView helpers for the header: theme text colour, keyboard
 * visibility through the KeyboardVisibilityEvent library, tinted icons, and agent mapping handed
 * to ApiHelper.
 */
package sdk.extensions.android.ui

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.util.ApiHelper
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import app.beacon.ui.state.AgentsUi
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import sdk.core.client.internal.presentation.common.ColorTheme

fun TextView.applyHeaderTextStyle(theme: ColorTheme) = setTextColor(theme.textColor)

fun Activity.isKeyboardOpen(): Boolean = KeyboardVisibilityEvent.isKeyboardVisible(this)

/**
 * The listener gets true when the keyboard opens and false when it closes.
 */
fun Activity.setKeyboardListener(listener: (Boolean) -> Unit) =
    KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
        override fun onVisibilityChanged(isOpen: Boolean) = listener(isOpen)
    })

/**
 * mutate() gives this drawable its own state, so the tint does not reach other uses of the
 * resource; when no drawable is found, the image is cleared.
 */
fun ImageView.setTintedImageDrawable(@DrawableRes drawable: Int, @ColorInt color: Int) =
    setImageDrawable(ContextCompat.getDrawable(context, drawable)?.mutate()?.apply { setTint(color) })

fun List<BeaconAgent>.toAgentUiList(): AgentsUi = ApiHelper.mapAgents(this)
