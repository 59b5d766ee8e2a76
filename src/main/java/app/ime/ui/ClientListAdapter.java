/*
 * Feeds an AdapterView with client rows: count, items and row views are all read from the list in
 * the shared reference's element, so replacing that element with a new list changes what the next
 * layout pass shows. Each row is built in code through the activity's view helpers: a one-letter
 * avatar, a name and subtitle column, a stage note and a chevron.
 */
package app.ime.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;
import com.weike.ime.R;

import java.util.List;

import app.customer.ClientRecord;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.ui.ThemeColors;

public final class ClientListAdapter extends BaseAdapter {
	public final MarketingActivity activity;
	/**
	 * Holder whose element must be a List of ClientRecord; it is cast again on every call, so any
	 * other type fails with ClassCastException.
	 */
	public final Ref.ObjectRef holder;

	public ClientListAdapter(Ref.ObjectRef ref, MarketingActivity marketingActivity) {
		this.holder = ref;
		this.activity = marketingActivity;
	}

	@Override
	public final int getCount() {
		return ((List) this.holder.element).size();
	}

	@Override
	public final Object getItem(int n) {
		return (ClientRecord) ((List) this.holder.element).get(n);
	}

	@Override
	public final long getItemId(int n) {
		// The position is used as the id, so the same client gets a different id once rows before
		// it are added or removed.
		return n;
	}

	@Override
	public final View getView(int i, View view, ViewGroup group) {
		// Builds a new row on every call from the client at position i.
		ClientRecord client = (ClientRecord) ((List) this.holder.element).get(i);
		MarketingActivity marketingActivity = this.activity;
		LinearLayout row = new LinearLayout(marketingActivity);
		// 16 is Gravity.CENTER_VERTICAL, which lines up the avatar, text column, note and chevron
		// on one axis.
		row.setGravity(16);
		int page = MarketingActivity.PAGE_HOME;
		row.setMinimumHeight(marketingActivity.dp(76));
		row.setPadding(marketingActivity.dp(4), marketingActivity.dp(12), marketingActivity.dp(4), marketingActivity.dp(12));
		row.setBackground(MarketingActivity.createRippleBackground(marketingActivity, -1, 0));
		// 首字头像
		String initial = StringsKt.take(client.name, 1);
		// take(name, 1) gives the first character, or an empty string for an empty name, which
		// leaves the avatar circle blank; gravity 17 centres it.
		TextView avatar = marketingActivity.createTextView(18.0f, marketingActivity.accentColor, initial, true);
		avatar.setGravity(17);
		avatar.setBackground(marketingActivity.createRoundedDrawable(ThemeColors.colorSurfaceAlt, 22, null));
		// 2 is IMPORTANT_FOR_ACCESSIBILITY_NO: the initial only repeats the name beside it, so
		// screen readers skip it.
		avatar.setImportantForAccessibility(2);
		ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(marketingActivity.dp(44), marketingActivity.dp(44));
		avatarParams.setMarginEnd(marketingActivity.dp(12));
		row.addView(avatar, avatarParams);
		ViewGroup column = marketingActivity.createColumn();
		TextView nameView = marketingActivity.createTextView(16.0f, marketingActivity.textColor, client.name, true);
		nameView.setMaxLines(1);
		TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
		nameView.setEllipsize(truncateAt);
		column.addView(nameView);
		String summary = client.company;
		// A blank company (empty or only whitespace) falls back to the folder name of the client's
		// product; for example, company "  " shows getFolderName(product) instead.
		String subtitle = StringsKt.isBlank(summary) ? marketingActivity.getFolderName(client.product) : summary;
		int mutedColor = marketingActivity.mutedColor;
		TextView subtitleView = marketingActivity.createTextView(13.0f, mutedColor, subtitle, false);
		subtitleView.setMaxLines(1);
		subtitleView.setEllipsize(truncateAt);
		subtitleView.setPadding(0, marketingActivity.dp(5), 0, 0);
		column.addView(subtitleView);
		// Width 0 with weight 1 gives the text column all the width left after the 44dp avatar,
		// the 64dp note and the 16dp chevron.
		row.addView(column, new LinearLayout.LayoutParams(0, -2, 1.0f));
		TextView noteView = marketingActivity.createTextView(12.0f, mutedColor, client.stage, false);
		noteView.setMaxLines(2);
		// 8388613 is Gravity.END, which right-aligns the stage text in its fixed 64dp slot of up
		// to two lines.
		noteView.setGravity(8388613);
		ViewGroup.MarginLayoutParams noteParams = new LinearLayout.LayoutParams(marketingActivity.dp(64), -2);
		noteParams.setMarginStart(marketingActivity.dp(8));
		noteParams.setMarginEnd(marketingActivity.dp(8));
		row.addView(noteView, noteParams);
		row.addView(marketingActivity.createIcon(R.drawable.chevron_right, mutedColor), new LinearLayout.LayoutParams(marketingActivity.dp(16), marketingActivity.dp(16)));
		return row;
	}
}
