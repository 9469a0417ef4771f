/*
 * Abstract base that HandlerDispatcher is typed as, extending m1 and implementing g0.
 */
package app.dispatch

import i.a.g0
import i.a.m1

internal abstract class BaseDispatcher : m1(), g0
