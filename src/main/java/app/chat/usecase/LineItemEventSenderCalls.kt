package app.chat.usecase

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** LineItemEventSender.sendLineItem, as the Kotlin callers suspend on it. */
internal suspend fun LineItemEventSender.sendLineItem(text: String): Unit =
    suspendCoroutineUninterceptedOrReturn { sendLineItem(text, it) }
