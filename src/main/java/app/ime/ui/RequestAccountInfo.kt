/*
 * Sends input to AuthApi().logout without using any result.
 */
package app.ime.ui

import app.api.AuthApi

class RequestAccountInfo(
    private val input: String
) {

    suspend fun request() {
        AuthApi().logout(input)
    }
}
