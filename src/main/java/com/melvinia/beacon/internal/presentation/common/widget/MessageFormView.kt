/*
 * The view shows the contact form and reports each change through nullable callbacks that the
 * owner sets and that do nothing while null. render is called with each new ContactFormEvent.Form:
 * the first call fills in prefilled values, starts watching the text fields and builds the custom
 * field inputs, and every call updates visibility, required-field errors and attachment rows.
 * formFieldValues reads the current inputs back, taking hidden custom fields from the prefill.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.message.coroutines.ContactFormEvent
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.ui.R
import app.attachment.Attachment
import app.message.form.FormFieldValues

/** The contact form: name, email, subject, message, custom fields and attachments. */
class MessageFormView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var onNameChanged: (() -> Unit)? = null
    var onEmailChanged: (() -> Unit)? = null
    var onSubjectChanged: (() -> Unit)? = null
    var onMessageChanged: (() -> Unit)? = null
    var onCustomFieldChanged: ((CustomField, CustomFieldValue) -> Unit)? = null
    var onAttachmentRemoved: ((String) -> Unit)? = null
    var onAttachmentClicked: ((Attachment) -> Unit)? = null
    var onAttach: (() -> Unit)? = null
    var onSend: (() -> Unit)? = null

    private val name: EditText
    private val email: EditText
    private val subject: EditText
    private val message: EditText
    private val customFieldsContainer: LinearLayout
    private val attachmentsContainer: LinearLayout
    /** The last form rendered; null until the form has loaded. */
    var form: ContactFormEvent.Form? = null
        private set
    /**
     * Keyed by CustomField in display order; as a data class key it matches by field content, not
     * by identity or isHidden.
     */
    private val customFieldInputs = linkedMapOf<CustomField, View>()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hs_beacon_view_message_form, this, true)
        // Each !! throws during construction if the layout lacks that id.
        name = findViewById(R.id.messageName)!!
        email = findViewById(R.id.messageEmail)!!
        subject = findViewById(R.id.messageSubject)!!
        message = findViewById(R.id.messageText)!!
        customFieldsContainer = findViewById(R.id.messageCustomFields)!!
        attachmentsContainer = findViewById(R.id.messageAttachments)!!
        findViewById<Button>(R.id.messageAttach)!!.setOnClickListener { onAttach?.invoke() }
        findViewById<Button>(R.id.messageSend)!!.setOnClickListener { onSend?.invoke() }
    }

    fun formFieldValues(): FormFieldValues {
        // Hidden fields have no input, so their value comes from here.
        val prefilled = form?.prefill?.customFieldValues.orEmpty()
        val fields = linkedMapOf<CustomField, CustomFieldValue>()
        form?.customFields?.forEach { field ->
            val input = customFieldInputs[field]
            // A hidden field 5 prefilled with "abc" yields CustomFieldValue(5, "abc"), while a
            // shown dropdown yields the picked option's id. Inputs are built on the first render
            // only, so fields of later forms are matched by content against those first keys, and
            // one that no longer matches falls back to its prefill.
            val text = if (input == null) prefilled[field.id].orEmpty() else valueOf(field, input)
            fields[field] = CustomFieldValue(field.id, text)
        }
        // Positional arguments: name, subject, message, then email; attachments are the original
        // URIs in the map's order.
        return FormFieldValues(
            name.text.toString(), subject.text.toString(), message.text.toString(), email.text.toString(),
            fields, form?.attachments?.values?.map { it.originalUri }.orEmpty()
        )
    }

    fun render(state: ContactFormEvent.Form) {
        // Read before form is replaced, so it is true only on the first call.
        val first = form == null
        form = state
        val config = state.configApi
        name.visibility = if (config.showName) View.VISIBLE else View.GONE
        // Email is asked only of visitors.
        email.visibility = if (state.isVisitor) View.VISIBLE else View.GONE
        subject.visibility = if (config.showSubject) View.VISIBLE else View.GONE
        findViewById<View>(R.id.messageAttach)!!.visibility = if (config.allowAttachments) View.VISIBLE else View.GONE
        if (first) {
            name.setText(state.prefill.name.orEmpty())
            email.setText(state.prefill.email.orEmpty())
            subject.setText(state.prefill.subject.orEmpty())
            message.setText(state.prefill.message.orEmpty())
            // Watched only from here on: a field is flagged once the user edits it (or sends), not on opening.
            name.onChange { onNameChanged?.invoke() }
            email.onChange { onEmailChanged?.invoke() }
            subject.onChange { onSubjectChanged?.invoke() }
            message.onChange { onMessageChanged?.invoke() }
            // Custom field inputs are built once; later forms do not rebuild them.
            renderCustomFields(state)
        }
        val missing = state.missingFields
        val required = context.getString(R.string.hs_beacon_message_field_required)
        // Errors are set or cleared on every render, so a field the user has fixed loses its error
        // with the next state.
        name.error = if (missing.nameMissing) required else null
        email.error = if (missing.emailMissing) required else null
        subject.error = if (missing.subjectMissing) required else null
        message.error = if (missing.messageMissing) required else null
        customFieldInputs.forEach { (field, input) ->
            (input as? TextView ?: (input as Spinner).selectedView as? TextView)?.error = if (missing.missingRequiredCustomFields.any { it.id == field.id }) required else null
        }
        // Rows are rebuilt on every render.
        renderAttachmentRows(attachmentsContainer, state.attachments.values, { onAttachmentClicked?.invoke(it) }, { onAttachmentRemoved?.invoke(it) })
    }

    private fun renderCustomFields(state: ContactFormEvent.Form) {
        // The container and the map are cleared together so they always hold the same inputs.
        customFieldsContainer.removeAllViews()
        customFieldInputs.clear()
        // Hidden fields get no input; formFieldValues falls back to their prefill.
        state.customFields.filterNot { it.isHidden }.forEach { field ->
            val prefilled = state.prefill.customFieldValues[field.id].orEmpty()
            val input = if (field.options.isEmpty()) EditText(context).apply {
                hint = field.name
                // Set before the watcher is added, so the prefill does not report a change.
                setText(prefilled)
                onChange { onCustomFieldChanged?.invoke(field, CustomFieldValue(field.id, text.toString())) }
            } else dropdown(field, prefilled)
            customFieldInputs[field] = input
            customFieldsContainer.addView(input)
        }
    }

    /** A field with options: the field's name (nothing picked), then the options by name; its value is the option's id. */
    private fun dropdown(field: CustomField, prefilled: String) = Spinner(context).apply {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf(field.name) + field.options.map { it.label })
        // Position 0 is the field's name, so option i sits at i + 1. With option ids 4 and 9 and a
        // prefill of "9", index 1 gives selection 2; an unknown prefill gives -1 + 1, the name
        // entry.
        setSelection(field.options.indexOfFirst { it.id.toString() == prefilled } + 1)
        var picked = prefilled
        // The spinner reports its first selection on layout; only a change of value is the user's pick.
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val value = valueOf(field, this@apply)
                // On layout the spinner reports the prefilled position, whose value equals picked,
                // so nothing is sent; later picks differ and are reported.
                if (value != picked) onCustomFieldChanged?.invoke(field, CustomFieldValue(field.id, value))
                picked = value
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun valueOf(field: CustomField, input: View) = if (input is Spinner) {
        // Position 0 looks up option -1, which getOrNull turns into null and so empty text;
        // position 2 gives the second option's id.
        field.options.getOrNull(input.selectedItemPosition - 1)?.id?.toString().orEmpty()
    } else (input as TextView).text.toString()

    private fun EditText.onChange(block: () -> Unit) = addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Only the text after the edit matters, so only afterTextChanged runs the block.
        override fun afterTextChanged(s: Editable?) = block()
    })
}

/** The attached files as rows in the container: a tapped name opens the file, remove names it. Also the reply screen's rows. */
fun renderAttachmentRows(container: ViewGroup, attachments: Collection<Attachment>, onOpen: (Attachment) -> Unit, onRemove: (String) -> Unit) {
    // Rows are replaced, not updated, on each call.
    container.removeAllViews()
    attachments.forEach { attachment ->
        val row = LayoutInflater.from(container.context).inflate(R.layout.hs_beacon_item_form_attachment, container, false)
        row.findViewById<TextView>(R.id.attachmentName)!!.apply {
            text = attachment.attachmentName
            setOnClickListener { onOpen(attachment) }
        }
        // Removal passes the attachment's name, so names identify attachments to the owner.
        row.findViewById<View>(R.id.attachmentRemove)!!.setOnClickListener { onRemove(attachment.attachmentName) }
        container.addView(row)
    }
}
