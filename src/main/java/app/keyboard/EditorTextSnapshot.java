/*
 * Immutable record of one moment of editor state: the connection it came from, a session id, the
 * text split around the cursor, the selection bounds, a scope and an optional full text. Equality
 * covers all ten fields, comparing the connection by equals, the scope by reference and the
 * strings by value. Two captures therefore differ if anything changed, including only the session
 * id.
 */
package app.keyboard;

import android.view.inputmethod.InputConnection;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class EditorTextSnapshot {
    public final InputConnection connection;
    public final long sessionId;
    public final String text;
    public final String beforeCursor;
    public final String selectedText;
    public final String afterCursor;
    public final ContentScope scope;
    public final String fullText;
    /**
     * Selection bounds are stored as given; nothing here checks that start is at most end or that
     * they fall inside the text.
     */
    public final int selectionStart;
    public final int selectionEnd;

    /**
     * Only text is checked for null. Every other reference may be null, and equals, hashCode and
     * toString all handle that without failing.
     */
    public EditorTextSnapshot(InputConnection inputConnection, long sessionId, String text, String beforeCursor, String selectedText, String afterCursor, ContentScope scope, String fullText, int selectionStart, int selectionEnd) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.connection = inputConnection;
        this.sessionId = sessionId;
        this.text = text;
        this.beforeCursor = beforeCursor;
        this.selectedText = selectedText;
        this.afterCursor = afterCursor;
        this.scope = scope;
        this.fullText = fullText;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EditorTextSnapshot)) {
            return false;
        }
        final EditorTextSnapshot editorTextSnapshot = (EditorTextSnapshot) o;
        // For example, two snapshots that differ only in selectionEnd, 3 against 5, are unequal
        // even when every text field matches.
        return Intrinsics.areEqual(connection, editorTextSnapshot.connection) && sessionId == editorTextSnapshot.sessionId && Intrinsics.areEqual(text, editorTextSnapshot.text) && Intrinsics.areEqual(beforeCursor, editorTextSnapshot.beforeCursor) && Intrinsics.areEqual(selectedText, editorTextSnapshot.selectedText) && Intrinsics.areEqual(afterCursor, editorTextSnapshot.afterCursor) && scope == editorTextSnapshot.scope && Intrinsics.areEqual(fullText, editorTextSnapshot.fullText) && selectionStart == editorTextSnapshot.selectionStart && selectionEnd == editorTextSnapshot.selectionEnd;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. A null reference field adds 0.
        return Integer.hashCode(selectionEnd) + (Integer.hashCode(selectionStart) + ((Objects.hashCode(scope) + (((((Long.hashCode(sessionId) + (Objects.hashCode(connection) * 31)) * 31 + text.hashCode()) * 31 + Objects.hashCode(beforeCursor)) * 31 + Objects.hashCode(selectedText)) * 31 + Objects.hashCode(afterCursor)) * 31) * 31 + ((fullText == null) ? 0 : fullText.hashCode())) * 31) * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("EditorTextSnapshot(connection=");
        sb.append(connection);
        // The label reads editorSessionId although the field is sessionId; anything reading this
        // output sees that label.
        sb.append(", editorSessionId=");
        sb.append(sessionId);
        sb.append(", text=");
        sb.append(text);
        sb.append(", beforeCursor=");
        sb.append(beforeCursor);
        sb.append(", selectedText=");
        sb.append(selectedText);
        sb.append(", afterCursor=");
        sb.append(afterCursor);
        sb.append(", scope=");
        sb.append(scope);
        sb.append(", fullText=");
        sb.append(fullText);
        sb.append(", selectionStart=");
        sb.append(selectionStart);
        sb.append(", selectionEnd=");
        return sb.append(selectionEnd).append(")").toString();
    }
}
