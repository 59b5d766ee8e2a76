package app.assistant2;

import android.content.Context;

/**
 * The settings repository under the name the container and most callers use; all members are on
 * AppSettings, so an AppConstants is accepted wherever an AppSettings is.
 */
public final class AppConstants extends AppSettings {
    public AppConstants(Context context) {
        super(context);
    }
}
