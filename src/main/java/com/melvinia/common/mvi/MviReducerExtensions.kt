package com.melvinia.common.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in the reducer's scope (the view model's, on the main thread), without waiting for it. */
fun MviReducer<*, *, *>.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = reducerScope!!.launch(block = block)
