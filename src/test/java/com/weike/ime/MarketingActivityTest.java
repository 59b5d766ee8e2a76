/*
 * Robolectric tests that drive MarketingActivity through its real views and handlers across the
 * knowledge-base, customer, me and analysis pages. The activity starts on page 1 before every
 * test. Tests seed products, documents and customers straight into the activity's store, call
 * render(), then find views by their exact text or by type, click them, drain the main looper, and
 * assert on stored records, dialogs, toasts and started intents. Work that finishes off the main
 * thread is awaited by polling with waitFor. Tests that need the network run inside a
 * StandInServer started for the ApiUrls base property, which try-with-resources closes at the end.
 */
package com.weike.ime;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.customer.Document;
import app.customer.Product;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales tool's jobs, driven through its views and handlers. */
@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {
    /**
     * Kept beside the activity so a test can deliver a new intent to the same running instance, as
     * anIntentDuringAnEditAsksFirst does.
     */
    org.robolectric.android.controller.ActivityController<MarketingActivity> controller;
    /**
     * The activity under test. Its fields (store, page, folderId, selectedDocIds, editingDraft)
     * are read and set directly, which works because the test sits in the activity's package.
     */
    MarketingActivity a;

    @Before
    public void start() {
        // setup() runs create, start and resume, so views exist before any test touches them.
        // Extra marketing_page 1 opens the page the knowledge-base tests work on.
        controller = Robolectric.buildActivity(MarketingActivity.class, new Intent().putExtra("marketing_page", 1)).setup();
        a = controller.get();
    }

    // ---- view helpers ----

    static View find(View v, String text) {
        // Pre-order depth-first walk that returns the first TextView, EditText included, whose
        // whole text equals the argument. It returns null when nothing matches, so click() on
        // absent text fails with a NullPointerException.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Same walk, matched by type. isInstance lets subclasses match, so the first EditText in tree
     * order is the page's search box on list pages or the title field in the editor.
     */
    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The content frame holds only the activity's own views. Dialog contents live in their own
     * windows and are searched through getDecorView() instead.
     */
    View root() { return a.findViewById(android.R.id.content); }

    /**
     * Drains the looper after the click so handlers posted by it, such as a re-render or a dialog
     * show, have run before the next assertion.
     */
    void click(String text) { find(root(), text).performClick(); idle(); }

    void menu(String title) {
        // The button text is the full-width plus sign and must match exactly.
        click("＋");
        // Robolectric keeps the most recently shown popup, which is the one the click above
        // opened.
        android.view.Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // MenuItemImpl.invoke() dispatches the item as a real selection would. Every item with the
        // title fires, and this helper does not idle afterwards; the next helper's idle() runs the
        // result.
        for (int i = 0; i < m.size(); i++) if (m.getItem(i).getTitle().toString().equals(title)) ((com.android.internal.view.menu.MenuItemImpl) m.getItem(i)).invoke();
    }

    /**
     * Returns the latest AlertDialog shown in this test even after it has been dismissed, so tests
     * check isShowing() where that matters.
     */
    AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * The first idle lets a dialog posted by earlier work appear and get its buttons. The second
     * runs the button's handler and any follow-up render before assertions.
     */
    void positive() {
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types into the latest form dialog's first field and presses its save button. */
    void saveForm(String text) {
        // Fills only the first EditText, so it fits one-field dialogs such as a name or title
        // form.
        first(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        positive();
    }

    /**
     * Titles of the rows the page's first ListView shows, read through its adapter.
     */
    List<String> rows() {
        ListView list = first(root(), ListView.class);
        List<String> titles = new ArrayList<>();
        // A hidden list yields an empty result instead of reading the adapter behind it.
        if (list.getVisibility() != View.VISIBLE) return titles;
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(titleOf(list, i));
        return titles;
    }

    String titleOf(ListView list, int i) {
        // Builds a fresh row view for position i. The title is the first child of the row's second
        // child, and any other row layout fails these casts with ClassCastException.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    /**
     * Returns a freshly built row view that is not attached to the list. Tests click it directly
     * rather than through ListView.performItemClick, which openClient uses.
     */
    View row(String title) {
        ListView list = first(root(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (titleOf(list, i).equals(title)) return list.getAdapter().getView(i, null, list);
        // The missing title becomes the failure message.
        throw new AssertionError(title);
    }

    /**
     * Appends a product whose id is name plus "-id", so "CRM" gets "CRM-id", which client() uses
     * as its product. It then re-renders so lists show it.
     */
    Product product(String name) {
        Product p = new Product(name + "-id", name);
        ArrayList<Product> all = a.store.loadProducts();
        all.add(p);
        a.store.saveProducts(all);
        a.render();
        return p;
    }

    Document doc(String id, String product, String title) {
        // Content is the title plus 正文, so "价格/年" gets "价格/年正文", the text the export test expects
        // in the written file.
        Document d = new Document(id, product, title, title + "正文", true, true, "");
        ArrayList<Document> all = a.store.loadDocuments();
        all.add(d);
        a.store.saveDocuments(all);
        a.render();
        return d;
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds, and drains the main looper each
     * round so callbacks posted from background threads run. On timeout it returns quietly and the
     * following assertions report the failure.
     */
    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // ---- knowledge base ----

    @Test
    public void createFolderNeedsANameAndOpens() {
        // The dialog stays open after a rejected save, so the second saveForm below writes into
        // the same form.
        menu("新建产品文件夹");
        // A name of only a space counts as blank and shows the error instead of saving.
        saveForm(" ");
        assertEquals(View.VISIBLE, find(dialog().getWindow().getDecorView(), "请填写产品名称").getVisibility());
        saveForm("企业版CRM");
        assertEquals("企业版CRM", ((Product) a.store.loadProducts().get(0)).name);
        // The shared folder is always listed first, ahead of product folders.
        assertEquals(List.of("通用知识库", "企业版CRM"), rows());
        row("企业版CRM").performClick();
        // Clicking a folder row opens it and sets folderId to that product's folder.
        assertEquals("企业版CRM", a.getFolderName(a.folderId));
    }

    @Test
    public void searchFiltersFoldersThenDocuments() {
        Product p = product("CRM");
        product("ERP");
        doc("d1", p.id, "价格");
        doc("d2", p.id, "部署");
        // Folder search ignores case: "cr" matches "CRM" but not "ERP".
        first(root(), EditText.class).setText("cr");
        assertEquals(List.of("CRM"), rows());
        row("CRM").performClick();
        // Inside a folder the search also reads content: "部署正" occurs only in d2's body "部署正文",
        // not in any title.
        first(root(), EditText.class).setText("部署正");
        assertEquals(List.of("部署"), rows());
    }

    @Test
    public void selectSelectAllAndClear() {
        product("CRM");
        product("ERP");
        a.render();
        // A long press starts selection with one item, so selectedDocIds also holds folders.
        row("CRM").performLongClick();
        assertEquals(1, a.selectedDocIds.size());
        // A long press on the shared folder leaves the count at 1.
        row("通用知识库").performLongClick();
        assertEquals(1, a.selectedDocIds.size());
        // Select-all yields 2 with three rows shown: the two product folders, without the shared
        // one.
        click("全选");
        assertEquals(2, a.selectedDocIds.size());
        // Cancel ends selection and empties the set.
        click("取消");
        assertTrue(a.selectedDocIds.isEmpty());
    }

    @Test
    public void renameADocument() {
        Product p = product("CRM");
        doc("d1", p.id, "价格");
        row("CRM").performClick();
        // Long-pressing the document selects it, which shows the rename action.
        row("价格").performLongClick();
        click("重命名");
        saveForm("年费价格");
        assertEquals("年费价格", ((Document) a.store.loadDocuments().get(0)).title);
        // A completed rename also clears the selection.
        assertTrue(a.selectedDocIds.isEmpty());
    }

    @Test
    public void deleteRefusesAFolderWithDocuments() {
        Product full = product("CRM");
        product("ERP");
        doc("d1", full.id, "价格");
        a.render();
        row("CRM").performLongClick();
        // Deleting a folder that still holds a document is refused with a toast, and nothing is
        // removed.
        click("删除");
        assertEquals("仅能删除空文件夹，请先移动文档并处理关联客户", ShadowToast.getTextOfLatestToast());
        // Leaves selection mode so ERP can be selected alone.
        click("取消");
        row("ERP").performLongClick();
        click("删除");
        positive();
        // Only the empty folder went; CRM remains.
        assertEquals(List.of(full), a.store.loadProducts());
    }

    @Test
    public void copyAndMoveDocuments() {
        Product from = product("CRM"), to = product("ERP");
        doc("d1", from.id, "价格");
        row("CRM").performClick();
        row("价格").performLongClick();
        click("复制到");
        // The target list is ordered shared folder, CRM, ERP, so item 2 picks ERP, as the
        // assertion on copy.product confirms.
        shadowOf(dialog()).clickOnItem(2);
        idle();
        positive();
        // The copy is appended after the original, with 「（副本）」 added to its title.
        Document copy = (Document) a.store.loadDocuments().get(1);
        assertEquals(List.of(to.id, "价格（副本）"), List.of(copy.product, copy.title));
        // The original stays in CRM, so its row is still listed there for the move.
        row("价格").performLongClick();
        click("移动到");
        // Item 0 is the shared folder, whose id is "common".
        shadowOf(dialog()).clickOnItem(0);
        idle();
        positive();
        assertEquals("common", ((Document) a.store.loadDocuments().get(0)).product);
    }

    @Test
    public void writeANewDocumentAfterTheChecks() {
        menu("新建文档");
        // Saving with an empty title shows the field error and stores nothing.
        click("保存");
        assertEquals(View.VISIBLE, find(root(), "请填写文档标题").getVisibility());
        EditText title = first(root(), EditText.class);
        // The body field is the second child of the container holding the "正文 *" label.
        title.setText("售后政策");
        ((EditText) ((ViewGroup) find(root(), "正文 *").getParent()).getChildAt(1)).setText("一年保修");
        click("保存");
        // For a new document the save button first asks for confirmation, so nothing is stored
        // until the positive button.
        assertTrue(a.store.loadDocuments().isEmpty());
        positive();
        Document d = (Document) a.store.loadDocuments().get(0);
        // A document created from the top level goes into the shared "common" folder.
        assertEquals(List.of("common", "售后政策", "一年保修"), List.of(d.product, d.title, d.content));
        // A null editingDraft means the editor closed after the save.
        assertNull(a.editingDraft);
    }

    @Test
    public void editingADocumentSavesAtOnce() {
        Product p = product("CRM");
        doc("d1", p.id, "价格");
        row("CRM").performClick();
        row("价格").performClick();
        // Changing the title of an existing document and saving writes it at once, without the
        // confirmation a new document needs.
        first(root(), EditText.class).setText("新价格");
        click("保存");
        assertEquals("新价格", ((Document) a.store.loadDocuments().get(0)).title);
    }

    /** A toggled box is an edit too: ‹ 返回 asks before it drops it. */
    @Test
    public void leavingAfterOnlyTogglingPublishedAsksFirst() {
        Product p = product("CRM");
        doc("d1", p.id, "价格");
        row("CRM").performClick();
        row("价格").performClick();
        // Only the published box changes; no text field is touched.
        click("发布（否则为草稿）");
        click("‹ 返回");
        // The confirmation is still showing and the draft is kept, so the toggle alone counts as
        // an unsaved edit.
        assertTrue(dialog().isShowing());
        assertNotNull(a.editingDraft);
    }

    @Test
    public void importATextFileOpensTheEditor() throws Exception {
        File file = new File(a.getCacheDir(), "报价说明.txt");
        // Written under the cache dir so the picker result can point at it through a file URI.
        Files.write(file.toPath(), "报价按年".getBytes(StandardCharsets.UTF_8));
        menu("导入本机文档");
        // The import menu starts a picker for a result, and the test answers that request itself.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // -1 is Activity.RESULT_OK. Reading runs asynchronously, hence the wait that follows.
        shadowOf(a).receiveResult(request, -1, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> a.editingDraft != null);
        // The title is the file name without ".txt", and the content is the file's text.
        assertEquals(List.of("报价说明", "报价按年"), List.of(a.editingDraft.title, a.editingDraft.content));
    }

    /** Picks the file in the import launcher and returns the failure message, or null once the editor opened. */
    String importFile(File file) throws Exception {
        menu("导入本机文档");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(file)));
        // Stops on whichever comes first, an open editor or a dialog titled 文档导入失败.
        waitFor(() -> a.editingDraft != null || "文档导入失败".equals(shadowOf(dialog()).getTitle().toString()));
        // On failure the dialog's message is returned so tests can check its wording.
        return a.editingDraft != null ? null : shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void importReadsDocxParagraphs() throws Exception {
        File file = new File(a.getCacheDir(), "方案.docx");
        // A minimal .docx: a zip holding only word/document.xml with two paragraphs.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            zip.write("<w:document xmlns:w=\"w\"><w:body><w:p><w:r><w:t>第一段</w:t></w:r></w:p><w:p><w:r><w:t>第二段</w:t></w:r></w:p></w:body></w:document>".getBytes(StandardCharsets.UTF_8));
        }
        assertNull(importFile(file));
        // Each paragraph becomes one line ending in a newline: two paragraphs give "第一段\n第二段\n".
        assertEquals("第一段\n第二段\n", a.editingDraft.content);
    }

    @Test
    public void importReadsPdfText() throws Exception {
        File file = new File(a.getCacheDir(), "手册.pdf");
        // PDFBox on Android loads its font and resource files through this init, which must run
        // before the built-in font is used.
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(a);
        try (com.tom_roush.pdfbox.pdmodel.PDDocument pdf = new com.tom_roush.pdfbox.pdmodel.PDDocument()) {
            com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage();
            pdf.addPage(page);
            try (com.tom_roush.pdfbox.pdmodel.PDPageContentStream text = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(pdf, page)) {
                text.beginText();
                text.setFont(com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA, 12);
                text.newLineAtOffset(72, 700);
                text.showText("Annual price list");
                text.endText();
            }
            pdf.save(file);
        }
        assertNull(importFile(file));
        // Checked with contains because extracted PDF text can carry surrounding whitespace or
        // line breaks.
        assertTrue(a.editingDraft.content.contains("Annual price list"));
    }

    @Test
    public void importRefusesAnEmptyFile() throws Exception {
        File empty = new File(a.getCacheDir(), "空.md");
        Files.write(empty.toPath(), new byte[0]);
        // A zero-byte file yields the no-text failure, and no editor opens.
        assertTrue(importFile(empty).startsWith("没有提取到文字"));
    }

    @Test
    public void exportWritesTheDocumentAsText() throws Exception {
        Product p = product("CRM");
        doc("d1", p.id, "价格/年");
        row("CRM").performClick();
        row("价格/年").performLongClick();
        click("下载");
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The suggested file name swaps the slash for an underscore and adds ".txt": "价格/年"
        // becomes "价格_年.txt".
        assertEquals("价格_年.txt", request.getStringExtra(Intent.EXTRA_TITLE));
        File out = new File(a.getCacheDir(), "out.txt");
        // The chosen location is a file in the cache dir, so the written bytes can be read back.
        shadowOf(a).receiveResult(request, -1, new Intent().setData(Uri.fromFile(out)));
        // The write finishes off the main thread, and the success toast marks its end.
        waitFor(() -> "文档已保存到所选位置".equals(ShadowToast.getTextOfLatestToast()));
        // Only the body is written, with no title line.
        assertEquals("价格/年正文", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void helpExplainsWhatIsUsed() {
        // The plain "?" button opens the help dialog.
        click("?");
        assertEquals("资料如何使用", shadowOf(dialog()).getTitle().toString());
    }

    // ---- customers ----

    List<EditText> fields() {
        // Every EditText of the latest dialog in tree order. Customer tests index them by
        // position: 0 name, 2 birth date, 3 age, 6 need, as their assertions show.
        List<EditText> all = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), all);
        return all;
    }

    static void collect(View v, List<EditText> into) {
        if (v instanceof EditText) into.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    app.customer.ClientRecord client(String name) {
        // A customer tied to the "CRM-id" product that product("CRM") creates, with stage 初次接触,
        // need 要报表 and age "40". It stores without rendering, so callers render or use openClient.
        app.customer.ClientRecord c = new app.customer.ClientRecord(name + "-id", name, "CRM-id", "初次接触", "要报表", "", "", "某公司", "", "", "40", "", "");
        ArrayList<app.customer.ClientRecord> all = a.store.loadCustomers();
        all.add(c);
        a.store.saveCustomers(all);
        return c;
    }

    void openClient(String name) {
        // Switches to the customer page and renders it before reading the list.
        a.page = 2;
        a.render();
        ListView list = first(root(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((app.customer.ClientRecord) list.getAdapter().getItem(i)).name.equals(name)) list.performItemClick(null, i, i);
    }

    void popup(String title) {
        click("＋");
        android.view.Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Same as menu(), but drains the looper itself after the item runs.
        for (int i = 0; i < m.size(); i++) if (m.getItem(i).getTitle().toString().equals(title)) ((com.android.internal.view.menu.MenuItemImpl) m.getItem(i)).invoke();
        idle();
    }

    @Test
    public void aClientNeedsAProductFirst() {
        a.page = 2;
        a.render();
        click("新客户");
        // With no product stored, the new-client button shows this prompt instead of the form.
        assertEquals("先建立一个产品知识库", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void addAClientAndRefuseAnAgeOver150() {
        product("CRM");
        a.page = 2;
        a.render();
        click("新客户");
        List<EditText> f = fields();
        f.get(0).setText("王经理");
        // 151 is just above the accepted 0 to 150 range.
        f.get(3).setText("151");
        positive();
        // The rejected save stores nothing and keeps the form open, so the same field list is
        // reused below.
        assertTrue(a.store.loadCustomers().isEmpty());
        assertEquals(View.VISIBLE, find(dialog().getWindow().getDecorView(), "年龄请填写0至150之间的整数").getVisibility());
        f.get(3).setText("45");
        f.get(6).setText("要报表");
        positive();
        app.customer.ClientRecord c = a.store.loadCustomers().get(0);
        // Product and stage were left at their defaults: the only product, CRM-id, and the first
        // stage.
        assertEquals(List.of("王经理", "45", "CRM-id", "初次接触", "要报表"), List.of(c.name, c.age, c.product, c.stage, c.need));
        assertEquals(List.of("王经理"), rowsOfClients());
    }

    List<String> rowsOfClients() {
        ListView list = first(root(), ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) names.add(((app.customer.ClientRecord) list.getAdapter().getItem(i)).name);
        return names;
    }

    @Test
    public void birthDateSetsTheAgeAndClears() {
        product("CRM");
        a.page = 2;
        a.render();
        click("新客户");
        List<EditText> f = fields();
        f.get(2).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Jan 1 thirty years back. Since today is always on or after Jan 1, the age works out to
        // exactly 30.
        picker.updateDate(java.time.LocalDate.now().getYear() - 30, 0, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals((java.time.LocalDate.now().getYear() - 30) + "-01-01", f.get(2).getText().toString());
        assertEquals("30", f.get(3).getText().toString());
        f.get(2).performClick();
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(List.of("", ""), List.of(f.get(2).getText().toString(), f.get(3).getText().toString()));
    }

    @Test
    public void searchOpenAndEditAClient() {
        product("CRM");
        client("王经理");
        client("李总");
        a.page = 2;
        a.render();
        // Typing "李" leaves only 李总; clearing the box brings both back.
        first(root(), EditText.class).setText("李");
        assertEquals(List.of("李总"), rowsOfClients());
        first(root(), EditText.class).setText("");
        openClient("王经理");
        // Opening a client stores its id, not its name, in selectedCustomer.
        assertEquals("王经理-id", a.selectedCustomer);
        click("编辑资料");
        fields().get(0).setText("王总");
        positive();
        // The edited record is expected at index 1, after 李总, so a saved edit moves it to the end
        // of the stored list. Fields left alone, such as need, keep their values.
        app.customer.ClientRecord c = a.store.loadCustomers().get(1);
        assertEquals(List.of("王总", "要报表"), List.of(c.name, c.need));
    }

    @Test
    public void followUpChangesTheStage() {
        product("CRM");
        client("王经理");
        openClient("王经理");
        click("业务跟进");
        List<android.widget.Spinner> spinners = new ArrayList<>();
        collectSpinners(dialog().getWindow().getDecorView(), spinners);
        // The second spinner of the follow-up dialog; position 3 is expected to store stage 报价跟进.
        spinners.get(1).setSelection(3);
        positive();
        assertEquals("报价跟进", a.store.loadCustomers().get(0).stage);
    }

    static void collectSpinners(View v, List<android.widget.Spinner> into) {
        if (v instanceof android.widget.Spinner) into.add((android.widget.Spinner) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectSpinners(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void materialsAddEditDeleteAndClientDelete() {
        product("CRM");
        client("王经理");
        openClient("王经理");
        popup("添加文字资料");
        fields().get(0).setText("通话记录");
        positive();
        // A material with a title but no body is refused, and the dialog stays open.
        assertEquals(View.VISIBLE, find(dialog().getWindow().getDecorView(), "请填写资料正文").getVisibility());
        fields().get(1).setText("想要月报");
        positive();
        app.customer.CustomerMaterial m = (app.customer.CustomerMaterial) a.getAnalysisStore().loadMaterials().get(0);
        // Hand-entered materials get the source 手工录入.
        assertEquals(List.of("通话记录", "想要月报", "手工录入"), List.of(m.title, m.content, m.source));
        // Clicking a material's title opens it for editing in the same two-field dialog.
        click("通话记录");
        fields().get(1).setText("想要周报");
        positive();
        assertEquals("想要周报", ((app.customer.CustomerMaterial) a.getAnalysisStore().loadMaterials().get(0)).content);
        ((ViewGroup) find(root(), "通话记录").getParent()).getChildAt(1).performClick();
        positive();
        assertTrue(a.getAnalysisStore().loadMaterials().isEmpty());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // Clears the toast history so the next check shows that deleting the client produced its
        // own toast.
        ShadowToast.reset();
        click("删除");
        positive();
        // Deleting the client also clears selectedCustomer.
        assertTrue(a.store.loadCustomers().isEmpty());
        assertNull(a.selectedCustomer);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importADocumentAsAClientMaterial() throws Exception {
        product("CRM");
        client("王经理");
        openClient("王经理");
        File file = new File(a.getCacheDir(), "会议纪要.txt");
        Files.write(file.toPath(), "预算十万".getBytes(StandardCharsets.UTF_8));
        popup("导入客户文档");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(file)));
        // The import fills the two-field material dialog asynchronously; wait until its body holds
        // the file's text.
        waitFor(() -> fields().size() == 2 && "预算十万".equals(fields().get(1).getText().toString()));
        positive();
        app.customer.CustomerMaterial m = (app.customer.CustomerMaterial) a.getAnalysisStore().loadMaterials().get(0);
        // Unlike document import, the source keeps the full file name with its extension.
        assertEquals(List.of("王经理-id", "预算十万", "会议纪要.txt"), List.of(m.customerId, m.content, m.source));
    }

    @Test
    public void excerptBlockToggles() {
        product("CRM");
        client("王经理");
        // Seeds a stored analysis under the key "analysis_" plus the customer id, so the detail
        // page has a result and an excerpt block to show.
        a.getAnalysisStore().prefs.edit().putString("analysis_王经理-id", "{\"text\":\"偏好简洁\",\"fingerprint\":\"x\",\"createdAt\":1}").commit();
        openClient("王经理");
        click("展开本次片段 ▾");
        // Expanding shows the excerpt, which includes the client's need 要报表.
        assertEquals(View.VISIBLE, find(root(), "要报表").getVisibility());
        click("收起片段 ▴");
        assertEquals(View.GONE, find(root(), "要报表").getVisibility());
    }

    @Test
    public void intentOpensTheNewClientForm() {
        product("CRM");
        // The create-customer extra switches to page 2 and opens the new-client form directly.
        a.handleIntent(new Intent().putExtra("marketing_create_customer", true));
        idle();
        assertEquals(2, a.page);
        assertEquals("新客户", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void anIntentDuringAnEditAsksFirst() {
        menu("新建文档");
        first(root(), EditText.class).setText("草稿");
        Intent intent = new Intent().putExtra("marketing_page", 2);
        // The new intent arrives while an unsaved draft is open, so a confirmation appears instead
        // of switching pages.
        controller.newIntent(intent);
        idle();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining keeps page 1 and removes marketing_page from the intent, so it is not acted on
        // again.
        assertEquals(List.of(1, false), List.of(a.page, intent.hasExtra("marketing_page")));
        // The extra is put back for the second attempt.
        controller.newIntent(intent.putExtra("marketing_page", 2));
        positive();
        assertEquals(2, a.page);
        // Confirming switches pages and drops the draft.
        assertNull(a.editingDraft);
    }

    // ---- me page ----

    @Test
    public void registerSeeMembershipAndLogOut() throws Exception {
        try (app.standin.StandInServer server = app.standin.StandInServer.startFor(app.api.ApiUrls.BASE_PROPERTY)) {
            a.page = 3;
            a.render();
            click("注册");
            List<EditText> f = fields();
            f.get(0).setText("12800000000");
            f.get(1).setText("secret123");
            f.get(2).setText("secret123");
            find(dialog().getWindow().getDecorView(), "注册并登录").performClick();
            // The first number is rejected by the phone check and nothing is sent.
            assertEquals(View.VISIBLE, find(dialog().getWindow().getDecorView(), "请输入有效的手机号").getVisibility());
            f.get(0).setText("13800000000");
            find(dialog().getWindow().getDecorView(), "注册并登录").performClick();
            // Registration finishes asynchronously; the membership label shows once the user is
            // logged in.
            waitFor(() -> find(root(), "未开通 VIP") != null);
            assertEquals("13800000000", a.getAuthState().getUser().phone);
            assertTrue(find(root(), "未开通 VIP") != null);
            click("退出登录");
            // Logging out asks first; confirming clears the token and shows the login entry again.
            positive();
            assertNull(a.getAuthState().getToken());
            assertTrue(find(root(), "登录") != null);
        }
    }

    @Test
    public void mePageHandsOffToMainActivity() {
        a.page = 3;
        a.render();
        click("模型配置");
        Intent models = shadowOf(a).getNextStartedActivity();
        // The models entry carries destination "models" plus a flag marking where it came from.
        assertEquals(List.of("models", true), List.of(models.getStringExtra("model_setup_destination"), models.getBooleanExtra("marketing_models_entry", false)));
        click("应用设置");
        assertEquals("settings", shadowOf(a).getNextStartedActivity().getStringExtra("model_setup_destination"));
        click("启用键盘");
        // Enabling the keyboard opens the system input-method settings.
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** The update service reports a newer build; its download page opens in the browser. */
    @Test
    public void updateCheckOffersTheDownloadPage() throws Exception {
        try (app.standin.StandInServer server = app.standin.StandInServer.startFor(app.api.ApiUrls.BASE_PROPERTY)) {
            a.page = 3;
            a.render();
            click("检查更新");
            // The update check runs asynchronously; wait for the dialog offering the newer build.
            waitFor(() -> "发现新版本 v0.1.37".equals(String.valueOf(shadowOf(dialog()).getTitle())));
            positive();
            Intent view = shadowOf(a).getNextStartedActivity();
            // Confirming opens the download page in a VIEW intent whose URL ends in
            // "/download/40".
            assertEquals(List.of(Intent.ACTION_VIEW, true), List.of(view.getAction(), view.getDataString().endsWith("/download/40")));
        }
    }

    // ---- analysis ----

    void signUp(String phone) throws InterruptedException {
        a.page = 3;
        a.render();
        click("注册");
        List<EditText> f = fields();
        f.get(0).setText(phone);
        f.get(1).setText("secret123");
        f.get(2).setText("secret123");
        find(dialog().getWindow().getDecorView(), "注册并登录").performClick();
        // Waits until a token is stored and loading has ended, so the next page render sees the
        // logged-in user.
        waitFor(() -> a.getAuthState().getToken() != null && !a.loading);
    }

    @Test
    public void analysisNeedsVipThenStoresTheResult() throws Exception {
        try (app.standin.StandInServer server = app.standin.StandInServer.startFor(app.api.ApiUrls.BASE_PROPERTY)) {
            signUp("13900000000");
            product("CRM");
            client("王经理");
            openClient("王经理");
            // Asks for an analysis and confirms; analyzingCustomer goes back to null when the
            // attempt ends.
            click("分析客户沟通偏好");
            positive();
            waitFor(() -> a.analyzingCustomer == null);
            // Without VIP and without the user's own model settings, the analysis is refused with
            // this toast.
            assertEquals("请开通 VIP，或在 App「模型配置」中配置自己的文本模型参数", ShadowToast.getTextOfLatestToast());
            // Grants VIP until one day from now (86,400,000 ms).
            server.setVip("13900000000", true, System.currentTimeMillis() + 86_400_000L);
            click("分析客户沟通偏好");
            positive();
            waitFor(() -> a.analyzingCustomer == null);
            String text = a.getAnalysisStore().loadAnalysis("王经理-id").text;
            // The stored result mentions the client's need, and the same text is shown on the
            // page.
            assertTrue(text, text.contains("要报表"));
            assertTrue(find(root(), text) != null);
        }
    }
}
