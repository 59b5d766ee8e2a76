/*
 * Immutable snapshot of the keyboard settings read at startup, from theme and Chinese layout to
 * the sizing levels and the isSeeded flag. The constructor rejects a null theme, chineseLayout or
 * modes, while haptic may be null. equals, hashCode and toString all cover the twelve fields in
 * declaration order, so two snapshots built from the same values compare equal and hash alike.
 */
package app.assistant2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class KeyboardStartupState {
  /**
   * Compared with != in equals, so equality needs the very same ThemeMode instance; the same holds
   * for chineseLayout and haptic.
   */
  public final ThemeMode theme;

  public final ApiProvider chineseLayout;

  /**
   * Raw list stored as passed; equals compares it with the list's own equals, so element order
   * counts.
   */
  public final List modes;

  /**
   * The one reference field that may be null; equals compares it with != and hashCode counts null
   * as 0.
   */
  public final FontWeight haptic;

  /**
   * Compared with Float.compare, so NaN equals NaN but 0.0f and -0.0f differ; Float.hashCode
   * follows the same rule.
   */
  public final float soundVolume;

  public final boolean closeButtonEnabled;

  public final int candidateTextSizeLevel;

  public final boolean englishAutoCapitalize;

  public final boolean doubleSpacePeriod;

  /**
   * Stored as given; this class checks no range for any of the level fields.
   */
  public final int keyboardHeightLevel;

  public final int keyboardBottomOffsetLevel;

  public final boolean isSeeded;

  public KeyboardStartupState(final ThemeMode theme, final ApiProvider chineseLayout,
      final List modes, final FontWeight haptic,
      final float soundVolume, final boolean closeButtonEnabled,
      final int candidateTextSizeLevel, final boolean englishAutoCapitalize,
      final boolean doubleSpacePeriod, final int keyboardHeightLevel,
      final int keyboardBottomOffsetLevel, final boolean isSeeded) {
    // These checks run before any field is assigned; haptic is not checked.
    Intrinsics.checkNotNullParameter(theme, "theme");
    Intrinsics.checkNotNullParameter(chineseLayout, "chineseLayout");
    Intrinsics.checkNotNullParameter(modes, "modes");
    this.theme = theme;
    this.chineseLayout = chineseLayout;
    this.modes = modes;
    this.haptic = haptic;
    this.soundVolume = soundVolume;
    this.closeButtonEnabled = closeButtonEnabled;
    this.candidateTextSizeLevel = candidateTextSizeLevel;
    this.englishAutoCapitalize = englishAutoCapitalize;
    this.doubleSpacePeriod = doubleSpacePeriod;
    this.keyboardHeightLevel = keyboardHeightLevel;
    this.keyboardBottomOffsetLevel = keyboardBottomOffsetLevel;
    this.isSeeded = isSeeded;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof KeyboardStartupState)) {
      return false;
    } else {
      KeyboardStartupState other = (KeyboardStartupState)o;
      if (this.theme != other.theme) {
        return false;
      } else if (this.chineseLayout != other.chineseLayout) {
        return false;
      } else if (!Intrinsics.areEqual(this.modes, other.modes)) {
        return false;
      } else if (this.haptic != other.haptic) {
        return false;
      } else if (Float.compare(this.soundVolume, other.soundVolume) != 0) {
        return false;
      } else if (this.closeButtonEnabled != other.closeButtonEnabled) {
        return false;
      } else if (this.candidateTextSizeLevel != other.candidateTextSizeLevel) {
        return false;
      } else if (this.englishAutoCapitalize != other.englishAutoCapitalize) {
        return false;
      } else if (this.doubleSpacePeriod != other.doubleSpacePeriod) {
        return false;
      } else if (this.keyboardHeightLevel != other.keyboardHeightLevel) {
        return false;
      } else if (this.keyboardBottomOffsetLevel != other.keyboardBottomOffsetLevel) {
        return false;
      } else {
        return this.isSeeded == other.isSeeded;
      }
    }
  }

  @Override
  public final int hashCode() {
    // 31-multiplier fold: each step adds the next field's hash to the running total and multiplies
    // by 31, ending with isSeeded added unmultiplied.
    int result = this.theme.hashCode() * 31;
    result = (this.chineseLayout.hashCode() + result) * 31;
    result = (this.modes.hashCode() + result) * 31;
    result = ((this.haptic == null ? 0 : this.haptic.hashCode()) + result) * 31;
    result = ((Float.hashCode(this.soundVolume) + result) * 31 + Boolean.hashCode(this.closeButtonEnabled)) * 31;
    result = (((Integer.hashCode(this.candidateTextSizeLevel) + result) * 31 + Boolean.hashCode(
        this.englishAutoCapitalize)) * 31 + Boolean.hashCode(this.doubleSpacePeriod)) * 31;
    result = (Integer.hashCode(this.keyboardHeightLevel) + result) * 31;
    result = (Integer.hashCode(this.keyboardBottomOffsetLevel) + result) * 31;
    return Boolean.hashCode(this.isSeeded) + result;
  }

  @Override
  public final String toString() {
    return "KeyboardStartupState(theme=" + this.theme + ", chineseLayout=" + this.chineseLayout
        + ", modes=" + this.modes + ", haptic=" + this.haptic + ", soundVolume=" + this.soundVolume
        + ", closeButtonEnabled=" + this.closeButtonEnabled
        + ", candidateTextSizeLevel=" + this.candidateTextSizeLevel
        + ", englishAutoCapitalize=" + this.englishAutoCapitalize
        + ", doubleSpacePeriod=" + this.doubleSpacePeriod
        + ", keyboardHeightLevel=" + this.keyboardHeightLevel
        + ", keyboardBottomOffsetLevel=" + this.keyboardBottomOffsetLevel
        + ", isSeeded=" + this.isSeeded + ")";
  }
}
