package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    /**
     * The constructor also copies this into downloadUrl; equals, hashCode and toString read only
     * this one of the two.
     */
    public final String downloadPageUrl;
    /** The name the update dialog reads (ActionClickListener2). */
    public final String downloadUrl;
    public final String notes;
    public final long versionCode;
    public final String versionName;

    public UpdateInfo(long j, String str, String str2, String str3) {
        // These checks throw before any field is set, which is what lets hashCode call hashCode on
        // versionName and notes without a null test.
        Intrinsics.checkNotNullParameter(str, "versionName");
        Intrinsics.checkNotNullParameter(str2, "notes");
        this.versionCode = j;
        this.versionName = str;
        this.notes = str2;
        this.downloadPageUrl = str3;
        this.downloadUrl = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo) obj;
        // downloadUrl is not compared, which changes nothing because the constructor gives it the
        // same value as downloadPageUrl and both fields are final.
        if (this.versionCode != updateInfo.versionCode || !Intrinsics.areEqual(this.versionName, updateInfo.versionName) || !Intrinsics.areEqual(this.notes, updateInfo.notes) || !Intrinsics.areEqual(this.downloadPageUrl, updateInfo.downloadPageUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Calls hashCode on every String field, so versionName and notes must be non-null;
        // a null downloadPageUrl hashes as 0.
        return (this.downloadPageUrl == null ? 0 : this.downloadPageUrl.hashCode()) + (((Long.hashCode(this.versionCode) * 31 + this.versionName.hashCode()) * 31 + this.notes.hashCode()) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UpdateInfo(versionCode=");
        sb.append(this.versionCode);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", notes=");
        sb.append(this.notes);
        sb.append(", downloadPageUrl=");
        sb.append(this.downloadPageUrl);
        sb.append(")");
        return sb.toString();
    }
}
