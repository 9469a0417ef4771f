package com.melvinia.beacon.internal.core.model

/**
 * Texts the Beacon's owner configured. Each one may be missing; StringResolver then falls back
 * to the SDK's string resources.
 */
data class LabelsConfigApi(
    val suggestedForYou: String? = null,
    val getInTouch: String? = null,
    val endChat: String? = null,
    val sendAMessage: String? = null,
    val previousMessages: String? = null,
    val nothingFound: String? = null,
    val cantFindAnswer: String? = null,
    val docsArticleErrorText: String? = null,
    val tryAgain: String? = null,
    val escalationWhatNext: String? = null,
    val escalationSearchTitle: String? = null,
    val escalationSearchText: String? = null,
    val escalationTalkTitle: String? = null,
    val escalationTalkText: String? = null,
    val escalationThanksFeedback: String? = null,
    val escalationQuestionFeedback: String? = null,
    val attachmentErrorText: String? = null,
    val attachmentSizeErrorText: String? = null,
    val chatHeadingTitle: String? = null,
    val chatHeadingSublabel: String? = null,
    val chatConnected: String? = null,
    val chatEnded: String? = null,
    val chatbotName: String? = null,
    val chatbotGreet: String? = null,
    val chatbotPromptEmail: String? = null,
    val chatbotConfirmationMessage: String? = null,
    val chatbotGenericErrorMessage: String? = null,
    val emailValidationLabel: String? = null,
    val waitingForAnAnswer: String? = null,
    val lastUpdated: String? = null,
    val justNow: String? = null,
    val received: String? = null,
    val you: String? = null,
    val chatRatingLabel: String? = null,
    val chatRatingCommentsPlaceholder: String? = null,
    val chatRatingButton: String? = null,
    val chatEndCalloutHeading: String? = null,
    val chatEndCalloutMessage: String? = null,
    val chatEndCalloutLink: String? = null
)
