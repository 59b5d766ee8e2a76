/*
 * Serves several unrelated roles from one class, each instance picking its role through the kind
 * code and the object stored in target, which most instance methods cast to the type they need.
 * The roles are: an input-method service for building rounded Android views and option lists; a
 * byte stream for a compact tagged binary encoding; menu presenters and popups for hover and close
 * callbacks; a buffered stream for parsing AFM font metrics; a bit-code tree; a block-claim array
 * that detects loops; a view-model registry; and a lazily chosen font-directory finder. Calling a
 * method meant for another role fails at the cast or on a null target, so callers must pair each
 * constructor with its matching methods. The static size helpers mirror the byte writers, so
 * encoded lengths can be computed before writing. The AFM path runs parseAfm over readAfmToken,
 * readAfmLine and the number readers, all consuming the same stream strictly in order.
 */
package app.http;

import app.ime.ui.ActionClickListener2;
import app.ime.ui.ActionClickListener3;
import app.ime.ui.ClickDispatcher;
import app.ime.ui.IndexedComparator;

import app.ui.Option;
import app.ui.ThemeColors;

import afm.AfmCharMetric;
import afm.AfmMetrics;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.room.v_2;

import collections.CollectionUtils;

import com.weike.ime.ime.WeikeInputMethodService;

import common.Component;

import extras.EmptyViewModelExtras;
import extras.ViewModelExtras;

import fontdirs.FontDirFinder;
import fontdirs.PlatformFontDirFinder;

import fonts.EncodingTable;
import fonts.FontFileProvider;
import fonts.GlyphData;
import fonts.GlyphTable;
import fonts.Type1FontFile;

import functions.ActionSupplier;
import functions.CandidateListener;

import geometry.BBox;

import huffman.CodeNode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuItemNode;
import menu.MenuNode;
import menu.MenuSelectionCallback;
import menu.ShownMenu;
import menu.SubMenuNode;

import menuwidget.ItemHoverListener;
import menuwidget.MenuItemClickListener;
import menuwidget.PopupPresenter;
import menuwidget.ToolbarMenuCallbacks;

import pinyin.PinyinSplitter;

import platform.WindowsFontDirFinder;

import runtime.ClassRef;
import runtime.ClassRefs;
import runtime.HashHelper;
import runtime.Intrinsics;

import strings.StringUtils;

import viewmodel.ViewModelRegistry;

import wire.GroupMessage;
import wire.LiteMessageWriter;
import wire.MessageWriter;
import wire.NestedMessage;

/** Multi-role helper; {@link #kind} selects which role {@link #target} serves. */
public class ImeHelper implements Component, ItemHoverListener, MenuCallback, MenuSelectionCallback, FontFileProvider {
    /**
     * Role code read after construction only by getGlyph and toString. getGlyph treats 8 as a
     * glyph table and anything else as a Type 1 font; toString treats 15 as an int array. The
     * other methods ignore it and rely on the runtime type of target.
     */
    public int kind;
    /**
     * Role object that the instance methods cast to the type they need; findFontFiles fills it
     * with a finder when it is null, and it stays null after the (int, boolean) constructor.
     */
    public Object target;

    public ImeHelper(int k, Object t) { this.kind = k; this.target = t; }

    /**
     * Leaves target null, so of the instance methods only findFontFiles, which fills a null target
     * with a finder on first call, and toString can be used on such an instance.
     */
    public ImeHelper(int k, boolean dummy) { this.kind = k; }

    /**
     * Kind 18 gets an empty CodeNode root for addCodeToTree and addLeafToTree; every other kind
     * starts with an empty insertion-ordered set.
     */
    public ImeHelper(int k) {
        this.kind = k;
        switch (k) {
            case 18:
                this.target = new CodeNode();
                break;
            default:
                this.target = new LinkedHashSet();
                break;
        }
    }

    /**
     * Uses the shared empty extras object when the caller has none to pass.
     */
    public ImeHelper(ViewModelStore store, Q_2 factory) {
        this(store, factory, EmptyViewModelExtras.INSTANCE);
    }

    /**
     * Sets kind 3 and wraps the three arguments in the registry that obtainViewModel later queries
     * by key.
     */
    public ImeHelper(ViewModelStore store, Q_2 factory, ViewModelExtras defaultCreationExtras) {
        this.kind = 3;
        Intrinsics.e("store", store);
        Intrinsics.e("factory", factory);
        Intrinsics.e("defaultCreationExtras", defaultCreationExtras);
        this.target = new ViewModelRegistry(store, factory, defaultCreationExtras);
    }

    /**
     * Sizes one flag per block by rounding the bit count up to whole blocks: with 10 bits and a
     * block size of 4 there are 2 full blocks plus 1 partial, giving 3 flags for markLoopBlock.
     * Negative sizes are rejected before any division.
     */
    public ImeHelper(PinyinSplitter trie, long numberOfBits) {
        this.kind = 2;
        if (numberOfBits < 0) {
            throw new IllegalArgumentException(HashHelper.concatLong("Cannot create a ChainLoopDetector with negative size, but had: ", numberOfBits));
        }
        long bitsPerBlock = trie.blockSize();
        int numberOfFullBlocks = (int)(numberOfBits / bitsPerBlock);
        // Holds 1 when a partial block remains after the full ones and 0 otherwise, so it adds at
        // most one flag.
        int numberOfRemainingBits = numberOfBits % bitsPerBlock != 0 ? 1 : 0;
        this.target = new boolean[numberOfFullBlocks + numberOfRemainingBits];
    }

