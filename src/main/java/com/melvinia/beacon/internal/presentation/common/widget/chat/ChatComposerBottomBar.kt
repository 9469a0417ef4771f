/*
 * Inflates the composer layout into this LinearLayout and wires its buttons to two callbacks that
 * the host sets. onAttach fires on every attach tap, while onSubmit fires only when the field
 * holds non-blank text. The host reads the text with getMessageInput and empties the field with
 * clear.
 */
package com.melvinia.beacon.internal.presentation.common.widget.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.melvinia.beacon.ui.R

/** The chat's composer: the message field, the attach button and the send button. */
class ChatComposerBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val input: EditText
    private val attachButton: ImageButton

    /** Runs on send; the host reads the text with getMessageInput. */
    var onSubmit: () -> Unit = {}
    var onAttach: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.hs_beacon_view_chat_composer, this, true)
        // The !! makes inflation fail at once if the layout lacks one of these ids.
        input = findViewById(R.id.chatComposerInput)!!
        attachButton = findViewById(R.id.chatComposerAttach)!!
        attachButton.setOnClickListener { onAttach() }
        // Text such as "   " never reaches onSubmit, and the send button does nothing else.
        findViewById<ImageButton>(R.id.chatComposerSend)!!.setOnClickListener { if (getMessageInput().isNotBlank()) onSubmit() }
    }

    fun getMessageInput(): String = input.text.toString()

    fun clear() = input.setText("")

    fun setAttachmentsEnabled(enabled: Boolean) {
        // GONE also frees the button's space in the row, which INVISIBLE would keep.
        attachButton.visibility = if (enabled) VISIBLE else GONE
    }
}
