package app.ime.ui

import android.widget.EditText
import android.widget.Spinner
import app.assistant2.LexiconRequest
import app.assistant2.LexiconTerm
import com.weike.ime.MainActivity

private suspend fun MainActivity.saveWord(modeSpinner: Spinner, word: String, wordInput: EditText) {
            // Spinner returns -1 when nothing is selected, which takes the request branch.
            val selectedMode = modeSpinner.selectedItemPosition

            // Position 0 saves a plain term; every other position saves a request stamped with the
            // current time.
            if (selectedMode == 0) {
                // First entry: plain term
                container.termDao.insert(LexiconTerm(word, wordInput.inputText()))
            } else {
                // Other entries: timestamped request
                container.requestDao.insert(LexiconRequest(word, wordInput.inputText(), System.currentTimeMillis()))
            }
        }

/** The same for callers outside this file (the add-word dialog). */
suspend fun saveWordTask(activity: MainActivity, modeSpinner: Spinner, word: String, wordInput: EditText) =
    activity.saveWord(modeSpinner, word, wordInput)