    /**
     * Walks the tree depth-first and appends a URI for each font-like file it finds; directories
     * whose names start with a dot are not entered, and a null result from listFiles ends that
     * branch quietly.
     */
    public static void collectFontFiles(File directory, ArrayList arrayList) {
        if (!directory.isDirectory()) return;
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    collectFontFiles(file, arrayList);
                }
            } else {
                // Lower-casing with a fixed locale makes the extension test case-insensitive, so
                // FONT.TTF matches whatever the device language is; names beginning with fonts.
                // are excluded even when they carry a font extension.
                String fileName = file.getName().toLowerCase(Locale.US);
                if ((fileName.endsWith(".ttf") || fileName.endsWith(".otf") || fileName.endsWith(".pfb") || fileName.endsWith(".ttc")) && !fileName.startsWith("fonts.")) {
                    arrayList.add(file.toURI());
                }
            }
        }
    }

    /**
     * The tokenizer used by parseAfm splits only on whitespace, so each command must end with a
     * separate semicolon token, as in C 32 ; whereas a glued 32; is taken as the value and fails
     * to parse before this check runs.
     */
    public static void expectSemicolon(StringTokenizer stringTokenizer) throws IOException {
        if (!stringTokenizer.hasMoreTokens()) {
            throw new IOException("CharMetrics is missing a semicolon after a command");
        }
        String string = stringTokenizer.nextToken();
        if (!";".equals(string)) {
            throw new IOException(HashHelper.enclose("Error: Expected semicolon in stream actual='", string, "'"));
        }
    }

    /**
     * Builds a plain fill with corner radius given in dp and converted by helper.dpToPx, so helper
     * must hold the input-method service.
     */
    public static GradientDrawable makeRoundedBackground(ImeHelper helper, int color, int radiusDp) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(helper.dpToPx(radiusDp));
        return gradientDrawable;
    }

    /**
     * Counts the bytes writeRawVarint32 emits: values under 128 take one byte, larger ones take a
     * count byte plus one byte per significant 8 bits. For 300, 300 >>> 8 is 1 and then 0, so two
     * value bytes plus the count byte give 3.
     */
    public static int sizeOfUnsignedVarint(int n) {
        if (n < 128) {
            return 1;
        }
        int size = 2;
        n >>>= 8;
        while (n != 0) {
            ++size;
            n >>>= 8;
        }
        return size;
    }

    /**
     * Gives the total size of a length-prefixed field as writeBytesField writes it: the length
     * prefix, an optional one-byte tag, then n payload bytes. For 300 bytes with a tag this is 3 +
     * 1 + 300 = 304.
     */
    public static int sizeOfTaggedInt(int n, boolean withTag) {
        return sizeOfUnsignedVarint(n) + (withTag ? 1 : 0) + n;
    }

    /**
     * Counts the bytes writeTaggedVarint emits: values below 31 fit inside the tag byte. Otherwise
     * the tag byte is followed by one byte per 7 bits, so 100 takes 2 and 200 takes 3, since 200
     * >>> 7 is 1.
     */
    public static int sizeOfVarint(int n) {
        if (n < 31) {
            return 1;
        }
        int size = 2;
        n >>>= 7;
        while (n != 0) {
            ++size;
            n >>>= 7;
        }
        return size;
    }

    /**
     * Space, tab, carriage return and line feed are the separators between AFM tokens.
     */
    public static boolean isAfmWhitespace(int n) {
        return n == 32 || n == 9 || n == 13 || n == 10;
    }

    /**
     * Adds one row of equal-width buttons, one per label, each passing its own label to
     * candidateListener on click. imeHelper must hold the input-method service, since it creates
     * every view and converts dp.
     */
    public static final void addTabButtons(LinearLayout linearLayout, ImeHelper imeHelper, List labels, CandidateListener candidateListener) {
        LinearLayout linearLayout2 = new LinearLayout((WeikeInputMethodService)imeHelper.target);
        linearLayout2.setGravity(17);
        for (String string : (List<String>) labels) {
            TextView textView = imeHelper.createTextView(14.0f, ThemeColors.colorText, string, true);
            textView.setGravity(17);
            int color = ThemeColors.colorWhite;
            ColorStateList colorStateList = ColorStateList.valueOf(404166682);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(imeHelper.dpToPx(8));
            // The white rounded drawable is the ripple's content and this drawable is its mask.
            // Both have the same 8dp corners, so the ripple stays inside the rounded shape.
            GradientDrawable drawable = makeRoundedBackground(imeHelper, -1, 8);
            textView.setBackground(new RippleDrawable(colorStateList, gradientDrawable, drawable));
            textView.setFocusable(true);
            // Single-character labels get a fixed spoken prefix in front of the character; longer
            // labels are read as they are.
            textView.setContentDescription(string.length() == 1 ? "\u641c\u7d22\u8f93\u5165".concat(string) : string);
            textView.setOnClickListener(new ActionClickListener2(7, candidateListener, string));
            // Width 0 with weight 1 makes the buttons share the row width equally, whatever the
            // label lengths.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, imeHelper.dpToPx(40), 1.0f);
            layoutParams.setMargins(imeHelper.dpToPx(2), imeHelper.dpToPx(2), imeHelper.dpToPx(2), imeHelper.dpToPx(2));
            linearLayout2.addView(textView, layoutParams);
        }
        linearLayout.addView(linearLayout2);
    }

    /**
     * Rebuilds linearLayout from scratch, appending in this order: the sorted, query-filtered
     * option rows, a no-match note, an optional header and an optional action button. Because of
     * that order, the header lands below the rows.
     */
    public static final void renderSearchResults(LinearLayout linearLayout, List list, ImeHelper helper, String headerTitle, ActionSupplier actionSupplier, Map searchTextByOption, boolean showRadio, String headerSubtitle, String query) {
        linearLayout.removeAllViews();
        // Sorting happens before filtering, so the rows that survive keep the comparator's order.
        Iterable sorted = CollectionUtils.sortedWith(list, new IndexedComparator(5));
        ArrayList arrayList = new ArrayList();
        Iterator iterator = sorted.iterator();
        while (iterator.hasNext()) {
            Option option = (Option)iterator.next();
            // A blank query keeps every option. Otherwise the trimmed, lower-cased query is
            // searched for in the option's text, and an option missing from searchTextByOption is
            // searched as an empty string.
            if (!StringUtils.isBlank(query)) {
                String searchText = (String)searchTextByOption.get(option);
                if (searchText == null) {
                    searchText = "";
                }
                String lowerCase = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
                Intrinsics.d("toLowerCase(...)", lowerCase);
                if (!StringUtils.contains(searchText, lowerCase, false)) continue;
            }
            arrayList.add(option);
        }
        // Each surviving option becomes a card, with title and detail stacked on the left taking
        // all spare width and a radio button or icon on the right.
        for (Object element : arrayList) {
            Option option = (Option)element;
            LinearLayout linearLayout2 = new LinearLayout((WeikeInputMethodService)helper.target);
            linearLayout2.setGravity(16);
            linearLayout2.setMinimumHeight(helper.dpToPx(64));
            linearLayout2.setPadding(helper.dpToPx(16), helper.dpToPx(12), helper.dpToPx(16), helper.dpToPx(12));
            linearLayout2.setSelected(option.selected);
            linearLayout2.setFocusable(true);
            boolean selected = option.selected;
            // Only the selected option gets a 1dp accent outline; a null strokeColor skips
            // setStroke below.
            Integer strokeColor = selected ? ThemeColors.colorAccent : null;
            ColorStateList colorStateList = ColorStateList.valueOf(404166682);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeColors.colorWhite);
            gradientDrawable.setCornerRadius(helper.dpToPx(24));
            if (strokeColor != null) {
                gradientDrawable.setStroke(helper.dpToPx(1), strokeColor.intValue());
            }
            GradientDrawable drawable = makeRoundedBackground(helper, -1, 24);
            linearLayout2.setBackground(new RippleDrawable(colorStateList, gradientDrawable, drawable));
            LinearLayout linearLayout3 = helper.createVerticalLayout();
            int titleColor = selected ? ThemeColors.colorAccent : ThemeColors.colorText;
            linearLayout3.addView(helper.createTextView(16.0f, titleColor, option.title, true));
            TextView textView = helper.createTextView(12.0f, ThemeColors.colorMuted, option.detail, false);
            textView.setPadding(0, helper.dpToPx(6), 0, 0);
            linearLayout3.addView(textView);
            linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // In radio mode the button only mirrors option.selected. It takes no clicks or focus,
            // so taps reach the row's own listener.
            if (showRadio) {
                RadioButton radioButton = new RadioButton(linearLayout2.getContext());
                radioButton.setChecked(selected);
                radioButton.setButtonTintList(ColorStateList.valueOf(ThemeColors.colorAccent));
                radioButton.setClickable(false);
                radioButton.setFocusable(false);
                radioButton.setImportantForAccessibility(2);
                linearLayout2.addView(radioButton, new LinearLayout.LayoutParams(helper.dpToPx(32), helper.dpToPx(32)));
            } else {
                // Without radio buttons, a muted icon with 5dp padding inside a 28dp box marks the
                // row instead.
                ImageView imageView = new ImageView(linearLayout2.getContext());
                imageView.setImageResource(2131165289);
                imageView.setColorFilter(ThemeColors.colorMuted);
                imageView.setPadding(helper.dpToPx(5), helper.dpToPx(5), helper.dpToPx(5), helper.dpToPx(5));
                linearLayout2.addView(imageView, new LinearLayout.LayoutParams(helper.dpToPx(28), helper.dpToPx(28)));
            }
            // The row description joins title and detail with a separator and adds a marker only
            // for the selected option, so screen readers hear the state the radio button shows.
            StringBuilder sb = new StringBuilder();
            sb.append(option.title);
            sb.append("\uff0c");
            sb.append(option.detail);
            sb.append(selected ? "\uff0c\u5f53\u524d\u5df2\u9009" : "");
            linearLayout2.setContentDescription(sb.toString());
            // Clicking anywhere on the row hands this option to ActionClickListener3.
            linearLayout2.setOnClickListener(new ActionClickListener3(8, option));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.bottomMargin = helper.dpToPx(12);
            linearLayout.addView(linearLayout2, layoutParams);
        }
        // The no-match note appears only when a non-blank query filtered every option out; an
        // empty list with no query adds nothing here.
        if (arrayList.isEmpty() && !StringUtils.isBlank(query)) {
            TextView emptyView = helper.createTextView(14.0f, ThemeColors.colorMuted, "\u6ca1\u6709\u5339\u914d\u7ed3\u679c\uff0c\u8bd5\u8bd5\u540d\u79f0\u3001\u516c\u53f8\u6216\u62fc\u97f3", false);
            emptyView.setPadding(0, helper.dpToPx(16), 0, helper.dpToPx(16));
            linearLayout.addView(emptyView);
        }
        // The header shows only when there is no active query, so typing hides it and leaves the
        // matches alone.
        if (!StringUtils.isBlank(headerTitle) && StringUtils.isBlank(query)) {
            LinearLayout header = helper.createVerticalLayout();
            header.setGravity(17);
            header.setPadding(helper.dpToPx(16), helper.dpToPx(20), helper.dpToPx(16), helper.dpToPx(20));
            header.setBackground(makeRoundedBackground(helper, ThemeColors.colorSurface, 16));
            ImageView imageView = new ImageView(header.getContext());
            imageView.setImageResource(2131165311);
            imageView.setColorFilter(ThemeColors.colorAccent);
            imageView.setImportantForAccessibility(2);
            header.addView(imageView, new LinearLayout.LayoutParams(helper.dpToPx(32), helper.dpToPx(32)));
            TextView textView = helper.createTextView(16.0f, ThemeColors.colorText, headerTitle, true);
            textView.setGravity(17);
            textView.setPadding(0, helper.dpToPx(12), 0, 0);
            header.addView(textView);
            TextView textView2 = helper.createTextView(13.0f, ThemeColors.colorMuted, headerSubtitle, false);
            textView2.setGravity(17);
            textView2.setPadding(0, helper.dpToPx(8), 0, 0);
            header.addView(textView2);
            linearLayout.addView(header);
        }
        // The action button is appended last, full width with a 16dp gap above, and hands its
        // click to actionSupplier through ClickDispatcher.
        if (actionSupplier != null) {
            TextView textView = helper.createTextView(14.0f, -1, "\u53bb\u521b\u5efa\u5ba2\u6237", true);
            textView.setGravity(17);
            textView.setMinHeight(helper.dpToPx(48));
            textView.setPadding(helper.dpToPx(16), helper.dpToPx(12), helper.dpToPx(16), helper.dpToPx(12));
            int color = ThemeColors.colorAccent;
            ColorStateList colorStateList = ColorStateList.valueOf(404166682);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(helper.dpToPx(28));
            GradientDrawable drawable = makeRoundedBackground(helper, -1, 28);
            textView.setBackground(new RippleDrawable(colorStateList, gradientDrawable, drawable));
            textView.setFocusable(true);
            textView.setOnClickListener(new ClickDispatcher(actionSupplier, 8));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = helper.dpToPx(16);
            linearLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Returns the next whitespace-delimited token from the stream in target. Leading separators
     * are skipped, then bytes are gathered as chars until a separator or end of stream; the
     * separator that ends the token is consumed too.
     */
    public String readAfmToken() throws IOException {
        StringBuilder stringBuilder = new StringBuilder(24);
        InputStream inputStream = (BufferedInputStream)this.target;
        int first = inputStream.read();
        while (isAfmWhitespace(first)) {
            first = inputStream.read();
        }
        stringBuilder.append((char)first);
        int next = inputStream.read();
        while (next != -1 && !isAfmWhitespace(next)) {
            stringBuilder.append((char)next);
            next = inputStream.read();
        }
        return stringBuilder.toString();
    }

    /**
     * Uses setTextSize's default unit, drops font padding and scales line spacing by 1.2. With
     * bold set, the current typeface is kept and only the bold style is added.
     */
    public TextView createTextView(float f, int color, String string, boolean bold) {
        TextView textView = new TextView((WeikeInputMethodService)this.target);
        textView.setText(string);
        textView.setTextSize(f);
        textView.setTextColor(color);
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(0.0f, 1.2f);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), 1);
        }
        return textView;
    }

    /**
     * Appends to the ByteArrayOutputStream held in target; the encoders below all funnel through
     * this and writeRawBytes.
     */
    public void writeRawByte(int value) throws IOException {
        ((ByteArrayOutputStream)this.target).write(value);
    }

    public void writeRawBytes(byte[] value, int offset, int length) throws IOException {
        ((ByteArrayOutputStream)this.target).write(value, offset, length);
    }

    /**
     * Writes values under 128 as one byte. Larger values go out as a count byte with its high bit
     * set, followed by the value bytes, most significant first. For 300 the loop fills slot 4 with
     * 0x2C and slot 3 with 0x01, then the count byte 0x82 goes to slot 2 and 0x82, 0x01, 0x2C are
     * written.
     */
    public void writeRawVarint32(int value) throws IOException {
        if (value < 128) {
            this.writeRawByte(value);
            return;
        }
        // The buffer is filled from its end backwards, so the bytes already sit in output order
        // when the loop stops.
        int n = 5;
        byte[] byArray = new byte[5];
        while (true) {
            int pos = n - 1;
            byArray[pos] = (byte)value;
            value >>>= 8;
            if (value == 0) {
                // long form: count byte with the high bit set, then the value bytes
                n -= 2;
                // 5 - pos is the number of value bytes, for example 2 when pos is 3, and 6 - pos
                // adds the count byte to the written length.
                byArray[n] = (byte)(5 - pos | 0x80);
                this.writeRawBytes(byArray, n, 6 - pos);
                return;
            }
            n = pos;
        }
    }

    /**
     * Converts each group and writes it with writeTo(this, true), so the nested content lands in
     * this same stream.
     */
    public void writeGroupArray(GroupMessage[] groupMessageArray) throws IOException {
        for (GroupMessage groupMessage : groupMessageArray) {
            groupMessage.toMessage().writeTo(this, true);
        }
    }

    /**
     * Writes an optional tag byte, then the length in writeRawVarint32 form, then the raw bytes;
     * sizeOfTaggedInt computes the same total.
     */
    public void writeBytesField(int tag, boolean fieldIsOptional, byte[] value) throws IOException {
        this.writeOptionalTag(tag, fieldIsOptional);
        this.writeRawVarint32(value.length);
        this.writeRawBytes(value, 0, value.length);
    }

    /**
     * Frames the group messages, after the optional tag, between a 0x80 byte and two zero bytes.
     */
    public void writeGroupField(boolean fieldIsOptional, int tag, GroupMessage[] groupMessageArray) throws IOException {
        this.writeOptionalTag(tag, fieldIsOptional);
        this.writeRawByte(128);
        this.writeGroupArray(groupMessageArray);
        this.writeRawByte(0);
        this.writeRawByte(0);
    }

    /**
     * Values below 31 are OR-ed into the tag byte. Otherwise the tag byte carries 31 in its low
     * bits and is followed by the value in 7-bit groups, most significant first, with the high bit
     * set on every group but the last. For 200 this is tag|31, 0x81, 0x48.
     */
    public void writeTaggedVarint(int tag, int value) throws IOException {
        if (value < 31) {
            this.writeRawByte(tag | value);
            return;
        }
        // Six slots cover the tag byte plus up to five 7-bit groups, which is enough for any
        // 32-bit value.
        byte[] byArray = new byte[6];
        int n = 5;
        byArray[5] = (byte)(value & 127);
        while (value > 127) {
            value >>>= 7;
            --n;
            byArray[n] = (byte)(value & 127 | 128);
        }
        byArray[--n] = (byte)(tag | 31);
        this.writeRawBytes(byArray, n, 6 - n);
    }

    /**
     * With false, the field goes out with no tag byte, which sizeOfTaggedInt mirrors through its
     * withTag flag.
     */
    public void writeOptionalTag(int tag, boolean fieldIsOptional) throws IOException {
        if (fieldIsOptional) {
            this.writeRawByte(tag);
        }
    }

    /**
     * The nested message writes itself back into this writer with the true flag, as each one in
     * writeMessages does.
     */
    public void writeMessage(NestedMessage message) throws IOException {
        message.writeTo(this, true);
    }

    public void writeMessages(NestedMessage[] messageArray) throws IOException {
        for (NestedMessage nestedMessage : messageArray) {
            nestedMessage.writeTo(this, true);
        }
    }

    /**
     * Closing a sub-menu also closes the root of its parent menu with false. The presenter's
     * callback, if set, then gets the original arguments.
     */
    @Override
    public void onCloseMenu(MenuNode menuBuilder, boolean allMenusAreClosing) {
        if (menuBuilder instanceof SubMenuNode) {
            ((SubMenuNode)menuBuilder).parentMenu.getRoot().close(false);
        }
        MenuCallback callback = ((PopupPresenter)this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    /**
     * Never reports the presenter's own menu as a sub-menu. Other menus are cast to SubMenuNode,
     * so a plain MenuNode would throw here. Returns the callback's answer, or false when there is
     * no callback.
     */
    @Override
    public boolean onOpenSubMenu(MenuNode subMenuBuilder) {
        PopupPresenter presenter = (PopupPresenter)this.target;
        if (subMenuBuilder == presenter.menu) {
            return false;
        }
        ((SubMenuNode)subMenuBuilder).item.getClass();
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(subMenuBuilder);
        }
        return false;
    }

    /**
     * Cancels pending hover actions and finds the hovered menu among the shown popups by identity.
     * It then schedules, 200 ms ahead, a v_2 action carrying the entry after it in shownMenus, or
     * null when it is last. Hovering a menu that is no longer shown does nothing.
     */
    @Override
    public void onItemHoverEnter(MenuNode subMenuBuilder, MenuItemNode menuItem) {
        Handler handler = ((CascadingPopup)this.target).handler;
        // A null token removes all callbacks and messages on the handler, not only those of this
        // menu.
        handler.removeCallbacksAndMessages(null);

        ArrayList arrayList = ((CascadingPopup)this.target).shownMenus;
        int n = arrayList.size();
        int index = 0;
        while (true) {
            if (index >= n) {
                index = -1;
                break;
            }
            if (subMenuBuilder == ((ShownMenu)arrayList.get(index)).menu) break;
            ++index;
        }
        if (index == -1) {
            return;
        }

        // Picks the entry following the hovered menu in shownMenus, or null when the hovered menu
        // is the last one.
        ShownMenu nextMenu = ++index < arrayList.size() ? (ShownMenu)arrayList.get(index) : null;
        v_2 runnable = new v_2(this, nextMenu, menuItem, subMenuBuilder);
        // tokened by the hovered menu so onItemHoverExit can cancel it
        long after = SystemClock.uptimeMillis() + 200L;
        Handler handler2 = ((CascadingPopup)this.target).handler;
        handler2.postAtTime(runnable, subMenuBuilder, after);
    }

    /**
     * Tells the owner's callbacks about a click when a listener is set, and always returns false
     * so selection handling continues elsewhere.
     */
    @Override
    public boolean onMenuItemSelected(MenuNode subMenuBuilder, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView)this.target).E;
        if (listener != null) {
            ((ToolbarMenuCallbacks)listener).owner.menuCallbacks.onItemClicked();
        }
        return false;
    }

    /**
     * Forwards the mode change only when the view has a presenter attached.
     */
    @Override
    public void onMenuModeChange(MenuNode menu) {
        ToolbarMenuCallbacks actionMenuPresenter = ((ActionMenuView)this.target).z;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.onMenuModeChange(menu);
        }
    }

    /** Claims a block; claiming one twice means the block chain loops. */
    public void markLoopBlock(int blockNumber) {
        // Block numbers at or beyond the array size are ignored rather than tracked. With 3 flags,
        // claiming 2 twice throws, while claiming 5 twice passes silently.
        boolean[] claimed = (boolean[])this.target;
        if (blockNumber >= claimed.length) {
            return;
        }
        if (claimed[blockNumber]) {
            throw new IllegalStateException(HashHelper.encloseInt(blockNumber, "Potential loop detected - Block ", " was already claimed but was just requested again"));
        }
        claimed[blockNumber] = true;
    }

    /**
     * Kind 8 ignores the name and returns glyph 0 of the table. Other kinds resolve the name to a
     * code through the Type 1 encoding, then the code to a glyph id, and load that glyph.
     * CID-keyed encodings are refused.
     */
    @Override
    public GlyphData getGlyph(String string) throws EOFException {
        switch (this.kind) {
            case 8:
                GlyphTable glyphTable = (GlyphTable)this.target;
                return glyphTable.glyphAt(0);
            default:
                Type1FontFile t1Font = (Type1FontFile)this.target;
                EncodingTable encoding = t1Font.encoding;
                if (encoding.cidFont) {
                    throw new IllegalStateException("Not a Type 1-equivalent font");
                }
                Integer code = (Integer)encoding.nameToCode.get(string);
                // An unknown glyph name falls back to code 0 and so loads whatever glyph that code
                // maps to.
                int charCode = code == null ? 0 : code.intValue();
                int gid = t1Font.encoding.codeToGlyphId(charCode);
                return t1Font.loadGlyph(string, gid);
        }
    }

    /**
     * Needs target to be the service; orientation 1 stacks the children vertically.
     */
    public LinearLayout createVerticalLayout() {
        LinearLayout linearLayout = new LinearLayout((WeikeInputMethodService)this.target);
        linearLayout.setOrientation(1);
        return linearLayout;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 3dp gives 8.25
     * + 0.5 = 8.75, hence 8, and 2dp gives 5.5 + 0.5 = 6.
     */
    public int dpToPx(int dp) {
        WeikeInputMethodService weikeInputMethodService = (WeikeInputMethodService)this.target;
        float f = dp;
        Resources resources = weikeInputMethodService.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int)(f * displayMetrics.density + 0.5f);
    }

    /**
     * Inserts a code of bitCount bits, most significant bit first, creating missing nodes and
     * marking the last new one as a leaf holding value. For bitCount 3 and code 5, binary 101, the
     * path is one, zero, one. Passing through an existing leaf throws, since no code may continue
     * past a complete one.
     */
    public void addCodeToTree(int bitCount, int code, int value) throws IOException {
        CodeNode node = (CodeNode)this.target;
        for (int i = 0; i < bitCount; ++i) {
            int last = bitCount - 1;
            boolean bit = (code >> last - i & 1) == 1;
            CodeNode child = bit ? node.one : node.zero;
            if (child == null) {
                child = new CodeNode();
                if (i == last) {
                    child.value = value;
                    child.leaf = true;
                }
                // Each node created while inserting code 0 is flagged allZeros, so the all-zero
                // path can be recognised from any node on it.
                if (code == 0) {
                    child.allZeros = true;
                }
                if (bit) {
                    node.one = child;
                } else {
                    node.zero = child;
                }
            } else if (child.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = child;
        }
    }

    /**
     * Walks a fixed 12-bit code the same way, top bit first, but hangs the caller's leaf node at
     * the twelfth level instead of creating a new one.
     */
    public void addLeafToTree(int code, CodeNode leaf) throws IOException {
        CodeNode node = (CodeNode)this.target;
        for (int i = 0; i < 12; ++i) {
            boolean bit = (code >> 11 - i & 1) == 1;
            CodeNode child = bit ? node.one : node.zero;
            if (child == null) {
                child = i == 11 ? leaf : new CodeNode();
                if (code == 0) {
                    child.allZeros = true;
                }
                if (bit) {
                    node.one = child;
                } else {
                    node.zero = child;
                }
            } else if (child.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = child;
        }
    }

    /**
     * Chooses a directory finder on first use and caches it in target, then collects font files
     * from the directories it reports, in their order.
     */
    public ArrayList findFontFiles() {
        if ((FontDirFinder)this.target == null) {
            Object finder;
            // The Android vendor check comes first, so Android never reaches the os.name tests;
            // among those, Windows, Mac and OS/400 prefixes get dedicated finders and anything
            // else gets the fallback.
            if (System.getProperty("java.vendor").equals("The Android Project")) {
                finder = new PlatformFontDirFinder(0);
            } else {
                String string = System.getProperty("os.name");
                finder = string.startsWith("Windows") ? new WindowsFontDirFinder()
                        : string.startsWith("Mac") ? new PlatformFontDirFinder(1)
                        : string.startsWith("OS/400") ? new PlatformFontDirFinder(2) : new PlatformFontDirFinder(3);
            }
            this.target = finder;
        }
        ArrayList directories = ((FontDirFinder)this.target).findDirectories();
        ArrayList arrayList = new ArrayList();
        for (Object directory : directories) {
            collectFontFiles((File)directory, arrayList);
        }
        return arrayList;
    }

    /**
     * Builds the registry key from a Kotlin-style class name. Entries found in
     * ClassRef.kotlinNames replace the Java name; arrays of a mapped primitive get that name plus
     * Array, and other arrays become kotlin.Array. Local and anonymous classes get no name and are
     * rejected, as is any class whose canonical name is null. The same class therefore always
     * yields the same key.
     */
    public ViewModel obtainViewModel(Class cls) {
        ClassRef classRef = ClassRefs.of(cls);
        Class jClass = classRef.jClass;
        Intrinsics.e("jClass", jClass);
        boolean anonymousClass = jClass.isAnonymousClass();
        String string = null;
        if (!anonymousClass && !jClass.isLocalClass()) {
            boolean array = jClass.isArray();
            HashMap kotlinNames = ClassRef.kotlinNames;
            if (array) {
                Class componentType = jClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String primitiveName = (String)kotlinNames.get(componentType.getName());
                    if (primitiveName != null) {
                        string = primitiveName.concat("Array");
                    }
                }
                if (string == null) {
                    string = "kotlin.Array";
                }
            } else {
                string = (String)kotlinNames.get(jClass.getName());
                if (string == null) {
                    string = jClass.getCanonicalName();
                }
            }
        }
        if (string == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The fixed prefix keeps these default keys apart from any other keys stored in the same
        // registry.
        String string2 = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(string);
        return ((ViewModelRegistry)this.target).getOrCreate(classRef, string2);
    }

    /**
     * Cancels only the actions that onItemHoverEnter posted with this menu as token, leaving those
     * of other menus queued.
     */
    @Override
    public void onItemHoverExit(MenuNode menu, MenuItemNode item) {
        ((CascadingPopup)this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Both writers wrap the stream in target and append to the same bytes as this helper's raw
     * writes.
     */
    public MessageWriter newCodedOutput() {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream)this.target;
        return new MessageWriter(5, byteArrayOutputStream);
    }

    public LiteMessageWriter newStreamOutput() {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream)this.target;
        return new LiteMessageWriter(5, byteArrayOutputStream);
    }

    /**
     * Kind 15 treats target as an int array and reports only its length; any other kind falls back
     * to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 15:
                int[] nArray = (int[])this.target;
                Object[] objectArray = new Object[]{nArray.length};
                return String.format("FeatureTable[lookupListIndiciesCount=%d]", objectArray);
            default:
                return super.toString();
        }
    }

    /**
     * Reads the whole metrics file in one forward pass: the first token must be StartFontMetrics,
     * then each key is read and its value either stored into metrics or consumed and dropped,
     * until EndFontMetrics. Dropped values are still read so that the stream stays aligned on the
     * next key.
     */
    public AfmMetrics parseAfm() throws IOException {
        AfmMetrics metrics = new AfmMetrics();
        String string = this.readAfmToken();
        if (!"StartFontMetrics".equals(string)) {
            throw new IOException(HashHelper.enclose("Error: The AFM file should start with StartFontMetrics and not '", string, "'"));
        }
        // format version, not kept
        this.readAfmFloat();
        // Decides whether an unrecognised key later is an error or simply ends parsing.
        boolean charMetricsRead = false;
        while (true) {
            string = this.readAfmToken();
            if ("EndFontMetrics".equals(string)) {
                return metrics;
            }
            if ("FontName".equals(string)) {
                // Name-like values take the rest of the line, so spaces inside them are kept.
                metrics.fontName = this.readAfmLine();
                continue;
            }
            if ("FullName".equals(string)) {
                this.readAfmLine();
                continue;
            }
            if ("FamilyName".equals(string)) {
                metrics.familyName = this.readAfmLine();
                continue;
            }
            if ("Weight".equals(string)) {
                this.readAfmLine();
                continue;
            }
            if ("FontBBox".equals(string)) {
                // The four numbers follow the key as lower-left x, lower-left y, upper-right x,
                // upper-right y.
                BBox box = new BBox();
                box.lowerLeftX = this.readAfmFloat();
                box.lowerLeftY = this.readAfmFloat();
                box.upperRightX = this.readAfmFloat();
                box.upperRightY = this.readAfmFloat();
                metrics.fontBBox = box;
                continue;
            }
            if ("Version".equals(string)) {
                this.readAfmLine();
                continue;
            }
            if ("Notice".equals(string)) {
                this.readAfmLine();
                continue;
            }
            if ("EncodingScheme".equals(string)) {
                metrics.encodingScheme = this.readAfmLine();
                continue;
            }
            if ("MappingScheme".equals(string)) {
                this.readAfmInt();
                continue;
            }
            if ("EscChar".equals(string)) {
                this.readAfmInt();
                continue;
            }
            if ("CharacterSet".equals(string)) {
                metrics.characterSet = this.readAfmLine();
                continue;
            }
            if ("Characters".equals(string)) {
                this.readAfmInt();
                continue;
            }
            // Parsed and dropped; parseBoolean returns false rather than throwing, so any single
            // token is accepted here.
            if ("IsBaseFont".equals(string)) {
                Boolean.parseBoolean(this.readAfmToken());
                continue;
            }
            if ("VVector".equals(string)) {
                this.readAfmFloat();
                this.readAfmFloat();
                continue;
            }
            if ("IsFixedV".equals(string)) {
                Boolean.parseBoolean(this.readAfmToken());
                continue;
            }
            if ("CapHeight".equals(string)) {
                metrics.capHeight = this.readAfmFloat();
                continue;
            }
            if ("XHeight".equals(string)) {
                metrics.xHeight = this.readAfmFloat();
                continue;
            }
            if ("Ascender".equals(string)) {
                metrics.ascender = this.readAfmFloat();
                continue;
            }
            if ("Descender".equals(string)) {
                metrics.descender = this.readAfmFloat();
                continue;
            }
            if ("StdHW".equals(string)) {
                this.readAfmFloat();
                continue;
            }
            if ("StdVW".equals(string)) {
                this.readAfmFloat();
                continue;
            }
            // Comments accumulate in reading order instead of replacing one another.
            if ("Comment".equals(string)) {
                String comment = this.readAfmLine();
                metrics.comments.add(comment);
                continue;
            }
            if ("UnderlinePosition".equals(string)) {
                this.readAfmFloat();
                continue;
            }
            if ("UnderlineThickness".equals(string)) {
                this.readAfmFloat();
                continue;
            }
            if ("ItalicAngle".equals(string)) {
                metrics.italicAngle = this.readAfmFloat();
                continue;
            }
            if ("CharWidth".equals(string)) {
                this.readAfmFloat();
                this.readAfmFloat();
                continue;
            }
            if ("IsFixedPitch".equals(string)) {
                Boolean.parseBoolean(this.readAfmToken());
                continue;
            }
            // An unknown key stops the loop; it is an error only when no character-metrics block
            // has been read yet. Otherwise the metrics gathered so far are returned and the rest
            // of the stream is left unread.
            if (!"StartCharMetrics".equals(string)) break;
            // The declared count decides how many lines are read as character metrics. Each line
            // comes from readAfmLine, so blank lines in between are skipped by its
            // leading-separator skip.
            int count = this.readAfmInt();
            ArrayList arrayList = new ArrayList(count);
            for (int i = 0; i < count; ++i) {
                AfmCharMetric charMetric = new AfmCharMetric();
                charMetric.ligatures = new ArrayList();
                String line = this.readAfmLine();
                // Commands on a line are separated by standalone semicolons; for example C 65 ; WX
                // 722 ; N A ; gives code 65, width 722 and name A.
                StringTokenizer stringTokenizer = new StringTokenizer(line);
                try {
                    while (stringTokenizer.hasMoreTokens()) {
                        String command = stringTokenizer.nextToken();
                        if (command.equals("C")) {
                            charMetric.code = Integer.parseInt(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("CH")) {
                            // CH reads the code in base 16, so 41 gives 65.
                            charMetric.code = Integer.parseInt(stringTokenizer.nextToken(), 16);
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("WX")) {
                            charMetric.width = Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        // The remaining width, vector and bounding-box commands are parsed so that
                        // bad numbers are caught, and their values are discarded.
                        if (command.equals("W0X")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("W1X")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("WY")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("W0Y")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("W1Y")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("W")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("W0")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("W1")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("VV")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("N")) {
                            charMetric.name = stringTokenizer.nextToken();
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        if (command.equals("B")) {
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            Float.parseFloat(stringTokenizer.nextToken());
                            expectSemicolon(stringTokenizer);
                            continue;
                        }
                        // Any command not matched above and not L is rejected, so a single unknown
                        // command fails the whole file.
                        if (!command.equals("L")) {
                            throw new IOException("Unknown CharMetrics command '" + command + "'");
                        }
                        WindowsFontDirFinder ligature = new WindowsFontDirFinder();
                        stringTokenizer.nextToken();
                        stringTokenizer.nextToken();
                        charMetric.ligatures.add(ligature);
                        expectSemicolon(stringTokenizer);
                    }
                }
                catch (NumberFormatException numberFormatException) {
                    throw new IOException("Error: Corrupt AFM document:" + numberFormatException);
                }
                arrayList.add(charMetric);
            }
            // A count that does not match the lines present makes parsing fail, either here or in
            // the line loop when the end marker is read as a metrics line.
            string = this.readAfmToken();
            if (!string.equals("EndCharMetrics")) {
                throw new IOException(HashHelper.enclose("Error: Expected 'EndCharMetrics' actual '", string, "'"));
            }
            metrics.charMetrics = arrayList;
            // Maps each name to its metric; when a name repeats, the later line wins.
            metrics.charMetricsByName = new HashMap(metrics.charMetrics.size());
            for (Object element : arrayList) {
                AfmCharMetric charMetric = (AfmCharMetric)element;
                metrics.charMetricsByName.put(charMetric.name, charMetric);
            }
            // From here on, an unknown key ends parsing without an error.
            charMetricsRead = true;
        }
        if (!charMetricsRead) {
            throw new IOException(HashHelper.enclose("Unknown AFM key '", string, "'"));
        }
        return metrics;
    }

    /**
     * A malformed number escapes as the unchecked NumberFormatException, whereas readAfmInt
     * converts it to IOException.
     */
    public float readAfmFloat() throws IOException {
        String string = this.readAfmToken();
        return Float.parseFloat(string);
    }

    /**
     * Converts a malformed integer into an IOException that carries the cause's text.
     */
    public int readAfmInt() throws IOException {
        int n;
        String string = this.readAfmToken();
        try {
            n = Integer.parseInt(string);
        }
        catch (NumberFormatException numberFormatException) {
            throw new IOException("Error parsing AFM document:" + numberFormatException);
        }
        return n;
    }

    /**
     * Skips leading separators, including blank lines, then returns the rest of the line up to CR
     * or LF. The terminator is consumed, and spaces and tabs inside the line are kept.
     */
    public String readAfmLine() throws IOException {
        StringBuilder stringBuilder = new StringBuilder(60);
        InputStream inputStream = (BufferedInputStream)this.target;
        int first = inputStream.read();
        while (isAfmWhitespace(first)) {
            first = inputStream.read();
        }
        stringBuilder.append((char)first);
        int next = inputStream.read();
        while (next != -1 && next != 13 && next != 10) {
            stringBuilder.append((char)next);
            next = inputStream.read();
        }
        return stringBuilder.toString();
    }
}
