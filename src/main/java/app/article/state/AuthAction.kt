/*
 * Sealed action set whose only case is Login, carrying an email.
 */
package app.article.state

import app.viewmodel.state.Action

internal sealed class AuthAction : Action {
    data class Login(val email: String) : AuthAction()
}
