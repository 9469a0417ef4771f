/*
 * A layout-based view that shows one error state: its title, description, image and an optional
 * action button, all chosen from a sealed ErrorType. The init block inflates the children first,
 * and setErrorType later finds them by id. setErrorType works out the texts and a drawable for
 * each case, writes them into those children and returns the same view so calls can be chained.
 * Resource strings come from a StringResolver that Koin provides through the container returned by
 * getKoin.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.attachment.StringResolver
import androidx.core.view.isVisible
import app.di.DependencyComponent
import com.melvinia.beacon.ui.R
import java.io.IOException
import java.net.SocketTimeoutException
import app.util.ApiHelper
import org.koin.core.Koin
import org.koin.core.inject
import retrofit2.HttpException

internal class BeaconErrorView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    DependencyComponent {

    // Koin's inject is lazy, so the resolver is only looked up on its first use inside
    // setErrorType, through getKoin.
    private val stringResolver by inject<StringResolver>()

    override fun getKoin(): Koin = ApiHelper.getKoin(this)

    init {
        // Passing this as the root attaches the inflated children to this view, which lets the
        // findViewById lookups below find them.
        inflate(context, R.layout.hs_beacon_view_error, this)
    }

    // Every branch assigns all four values, and the method returns the same view. It can be called
    // more than once, because each call overwrites the text, image, visibility and click listener.
    internal fun setErrorType(errorType: ErrorType): BeaconErrorView {
        val message: String
        val title: String
        val imageRes: Int
        val errorAction: ErrorAction?

        when (errorType) {
            is ErrorType.MisconfigurationError -> {
                title = stringResolver.resources.getString(R.string.hs_beacon_error_config_title)
                message = stringResolver.resources.getString(R.string.hs_beacon_error_config)
                imageRes = R.drawable.hs_beacon_ic_config_error
                errorAction = null
            }
            is ErrorType.ArticleDetailError -> {
                title = stringResolver.resources.getString(R.string.hs_beacon_error_article_error_title)
                message = errorType.description
                imageRes = R.drawable.hs_beacon_ic_article_error
                errorAction = errorType.errorAction
            }
            is ErrorType.NoResults -> {
                title = errorType.title
                message = errorType.description
                imageRes = R.drawable.hs_beacon_ic_search_empty
                errorAction = errorType.errorAction
            }
            is ErrorType.GeneralError -> {
                message = errorType.description
                // A null title becomes an empty string, and the blank check on the title view then
                // hides the title.
                title = errorType.title ?: ""
                imageRes = R.drawable.hs_beacon_error_blocks
                errorAction = errorType.errorAction
            }
            is ErrorType.BeaconViewStateError -> {
                val error = errorType.throwable
                val resources = stringResolver.resources
                // The order of the checks matters because SocketTimeoutException is a subclass of
                // IOException. A timeout gets the timeout message only because it is tested first.
                // Other IOExceptions get the network message, HttpException gets the server
                // message, and any other throwable gets the unknown message.
                message = resources.getString(
                    when (error) {
                        is SocketTimeoutException -> R.string.hs_beacon_error_timeout
                        is IOException -> R.string.hs_beacon_error_network
                        is HttpException -> R.string.hs_beacon_error_server
                        else -> R.string.hs_beacon_error_unknown
                    }
                )
                title = ""
                imageRes = R.drawable.hs_beacon_error_blocks
                errorAction = errorType.errorAction
            }
        }

        findViewById<TextView>(R.id.errorTitle).apply {
            text = title
            // Blank titles such as "" or "  " hide the title view instead of leaving an empty gap.
            isVisible = title.isNotBlank()
        }

        findViewById<TextView>(R.id.errorDescription).apply {
            text = message
            showView()
        }

        findViewById<ImageView>(R.id.errorImage).apply {
            setImageResource(imageRes)
        }

        // With no action, the button is hidden outright, so a button shown by an earlier call does
        // not stay visible.
        if (errorAction != null) {
            findViewById<Button>(R.id.errorActionButton).apply {
                // An empty or missing button text falls back to the localized "Try again" label
                val buttonText = errorAction.buttonText.takeUnless { it.isNullOrEmpty() }
                    ?: stringResolver.resolve(
                        stringResolver.strings.tryAgain,
                        R.string.hs_beacon_try_again,
                        "Try again"
                    )
                text = buttonText
                // Setting the listener replaces any previous one, so only the latest action's
                // callback runs.
                setOnClickListener { errorAction.onButtonClick() }
                showView()
            }
        } else {
            findViewById<Button>(R.id.errorActionButton).hideView()
        }

        return this
    }

    sealed class ErrorType {
        object MisconfigurationError : ErrorType()

        data class GeneralError(
            val title: String? = null,
            val description: String,
            val errorAction: ErrorAction? = null,
        ) : ErrorType()

        data class ArticleDetailError(
            val description: String,
            val errorAction: ErrorAction? = null,
        ) : ErrorType()

        data class NoResults(
            val title: String,
            val description: String,
            val errorAction: ErrorAction? = null,
        ) : ErrorType()

        data class BeaconViewStateError(
            val throwable: Throwable,
            val errorAction: ErrorAction? = null,
        ) : ErrorType()
    }

    // A null or empty buttonText falls back to the resolved "Try again" label when the button is
    // shown.
    data class ErrorAction(
        val buttonText: String? = null,
        val onButtonClick: () -> Unit
    )
}

private fun android.view.View.showView() { isVisible = true }

private fun android.view.View.hideView() { isVisible = false }
