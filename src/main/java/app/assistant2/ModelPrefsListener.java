/*
 * Listener that ModelProfileRepository registers on its profile SharedPreferences, so a change to
 * any key there bumps the repository's version counter.
 */
package app.assistant2;

import android.content.SharedPreferences;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ModelPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ModelProfileRepository owner;

    public ModelPrefsListener(ModelProfileRepository owner) {
        this.owner = owner;
    }

    // Bumps the version counter so observers reload the model profiles.
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        MutableStateFlow version = (MutableStateFlow) this.owner.version;
        // Adds one to the stored Long, so a version of 4 becomes 5.
        version.setValue(((Number) version.getValue()).longValue() + 1L);
    }
}
