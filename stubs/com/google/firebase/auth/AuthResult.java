package com.google.firebase.auth;

/**
 * Stand-in for the result of a Firebase sign-in (not served here). The app reads nothing from it.
 */
public interface AuthResult {
}
