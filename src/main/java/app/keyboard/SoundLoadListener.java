/*
 * Receives SoundPool load callbacks and stores the outcome on its KeySound owner. loaded becomes
 * true only for status 0 on the owner's soundId; any other callback sets it false.
 */
package app.keyboard;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
   public final KeySound owner;

   public SoundLoadListener(final KeySound owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
      this.owner.loaded = status == 0 && sampleId == this.owner.soundId;
   }
}
