package app.assistant2;

import android.content.SharedPreferences;

/**
 * Registered on the profile preferences file. Any key changes the counter, including slot
 * selections.
 */
public final class ModelPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ModelProfileRepository owner;

    public ModelPrefsListener(ModelProfileRepository owner) {
        this.owner = owner;
    }

    // Bumps the version counter so observers reload the model profiles.
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        N1.t_2 version = (N1.t_2) this.owner.version;
        version.c(null, ((Number) version.a()).longValue() + 1L);
    }
}
