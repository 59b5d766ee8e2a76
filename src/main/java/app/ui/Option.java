/*
 * Immutable value holding a title, a detail line, selected and recent flags and an optional
 * no-argument action. equals, hashCode and toString cover all five fields, so two options match
 * only when every field matches.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class Option {
    public final String title;

    public final String detail;

    public final boolean selected;

    public final boolean recent;

    /**
     * May be null; hashCode counts a null action as 0.
     */
    public final Function0 action;

    public Option(String title, String detail, boolean selected, boolean recent, Function0 action) {
        // title and detail must be non-null, and the constructor throws at once otherwise.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(detail, "detail");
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
        if (!Intrinsics.areEqual(this.title, option.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, option.detail)) {
            return false;
        }
        if (selected != option.selected) {
            return false;
        }
        if (recent != option.recent) {
            return false;
        }
        // Null-safe equals on the function objects, so two separately created lambdas make options
        // unequal unless their class defines equality.
        if (!Intrinsics.areEqual(this.action, option.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, giving
        // ((((title·31+detail)·31+selected)·31+recent)·31+action).
        int hash = ((this.title.hashCode() * 31 + this.detail.hashCode()) * 31 + Boolean.hashCode(selected)) * 31;
        return (this.action == null ? 0 : this.action.hashCode()) + (hash + Boolean.hashCode(this.recent)) * 31;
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
