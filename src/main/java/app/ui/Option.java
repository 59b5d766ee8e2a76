package app.ui;

import A1.a_2;

import B1.j_2;

/**
 * Value for one list row. Equality covers all five fields, the action included.
 */
public final class Option {
    public final String title;

    public final String detail;

    public final boolean selected;

    public final boolean recent;

    public final a_2 action;

    public Option(String title, String detail, boolean selected, boolean recent, a_2 action) {
        // Only title and detail are passed through this check; action is stored as given.
        j_2.e("title", title);
        j_2.e("detail", detail);
        this.title = title;
        this.detail = detail;
        this.selected = selected;
        this.recent = recent;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Option)) {
            return false;
        }
        Option option = (Option) obj;
        if (!j_2.a(this.title, option.title)) {
            return false;
        }
        if (!j_2.a(this.detail, option.detail)) {
            return false;
        }
        if (selected != option.selected) {
            return false;
        }
        if (recent != option.recent) {
            return false;
        }
        if (!j_2.a(this.action, option.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields that equals compares, using multiplier 31, so equal options give
        // equal hashes.
        int hash = B1.i.g(B1.i.f(this.title.hashCode() * 31, 31, this.detail), 31, selected);
        return this.action.hashCode() + B1.i.g(hash, 31, this.recent);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Option(title=");
        sb.append(this.title);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", recent=");
        sb.append(this.recent);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(')');
        return sb.toString();
    }
}
