package app.signin

/**
 * The outcome of a Sign in with Apple attempt: SignInSuccess, SignInFailure or LoginCancel.
 */
sealed class LoginResult
