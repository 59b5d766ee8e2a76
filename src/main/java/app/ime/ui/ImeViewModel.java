/*
 * A ViewModel that holds the current DocumentDraft across configuration changes; the draft starts
 * as null.
 */
package app.ime.ui;

import androidx.lifecycle.ViewModel;

public final class ImeViewModel extends ViewModel {
	public DocumentDraft state;
}
