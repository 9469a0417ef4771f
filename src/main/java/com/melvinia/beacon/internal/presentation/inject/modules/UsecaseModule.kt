/*
 * Koin factories for the use cases and reducers of the home, article, navigation, message and
 * conversation screens. Every entry is a factory, so each injection builds a new object. State
 * shared between them lives in the singletons they receive, such as the push subscription delegate
 * and TimelineBuffer.INSTANCE. Koin resolves dependencies by type when an object is created, so a
 * missing definition fails at that moment, not at start-up.
 */
package com.melvinia.beacon.internal.presentation.inject.modules

import app.article.usecase.GetArticleDetailsUseCase
import app.article.usecase.GetArticleSuggestionsUseCase
import app.article.usecase.RateArticleUseCase
import app.article.usecase.SearchArticlesUseCase
import app.config.usecase.GetConfigUseCase
import app.config.usecase.HomeInitUseCase
import app.config.usecase.IdentifyCustomerUseCase
import app.screen.mapping.CustomNavigateUseCase
import chat.timeline.TimelineBuffer
import com.melvinia.beacon.internal.presentation.ui.article.ArticleReducer
import com.melvinia.beacon.internal.presentation.ui.home.HomeReducer
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateReducer
import app.conversation.result.ConversationAttachmentUploaderUseCase
import app.conversation.result.CreateConversationUseCase
import app.message.usecase.LoadMessageForm
import app.message.usecase.SendMessage
import app.message.usecase.ShowPreviousMessages
import app.conversation.result.GetConversationsUseCase
import app.conversation.result.GetConversationUseCase
import app.conversation.result.GetConversationThreadsUseCase
import app.conversation.result.MarkConversationThreadAsReadUseCase
import app.conversation.result.ConversationNotificationCanceller
import app.conversation.result.SendReplyUseCase
import app.attachment.download.DownloadThreadAttachmentUseCase
import app.conversation.result.SetEmailForConversationsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/** Use cases of the help, contact and conversation screens. */
val useCasesModule: Module = module {
    factory { GetConfigUseCase(get()) }
    factory { IdentifyCustomerUseCase(get(), get()) }
    factory { GetArticleSuggestionsUseCase(get(), get(), get()) }
    // TimelineBuffer.INSTANCE is passed directly. chatDomain registers the same object, so both
    // paths share one buffer.
    factory { SearchArticlesUseCase(get(), TimelineBuffer.INSTANCE) }
    factory { HomeInitUseCase(get(), get(), get(), get(), get(), get()) }
    factory { CustomNavigateUseCase(get(), get(), get(), get(), get()) }
    factory { HomeReducer(get(), get(), get(), get(), get()) }
    factory { CustomNavigateReducer(get()) }
    factory { GetArticleDetailsUseCase(get(), TimelineBuffer.INSTANCE) }
    factory { RateArticleUseCase(get()) }
    factory { ArticleReducer(get(), get(), get(), get()) }
    factory { LoadMessageForm(get(), get(), get()) }
    factory { SendMessage(get(), get(), get(), get()) }
    // The explicit type argument makes this parameter resolve to the PushSubscriptionDelegate
    // singleton from pushModule. Creating a conversation and sending a reply therefore use the
    // same instance.
    factory { CreateConversationUseCase(get(), get<app.push.fcm.PushSubscriptionDelegate>(), get(), TimelineBuffer.INSTANCE, get()) }
    factory { ConversationAttachmentUploaderUseCase(get()) }
    factory { GetConversationsUseCase(get()) }
    factory { ShowPreviousMessages(get(), get()) }
    factory { SetEmailForConversationsUseCase(get(), get()) }
    factory { GetConversationUseCase(get(), get()) }
    // This is the same delegate that CreateConversationUseCase receives.
    factory { SendReplyUseCase(get(), get(), get(), get(), get<app.push.fcm.PushSubscriptionDelegate>(), get()) }
    factory { GetConversationThreadsUseCase(get()) }
    factory { MarkConversationThreadAsReadUseCase(get()) }
    factory { DownloadThreadAttachmentUseCase(get(), get()) }
    factory { ConversationNotificationCanceller(get()) }
}
