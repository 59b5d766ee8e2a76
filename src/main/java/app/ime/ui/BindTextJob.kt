/*
 * Binds the first value of the candidate flow to the text view; that value must be a
 * CandidateItem, or the cast throws.
 */
package app.ime.ui

import android.widget.TextView
import app.assistant2.CandidateItem
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

suspend fun bindText(activity: MainActivity, view: TextView) {
    val first = activity.container.dataStore.candidateFlow.first()
    MainActivity.bindCandidate(activity, view, first as CandidateItem)
}
