/*
 * Casts the container's typing dictionary DAO to ModelProfileRepository, then runs a DaoCallable
 * built from 12, that repository and the request's query inside a Room transaction on the
 * repository's preferences database.
 */
package app.ime.ui

import androidx.room.withTransaction
import app.assistant2.DaoCallable
import app.assistant2.LexiconRequest
import app.assistant2.ModelProfileRepository
import com.weike.ime.MainActivity

suspend fun MainActivity.lexiconClearTask2(request: LexiconRequest) {
    val repository = container.typingDictionaryDao as ModelProfileRepository
    repository.preferences.withTransaction(DaoCallable(12, repository, request.query))
}
