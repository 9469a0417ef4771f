/*
 * Extensions for visibility, a brand-coloured button tint, EditText change callbacks, and loading
 * a ChatRatingModule into Koin.
 */
package app.extensions

import android.app.Activity
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.attachment.ArticlesRepository
import app.chat.rating.ChatRatingModule
import app.di.AppKoin

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone(invisible: Boolean = false) {
    // gone() hides the view and frees its space; gone(true) keeps the space by using INVISIBLE.
    visibility = if (invisible) View.INVISIBLE else View.GONE
}

/** Not finishing and not destroyed. */
fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed

/** Gives the button the brand colour. */
fun Button.applyPrimaryColor(colors: ArticlesRepository) {
    // valueOf gives one colour for every state, so pressed and disabled look the same.
    backgroundTintList = ColorStateList.valueOf(colors.primaryColor)
}

/** Calls [handler] with the text after each change. */
fun EditText.onTextChange(handler: (Editable) -> Any?) {
    // Each call adds another watcher and none is removed, so two calls run both handlers.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            handler(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/** Starts the SDK's Koin for this screen if needed and adds the module's definitions. */
internal fun Activity.setDIModule(module: ChatRatingModule) {
    AppKoin.KoinStarter.startDefault(AppKoin.starter, baseContext, null, 2)
    // startDefault has to come first, because loadModules goes through koin!!, which throws while
    // koin is still null.
    AppKoin.KoinStarter.koin!!.koin.loadModules(listOf(module.module))
}
