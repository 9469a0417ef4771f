/*
 * Sends a contact form as a new conversation and turns the outcome into a view state. The request
 * combines the form's non-empty custom field values, the buffered timeline events, a stored name
 * and the stored metadata. Only after the remote create returns does it mark the conversation
 * started and clear the event buffer, session and conversation state, then subscribe to pushes if
 * the customer is identified.
 */
package app.conversation.result

import app.BeaconDatastore
import app.beacon.remote.ApiClient
import app.config.usecase.IdentifyCustomerUseCase
import app.message.coroutines.ContactFormAction
import app.message.coroutines.ContactFormEvent
import app.message.form.copy
import app.push.fcm.PushSubscriptionDelegate
import app.viewmodel.state.ViewState
import chat.timeline.TimelineBuffer
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.domain.model.emptyCustomFieldValue

internal class CreateConversationUseCase(

    private val apiClient: ApiClient,
    private val pushSubscriptionDelegate: PushSubscriptionDelegate,
    private val datastore: BeaconDatastore,
    private val tracker: TimelineBuffer,
    private val identifyCustomerUseCase: IdentifyCustomerUseCase

) {

    suspend operator fun invoke(event: ContactFormAction.SendMessage): ViewState {
        return try {

            val customFields =
                filterCustomFieldValues(event)

            val timelineEvents =
                tracker.getRecentEvents()

            val nameProvided =
                datastore.getName() ?: ""

            // A stored name takes precedence over the typed one: stored "Ann" with typed "Bob"
            // sends "Ann", while a missing or empty stored name falls back to the form's name.
            val formFieldValues =
                event.formFieldValues.copy(
                    name = nameProvided.ifEmpty {
                        event.formFieldValues.name
                    }
                )

            val conversationId =
                apiClient.createConversation(
                    formFieldValues = formFieldValues,
                    customFields = customFields,
                    timelineEvents = timelineEvents,
                    metadata = datastore.getMetadata()
                )

            // These local resets run only after createConversation returns, so a failed request
            // leaves buffered events and session state untouched.
            datastore.setConversationStarted(true)

            tracker.clear()

            datastore.resetSession()

            datastore.clearConversationState()

            // The conversation's pushes are subscribed only when the customer identification returns true.
            if (identifyCustomerUseCase()) {

                pushSubscriptionDelegate
                    .subscribeToConvo(conversationId)

            }

            ContactFormEvent.MessageSent(
                showPreviousMessages =
                    datastore.getShowPreviousMessages()
            )

        } catch (t: Throwable) {

            // Any failure, from reading the datastore through subscribing to pushes, becomes
            // FormFailed, so a push subscription failure reports failure even though the
            // conversation was already created.
            ContactFormEvent.FormFailed(error = t)

        }
    }

    /**
     * Keeps every field value that differs from emptyCustomFieldValue, in the iteration order of
     * the form's field map keys.
     */
    private fun filterCustomFieldValues(
        event: ContactFormAction.SendMessage
    ): List<CustomFieldValue> {

        val customFields =
            mutableListOf<CustomFieldValue>()

        val keys =
            event.formFieldValues.fields.keys

        for (key in keys) {

            val value =
                event.formFieldValues.fields[key]

            if (value != emptyCustomFieldValue) {

                customFields.add(value!!)

            }
        }

        return customFields
    }
}

private suspend operator fun IdentifyCustomerUseCase.invoke() = identify()
