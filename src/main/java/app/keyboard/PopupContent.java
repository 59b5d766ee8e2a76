/*
 * Holds the content of a popup: a title, two lines that may be null, and a button list. It is an
 * immutable value. equals compares all four fields in order, and hashCode combines the same four.
 */
package app.keyboard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PopupContent {
    public final String title;
    public final String line1;
    public final String line2;
    public final List buttons;

    public PopupContent(String str, String str2, String str3, List list) {
        this.title = str;
        this.line1 = str2;
        this.line2 = str3;
        this.buttons = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopupContent)) {
            return false;
        }
        PopupContent popupContent = (PopupContent) obj;
        String str = popupContent.title;
        if (!Intrinsics.areEqual(this.title, str)) {
            return false;
        }
        String str2 = popupContent.line1;
        if (!Intrinsics.areEqual(this.line1, str2)) {
            return false;
        }
        String str3 = popupContent.line2;
        if (!Intrinsics.areEqual(this.line2, str3)) {
            return false;
        }
        return Intrinsics.areEqual(this.buttons, popupContent.buttons);
    }

    /**
     * line1 and line2 add 0 when null, so a popup without extra lines still hashes. title and
     * buttons are hashed without a null check and must be non-null here.
     */
    public final int hashCode() {
        return this.buttons.hashCode() + ((this.title.hashCode() * 31 + (this.line1 == null ? 0 : this.line1.hashCode())) * 31 + (this.line2 == null ? 0 : this.line2.hashCode())) * 31;
    }

    public final String toString() {
        return "Triple4(title=" + this.title + ", line1=" + this.line1 + ", line2=" + this.line2 + ", buttons=" + this.buttons + ")";
    }
}
