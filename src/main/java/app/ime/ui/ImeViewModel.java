package app.ime.ui;

import androidx.lifecycle.O_2;

/**
 * Holds the document draft; the state field stays null until assigned.
 */
public final class ImeViewModel extends O_2 {
	public DocumentDraft state;
}
