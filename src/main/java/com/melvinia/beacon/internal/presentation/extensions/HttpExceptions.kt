/*
 * Status checks on Retrofit HTTP errors: not found and conflict.
 */
package com.melvinia.beacon.internal.presentation.extensions

import retrofit2.HttpException

fun HttpException.is404(): Boolean = code() == 404

fun HttpException.is409(): Boolean = code() == 409
