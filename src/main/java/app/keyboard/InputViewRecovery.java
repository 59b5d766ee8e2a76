/*
 * Immutable record that identifies an editor field by package, input type and field id. It also
 * holds two keyboard modes, a pinyin and an English code string, and an expiry time. Equality and
 * hashing cover all eight fields, so an entry equals another only when every field matches,
 * including expiry.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

public final class InputViewRecovery {
    public final String packageName;
    public final int inputType;
    public final int fieldId;
    public final InputMode mode;
    public final InputMode modeBeforeSymbols;
    public final String pinyinCode;
    public final String englishCode;
    /**
     * The expiry is stored as given; nothing in this class compares it to the current time.
     */
    public final long expiresAtMs;

    /**
     * The two modes and both code strings must be non-null; packageName is not checked here.
     */
    public InputViewRecovery(String packageName, int inputType, int fieldId, InputMode inputMode, InputMode modeBeforeSymbols, String pinyinCode, String englishCode, long expiresAtMs) {
        Intrinsics.checkNotNullParameter(inputMode, "mode");
        Intrinsics.checkNotNullParameter(modeBeforeSymbols, "modeBeforeSymbols");
        Intrinsics.checkNotNullParameter(pinyinCode, "pinyinCode");
        Intrinsics.checkNotNullParameter(englishCode, "englishCode");
        this.packageName = packageName;
        this.inputType = inputType;
        this.fieldId = fieldId;
        this.mode = inputMode;
        this.modeBeforeSymbols = modeBeforeSymbols;
        this.pinyinCode = pinyinCode;
        this.englishCode = englishCode;
        this.expiresAtMs = expiresAtMs;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof InputViewRecovery) {
            final InputViewRecovery inputViewRecovery = (InputViewRecovery) o;
            // Modes are compared by reference and expiresAtMs as a raw long, so two entries built
            // for the same field at different times are unequal.
            if (Intrinsics.areEqual(packageName, inputViewRecovery.packageName) && inputType == inputViewRecovery.inputType && fieldId == inputViewRecovery.fieldId && mode == inputViewRecovery.mode && modeBeforeSymbols == inputViewRecovery.modeBeforeSymbols && Intrinsics.areEqual(pinyinCode, inputViewRecovery.pinyinCode) && Intrinsics.areEqual(englishCode, inputViewRecovery.englishCode) && expiresAtMs == inputViewRecovery.expiresAtMs) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running value by 31 before adding
        // each next field's hash.
        return Long.hashCode(expiresAtMs) + (((modeBeforeSymbols.hashCode() + (mode.hashCode() + (Integer.hashCode(fieldId) + (Integer.hashCode(inputType) + packageName.hashCode() * 31) * 31) * 31) * 31) * 31 + pinyinCode.hashCode()) * 31 + englishCode.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("InputViewRecovery(packageName=");
        sb.append(packageName);
        sb.append(", inputType=");
        sb.append(inputType);
        sb.append(", fieldId=");
        sb.append(fieldId);
        sb.append(", mode=");
        sb.append(mode);
        sb.append(", modeBeforeSymbols=");
        sb.append(modeBeforeSymbols);
        sb.append(", pinyinCode=");
        sb.append(pinyinCode);
        sb.append(", englishCode=");
        sb.append(englishCode);
        sb.append(", expiresAtMs=");
        sb.append(expiresAtMs);
        sb.append(")");
        return sb.toString();
    }
}
