package app.keyboard;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Key-click player shared by the keyboard: one SoundPool stream, the loaded sample's id and the
 * id of the stream last played (0 = none), so a new click can stop the previous one.
 * SoundLoadListener sets loaded once the sample is in.
 */
public final class KeySound {
    public final SoundPool soundPool;
    public int soundId;
    public int streamId;
    public boolean enabled;
    public boolean loaded;

    public KeySound() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }
}
