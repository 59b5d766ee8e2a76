/*
 * Builds a four-tab sales assistant screen entirely in code. The tabs are a home page, a knowledge
 * base of product folders holding documents, a customer list with a detail view per client, and an
 * account page. Each visible page is rebuilt from scratch by render(), which reads the public
 * fields (page, folderId, selectedDocIds, the two queries, selectedCustomer, editingDraft);
 * changing any of them has no visible effect until render() runs again. Products, documents and
 * clients are reloaded from SalesRepository on every build, while client materials and analyses
 * come from a lazily created CustomerStore. Membership state is filled by an update launched from
 * fetchMembership. Form, login and delete dialogs are remembered in dialog, so an incoming intent
 * can ask before replacing an open one.
 */
package com.weike.ime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.api.AppUser;
import app.api.SubscriptionStatus;
import app.assistant2.AuthSessionStore;
import app.customer.ClientRecord;
import app.customer.CustomerMaterial;
import app.customer.CustomerStore;
import app.customer.Document;
import app.customer.ImportedDocument;
import app.customer.Product;
import app.customer.SalesRepository;
import app.ime.ui.AnalyzeCustomerTaskKt;
import app.ime.ui.ActionClickListener2;
import app.ime.ui.ClientActionTask;
import app.ime.ui.ClientListAdapter;
import app.ime.ui.DeferredAction;
import app.ime.ui.DialogClickHandler;
import app.ime.ui.DialogClickHandler2;
import app.ime.ui.DialogDismissHandler;
import app.ime.ui.DialogShowListener;
import app.ime.ui.DraftSaveAction;
import app.ime.ui.FolderActionSupplier;
import app.ime.ui.ImeActionTask;
import app.ime.ui.ImeSettingsAction;
import app.ime.ui.MarketingClickListener;
import app.ime.ui.ViewClickHandler;
import app.ime.ui.ClientSaveAction;
import app.ime.ui.CopyMoveDialogListener;
import app.ime.ui.DateSetListener;
import app.ime.ui.MaterialMenuListener;
import app.ime.ui.MarketingDeleteAction;
import app.ime.ui.MarketingDialogClickListener;
import app.ime.ui.MarketingUpdateKt;
import app.ime.ui.RegisterSubmitListener;
import app.ime.ui.MarketingItemClickListener2;
import app.ime.ui.SearchTextCallback;
import app.ime.ui.ViewPostAction;
import app.ime.ui.DocumentDraft;
import app.ime.ui.DocumentPickCallback;
import app.ime.ui.DraftFieldSetter;
import app.ime.ui.FolderItemClickListener;
import app.ime.ui.FolderMenuListener;
import app.ime.ui.IntentExtraRemover;
import app.ime.ui.MarketingListAdapter;
import app.ime.ui.MarketingTextCallback;
import app.ime.ui.ModeClickListener;
import app.ime.ui.NameSaveAction;
import app.ui.ThemeColors;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;

/**
 * The sales tool: customers and the product knowledge base. Four bottom pages (page 0 home, 1 the
 * knowledge base with products as folders, 2 customers, 3 me); the UI is built in code. The
 * first-commit handlers in app.ime.ui read and write the public state below.
 */
public class MarketingActivity extends AppCompatActivity {
    /** Decompiler artefacts read as `int i = MarketingActivity.PAGE_HOME;`. */
    public static final int PAGE_HOME = 0, classInitMarker = 0, stable = 0;
    /**
     * Index i of this array is the page number: it is passed to the tab's ModeClickListener and
     * compared with page in render. Its length of four matches the 0–3 clamp applied to the page
     * extra in handleIntent.
     */
    private static final String[] PAGE_NAMES = {"首页", "知识库", "客户", "我的"};

    /**
     * Created in onCreate before any page is built. Every page builder reloads its lists from it
     * on each render, so no product, document or client list is cached between renders.
     */
    public SalesRepository store;
    /**
     * Stays null until getAnalysisStore first runs, so read it only through that getter.
     */
    private CustomerStore analysisStore;
    /**
     * page is the selected tab index, 0 to 3. render copies it into currentPage on every call, so
     * currentPage always names the page most recently built.
     */
    public int page, currentPage;
    /**
     * Insertion order is kept, so selectedDocument acts on the first id selected. At the top level
     * the set holds product ids, and inside a folder it holds document ids; the back button clears
     * it so the two kinds never mix.
     */
    public final Set<String> selectedDocIds = new LinkedHashSet<>();
    /**
     * When null, the knowledge page lists folders. Otherwise it holds the product id whose
     * documents are listed, with "common" for the built-in folder.
     */
    public String folderId;
    /**
     * Folder given to drafts that showDocumentEditor builds without an original document, both
     * blank and imported ones.
     */
    public String category = "common";
    /**
     * Both survive re-renders: the search boxes are refilled from them, and the filter methods
     * read these fields rather than the box text.
     */
    public String documentQuery = "", customerQuery = "";
    /**
     * A selectedCustomer that no longer matches a stored client is reset to null by
     * buildCustomerPage. While analyzingCustomer equals a client's id, that client's analysis
     * button shows the running label.
     */
    public String selectedCustomer, analyzingCustomer;
    /** The content of the document being exported (named as a query by its callers). */
    public String pendingQuery = "";
    /** Customer id of a pending import; null imports a knowledge document. */
    public String importName;
    /**
     * Registered in onCreate, because ActivityResult launchers must be registered before the
     * activity is started.
     */
    public ActivityResultLauncher<String[]> documentLauncher, exportLauncher;
    public ActivityResultLauncher<String> importLauncher;
    /**
     * Holds the last form, login or delete dialog shown; onNewIntent checks isShowing() on it
     * before acting on a page request.
     */
    public Dialog dialog;
    /**
     * These two flags, together with membership, choose the status line and button label on the me
     * page.
     */
    public boolean loading, loadFailed;
    /**
     * While non-null, render shows the editor for this draft in place of whatever page is
     * selected.
     */
    public DocumentDraft editingDraft;
    /**
     * Copied from ThemeColors once, when the activity is constructed; the builders read these
     * fields instead of ThemeColors.
     */
    public int textColor = ThemeColors.colorText, mutedColor = ThemeColors.colorMuted, accentColor = ThemeColors.colorAccent, dividerColor = ThemeColors.colorDivider;
    /**
     * content holds exactly one child, the current page, which render replaces; tabs holds one
     * TextView per entry of PAGE_NAMES in the same order.
     */
    private FrameLayout content;
    private LinearLayout tabs;

    /**
     * Builds the fixed frame of a content area above a tab bar, applies any page request in the
     * intent, then starts the membership refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before handleIntent, because handleIntent renders and every page
        // builder reads from the store.
        store = new SalesRepository(this);
        // The two OpenDocument launchers share callback mode 1. importLauncher uses CreateDocument
        // with a text/plain type, so its launch argument is the suggested file name;
        // exportSelected passes a title plus ".txt".
        exportLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new DocumentPickCallback(this, 1));
        documentLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new DocumentPickCallback(this, 1));
        importLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument("text/plain"), new DocumentPickCallback(this, 0));
        LinearLayout root = createColumn();
        root.setBackgroundColor(ThemeColors.colorSurface);
        content = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content area take all the height the tab bar leaves
        // free.
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        tabs = new LinearLayout(this);
        tabs.setBackgroundColor(ThemeColors.colorWhite);
        for (int i = 0; i < PAGE_NAMES.length; i++) {
            TextView tab = createTextView(14f, textColor, PAGE_NAMES[i], false);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, dp(14), 0, dp(14));
            // Each tab's listener is built with its own index i, so clicking the tab switches to
            // the page of that number.
            tab.setOnClickListener(new ModeClickListener(this, i, 1));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        root.addView(tabs);
        setContentView(root);
        // handleIntent already renders once. The render after fetchMembership runs again so the me
        // page reflects the loading flag that fetchMembership has just set.
        handleIntent(getIntent());
        fetchMembership();
        render();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this intent, so the extras read and removed later
        // belong to the current request.
        setIntent(intent);
        // Only a page request or a create-customer request counts. Any other intent goes straight
        // to handleIntent, which then just re-renders.
        boolean wants = intent.hasExtra("marketing_page") || intent.getBooleanExtra("marketing_create_customer", false);
        // An unsaved document or an open form is not dropped silently: ask first; "no" drops the request.
        if (wants && editingDraft != null && editingDraft.dirty) {
            new AlertDialog.Builder(this).setTitle("放弃正在编辑的文档？").setMessage("未保存的修改将丢失。")
                    .setNegativeButton("继续编辑", new IntentExtraRemover(intent, 1))
                    .setPositiveButton("放弃", new DialogClickHandler2(4, this, intent)).show();
        } else if (wants && dialog != null && dialog.isShowing()) {
            new AlertDialog.Builder(this).setTitle("关闭当前窗口？").setMessage("未保存的内容将丢失。")
                    .setNegativeButton("继续填写", new IntentExtraRemover(intent, 1))
                    .setPositiveButton("关闭", new DialogClickHandler(dialog, this, intent, 3)).show();
        } else {
            handleIntent(intent);
        }
    }

    /** Reads and removes the extras marketing_page and marketing_create_customer. */
    public void handleIntent(Intent intent) {
        // A null intent is ignored without rendering.
        if (intent == null) return;
        if (intent.hasExtra("marketing_page")) {
            // Clamps the extra into the page range: a value of 7 gives page 3, and -2 gives page
            // 0.
            page = Math.max(0, Math.min(3, intent.getIntExtra("marketing_page", 0)));
            currentPage = page;
            // Removing the extra means that handling the same intent again leaves the current page
            // alone.
            intent.removeExtra("marketing_page");
        }
        // A create-customer request always lands on page 2, whatever page extra came with it.
        if (intent.getBooleanExtra("marketing_create_customer", false)) {
            intent.removeExtra("marketing_create_customer");
            page = 2;
            currentPage = page;
            // The page is rendered before the form opens, so the form dialog sits over the
            // customer list; the return skips the second render below.
            render();
            showCustomerForm(null, false);
            return;
        }
        render();
    }

    public CustomerStore getAnalysisStore() {
        // Created on first use and reused after that.
        if (analysisStore == null) analysisStore = new CustomerStore(this);
        return analysisStore;
    }

    // ---- pages ----

    /** Rebuilds the current page from the state. */
    public void render() {
        // content is still null before onCreate builds the frame, so a render requested that early
        // does nothing.
        if (content == null) return;
        currentPage = page;
        content.removeAllViews();
        // Restyles every tab on each render, so the selected tab is accent-coloured and bold and
        // the others are muted and normal.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == page ? accentColor : mutedColor);
            tab.setTypeface(null, i == page ? Typeface.BOLD : Typeface.NORMAL);
        }
        View view;
        // The editor takes precedence over every page, and any page value other than 1, 2 or 3
        // falls back to the home page.
        if (editingDraft != null) view = buildEditor(editingDraft);
        else if (page == 1) view = buildKnowledgePage();
        else if (page == 2) view = buildCustomerPage();
        else if (page == 3) view = buildMePage();
        else view = buildHomePage();
        content.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Every page starts from this column: 16dp padding on the top and sides, none at the bottom,
     * and a bold 22sp title.
     */
    private LinearLayout pageColumn(String title) {
        LinearLayout column = createColumn();
        column.setPadding(dp(16), dp(16), dp(16), 0);
        column.addView(createTextView(22f, textColor, title, true));
        return column;
    }

    private Button button(String text, View.OnClickListener listener) {
        // Caps are turned off so labels are shown exactly as written.
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(14f);
        button.setOnClickListener(listener);
        return button;
    }

    /** Buttons of a row share its width. */
    private void weighted(LinearLayout row, View view) {
        row.addView(view, new LinearLayout.LayoutParams(0, -2, 1f));
    }

    private View buildHomePage() {
        LinearLayout column = pageColumn("营销助手");
        TextView intro = createTextView(14f, mutedColor, "建立产品知识库、记录客户资料，键盘回复时按所选知识库和客户给出建议。", false);
        intro.setPadding(0, dp(8), 0, dp(16));
        column.addView(intro);
        column.addView(button("新建产品知识库", clicks(0)));
        // Switches to the customer page and renders it before running the kind 7 listener, so
        // whatever that listener opens appears over the customer list.
        column.addView(button("新客户", v -> { page = 2; render(); clicks(7).onClick(v); }));
        column.addView(button("资料如何使用", clicks(5)));
        return column;
    }

    private View buildKnowledgePage() {
        // With no folder open, the page lists folders; with one open, it lists the documents of
        // that folder.
        boolean folderMode = folderId == null;
        ArrayList<Product> products = productsWithCommon();
        ArrayList<Document> documents = store.loadDocuments();
        String title = "知识库";
        if (!folderMode) title = getFolderName(folderId);
        LinearLayout column = pageColumn(title);
        LinearLayout actions = new LinearLayout(this);
        // Going back clears the query and the selection, since document ids selected inside a
        // folder mean nothing at the folder level.
        if (!folderMode) weighted(actions, button("‹ 返回", v -> { folderId = null; documentQuery = ""; selectedDocIds.clear(); render(); }));
        Button add = button("＋", null);
        add.setOnClickListener(v -> new FolderMenuListener(this, folderMode).invoke(v));
        add.setContentDescription("新建");
        weighted(actions, add);
        weighted(actions, button("?", clicks(5)));
        column.addView(actions);
        // The selection bar appears only while at least one item is selected.
        if (!selectedDocIds.isEmpty()) column.addView(buildSelectionBar(folderMode));
        // One shared holder is given to the adapter, the item click listener and the search
        // callback. filterDocuments swaps in a new id list so all three see it without rebuilding
        // the views.
        Ref.ObjectRef ids = new Ref.ObjectRef();
        ids.element = new ArrayList<String>();
        MarketingListAdapter adapter = new MarketingListAdapter(ids, products, documents, this, folderMode);
        LinearLayout emptyBox = createColumn();
        emptyBox.addView(createTextView(14f, mutedColor, folderMode ? "没有匹配的知识库" : "这个文件夹里还没有文档", false));
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FolderItemClickListener(ids, this, folderMode, documents));
        // The box is refilled from documentQuery so a re-render keeps the current filter.
        // filterDocuments reads documentQuery, not this box, so a typed query takes effect only
        // once it is stored there.
        EditText search = createEditText(this, folderMode ? "搜索知识库" : "搜索文档标题或内容", documentQuery, 0);
        MarketingTextCallback callback = new MarketingTextCallback(ids, adapter, emptyBox, list, this, products, documents, folderMode);
        search.addTextChangedListener(watcher(callback));
        column.addView(search);
        column.addView(emptyBox);
        column.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        // The first filter pass runs before the page is shown, so the empty-message box and the
        // list start with the right visibility.
        filterDocuments(ids, adapter, emptyBox, list, this, products, documents, folderMode);
        return column;
    }

    private ArrayList<Product> productsWithCommon() {
        // The "common" folder is not stored; it is built here and always placed ahead of the
        // stored products.
        ArrayList<Product> products = new ArrayList<>();
        products.add(new Product("common", "通用知识库"));
        products.addAll(store.loadProducts());
        return products;
    }

    private static TextWatcher watcher(Function1 callback) {
        // Only afterTextChanged is forwarded: the callback receives the whole current text as a
        // String, and its return value is ignored.
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { callback.invoke(s.toString()); }
        };
    }

    /** Recomputes the shown ids: folders by name at the top level, documents of the open folder by title or content. */
    public static void filterDocuments(Ref.ObjectRef ids, MarketingListAdapter adapter, LinearLayout emptyBox, ListView list, MarketingActivity activity, ArrayList products, ArrayList documents, boolean folderMode) {
        // The query is trimmed and lowercased, and an empty query matches every item because
        // contains("") is true. For example, a query of " CRM " becomes "crm" and matches a folder
        // named 企业版CRM.
        String query = activity.documentQuery.trim().toLowerCase();
        ArrayList<String> shown = new ArrayList<>();
        if (folderMode) {
            for (Object o : products) {
                Product p = (Product) o;
                if (p.name.toLowerCase().contains(query)) shown.add(p.id);
            }
        } else {
            for (Object o : documents) {
                Document d = (Document) o;
                // A document is shown only when it belongs to the open folder and the query
                // appears in its title or its content.
                if (d.product.equals(activity.folderId) && (d.title.toLowerCase().contains(query) || d.content.toLowerCase().contains(query))) shown.add(d.id);
            }
        }
        ids.element = shown;
        adapter.notifyDataSetChanged();
        // Exactly one of the empty-message box and the list is visible at a time.
        emptyBox.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private View buildSelectionBar(boolean folderMode) {
        LinearLayout column = createColumn();
        column.setBackground(createRoundedDrawable(ThemeColors.colorSurfaceAlt, 8, null));
        column.addView(createTextView(13f, mutedColor, "已选择 " + selectedDocIds.size() + " 项", false));
        LinearLayout row1 = new LinearLayout(this), row2 = new LinearLayout(this);
        if (selectedDocIds.size() == 1) weighted(row1, button("重命名", v -> new FolderActionSupplier(this, folderMode, 0).invoke()));
        weighted(row1, button("删除", v -> new FolderActionSupplier(this, folderMode, 1).invoke()));
        weighted(row1, button("全选", v -> selectAll()));
        weighted(row1, button("取消", v -> { selectedDocIds.clear(); render(); }));
        if (!folderMode) {
            if (selectedDocIds.size() == 1) {
                weighted(row2, button("编辑", v -> editSelected()));
                weighted(row2, button("下载", v -> exportSelected()));
            }
            weighted(row2, button("复制到", v -> showMoveDialog(true)));
            weighted(row2, button("移动到", v -> showMoveDialog(false)));
        }
        column.addView(row1);
        column.addView(row2);
        return column;
    }

    /** Select all: adds the items matching the query (products at the top level, documents of the open folder). */
    public void selectAll() {
        // Products are taken from the store, so the built-in common folder is never added here.
        // Matching uses documentQuery lowercased, and items already in the set stay selected.
        if (folderId == null) {
            for (Product p : (ArrayList<Product>) store.loadProducts()) if (p.name.toLowerCase().contains(documentQuery.toLowerCase())) selectedDocIds.add(p.id);
        } else {
            // Inside a folder, documents of that folder are added when their title or content
            // contains the query.
            for (Document d : (ArrayList<Document>) store.loadDocuments())
                if (d.product.equals(folderId) && (d.title.toLowerCase().contains(documentQuery.toLowerCase()) || d.content.toLowerCase().contains(documentQuery.toLowerCase()))) selectedDocIds.add(d.id);
        }
        // Re-rendering makes the selection bar show the new count.
        render();
    }

    private Document selectedDocument() {
        // Returns the first selected id in insertion order. It returns null when nothing is
        // selected or when that id matches no stored document.
        if (selectedDocIds.isEmpty()) return null;
        String id = selectedDocIds.iterator().next();
        for (Document d : (ArrayList<Document>) store.loadDocuments()) if (d.id.equals(id)) return d;
        return null;
    }

    /**
     * Opens the editor for the first selected document.
     */
    private void editSelected() {
        Document document = selectedDocument();
        if (document != null) {
            // The selection is cleared before the editor opens, so the page shown after leaving
            // the editor has no selection bar.
            selectedDocIds.clear();
            showDocumentEditor(this, document, null, 2);
        }
    }

    /** Export: the content waits in pendingQuery while the user picks the .txt file. */
    public void exportSelected() {
        Document document = selectedDocument();
        // Nothing is exported when no stored document matches the selection.
        if (document == null) return;
        pendingQuery = document.content;
        // Each of the characters \ / : * ? " < > | in the title is replaced by an underscore, so a
        // title A/B:C suggests the file name A_B_C.txt.
        importLauncher.launch(Pattern.compile("[\\\\/:*?\"<>|]").matcher(document.title).replaceAll("_") + ".txt");
    }

    /** Copy or move the selected documents: pick the target folder, then confirm. */
    public void showMoveDialog(boolean copy) {
        // Targets include the common folder, and the names array is built in the same order, so
        // the index the dialog reports is the index into targets.
        ArrayList<Product> targets = productsWithCommon();
        String[] names = new String[targets.size()];
        for (int i = 0; i < names.length; i++) names[i] = targets.get(i).name;
        new AlertDialog.Builder(this).setTitle(copy ? "复制到知识库" : "移动到知识库")
                .setItems(names, new CopyMoveDialogListener(targets, this, copy, new LinkedHashSet<>(selectedDocIds)))
                .setNegativeButton("取消", null).show();
    }

    public void toggleSelection(String id) {
        // remove returns false when the id was absent, so one call either deselects or selects the
        // item.
        if (!selectedDocIds.remove(id)) selectedDocIds.add(id);
        render();
    }

    public void openPiece(String id) {
        toggleSelection(id);
    }

    public String getFolderName(String productId) {
        // "common" is checked first. A null id, "none" and an id that matches no stored product
        // all get the same no-knowledge-base label.
        if ("common".equals(productId)) return "通用知识库";
        if (productId == null || "none".equals(productId)) return "未选择知识库";
        for (Product p : (ArrayList<Product>) store.loadProducts()) if (p.id.equals(productId)) return p.name;
        return "未选择知识库";
    }

    // ---- products ----

    public static void showProductDialog(MarketingActivity activity) {
        // Both of these static entry points do the same thing: open the new-product form with
        // select set to true.
        activity.createProductBase(true);
    }

    public static void showCreateDialog(MarketingActivity activity) {
        activity.createProductBase(true);
    }

    /** New product folder: name required, saved with a new id and selected (DeferredAction). */
    public void createProductBase(boolean select) {
        LinearLayout column = createColumn();
        // The name field is required; the DeferredAction passed to showFormDialog is its save
        // step.
        EditText name = createEditText(this, "例如：企业版CRM", "", 4);
        column.addView(createLabeledField(name, "产品名称 *"));
        showFormDialog("新建产品知识库", column, null, new DeferredAction(6, this, name, null));
    }

    // ---- documents ----

    /** Opens the editor: original (edit), imported (prefilled from a file) or a blank draft in `category`. */
    public static void showDocumentEditor(MarketingActivity activity, Document original, ImportedDocument imported, int mask) {
        // The mask argument is not used; only original and imported decide which kind of draft is
        // built.
        activity.showDocumentEditor(original, imported);
    }

    public void showDocumentEditor(Document original, ImportedDocument imported) {
        DocumentDraft draft;
        // When editing, all fields are copied from the original, and the reference is kept so
        // saveDocument reuses its id.
        if (original != null) draft = new DocumentDraft(original, original.product, original.title, original.content, original.isPublic, original.published, original.expires);
        else if (imported != null) draft = new DocumentDraft(null, category, imported.name.replaceFirst("\\.[^.]*$", ""), imported.text, true, true, "");
        else draft = new DocumentDraft(null, category, "", "", true, true, "");
        // Setting the draft also renders, which replaces the current page with the editor.
        setEditingDraft(draft);
    }

    public void setEditingDraft(DocumentDraft draft) {
        editingDraft = draft;
        render();
    }

    private View buildEditor(DocumentDraft draft) {
        LinearLayout column = pageColumn(draft.original == null ? "新建文档" : "编辑文档");
        column.addView(createTextView(13f, mutedColor, "知识库：" + getFolderName(draft.folder), false));
        TextView error = createTextView(13f, 0xFFD32F2F, "", false);
        error.setVisibility(View.GONE);
        EditText title = createEditText(this, "标题", draft.title, 0);
        // Typing in the title or body passes the text to the draft through DraftFieldSetter. The
        // checkboxes and the expiry box only mark the draft dirty; their values are read from the
        // widgets at save time.
        title.addTextChangedListener(watcher(new DraftFieldSetter(draft, 0)));
        EditText body = createEditText(this, "正文", draft.content, 0);
        body.setMinLines(6);
        body.setGravity(Gravity.TOP);
        body.addTextChangedListener(watcher(new DraftFieldSetter(draft, 1)));
        CheckBox isPublic = new CheckBox(this);
        isPublic.setText("对客使用（否则仅内部参考）");
        isPublic.setChecked(draft.isPublic);
        // Toggling either checkbox marks the draft dirty, even if it is toggled back, so leaving
        // the editor will then ask for confirmation.
        isPublic.setOnCheckedChangeListener((box, checked) -> draft.dirty = true);
        CheckBox published = new CheckBox(this);
        published.setText("发布（否则为草稿）");
        published.setChecked(draft.published);
        published.setOnCheckedChangeListener((box, checked) -> draft.dirty = true);
        EditText expires = createEditText(this, "有效期 yyyy-MM-dd，可留空", draft.expires, 0);
        expires.addTextChangedListener(watcher(text -> { draft.dirty = true; return kotlin.Unit.INSTANCE; }));
        LinearLayout actions = new LinearLayout(this);
        // Back goes through leaveEditor, which closes a clean draft at once and asks first about a
        // dirty one.
        weighted(actions, button("‹ 返回", v -> leaveEditor(draft)));
        weighted(actions, button("保存", v -> {
            // The save action gets a fresh snapshot that combines the draft's title and content
            // with the current checkbox states and the trimmed expiry text.
            DocumentDraft current = new DocumentDraft(draft.original, draft.folder, draft.title, draft.content, isPublic.isChecked(), published.isChecked(), expires.getText().toString().trim());
            new DraftSaveAction(error, current, title, body, this).invoke();
        }));
        column.addView(actions);
        column.addView(error);
        column.addView(createLabeledField(title, "标题 *"));
        column.addView(createLabeledField(body, "正文 *"));
        column.addView(isPublic);
        column.addView(published);
        column.addView(createLabeledField(expires, "有效期"));
        // The editor scrolls because a six-line body plus the other fields can be taller than the
        // screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        return scroll;
    }

    private void leaveEditor(DocumentDraft draft) {
        // A draft with no recorded change is closed without asking.
        if (!draft.dirty) { setEditingDraft(null); return; }
        new AlertDialog.Builder(this).setTitle("放弃未保存的修改？").setNegativeButton("继续编辑", null)
                .setPositiveButton("放弃", new MarketingDialogClickListener(this, 1)).show();
    }

    /** Stores the draft (replacing the original or appending a new document), closes the editor. */
    public static void saveDocument(DocumentDraft draft, MarketingActivity activity) {
        // An edited document keeps its id, and a new one gets a fresh UUID.
        String id = draft.original != null ? draft.original.id : SalesRepository.newUuid();
        // Only the title is trimmed; the content is stored exactly as typed.
        Document document = new Document(id, draft.folder, draft.title.trim(), draft.content, draft.isPublic, draft.published, draft.expires);
        ArrayList<Document> documents = activity.store.loadDocuments();
        boolean replaced = false;
        // The loop does not stop at the first match, so every stored entry with this id is
        // replaced.
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).id.equals(id)) { documents.set(i, document); replaced = true; }
        }
        // When no entry has the id, the document is appended. An edited document whose original
        // was deleted in the meantime comes back under its old id.
        if (!replaced) documents.add(document);
        activity.store.saveDocuments(documents);
        // Opening the saved document's folder means the knowledge page shows it next time it is
        // rendered.
        activity.folderId = draft.folder;
        // The draft must be cleared before render, or render would build the editor again.
        activity.editingDraft = null;
        activity.render();
        activity.showToast("已保存");
    }

    // ---- customers (page 2) ----

    private static final List<String> GENDERS = List.of("—", "男", "女", "其他");
    private static final List<String> STAGES = List.of("初次接触", "需求沟通", "方案评估", "报价跟进", "已成交", "售后服务");

    private ClientRecord findCustomer(String id) {
        // The clients are reloaded on every call, and null is returned when the id has been
        // deleted.
        for (ClientRecord c : store.loadCustomers()) if (c.id.equals(id)) return c;
        return null;
    }

    private View buildCustomerPage() {
        // The detail view is shown only while the id still matches a stored client; otherwise the
        // stale id is dropped and the list is shown.
        ClientRecord selected = selectedCustomer == null ? null : findCustomer(selectedCustomer);
        if (selected != null) return buildCustomerDetail(selected);
        selectedCustomer = null;
        LinearLayout column = pageColumn("客户");
        column.addView(button("新客户", clicks(7)));
        ArrayList<ClientRecord> all = store.loadCustomers();
        // The adapter, the item click listener and the search callback share this holder, and
        // filterCustomers replaces its list.
        Ref.ObjectRef shown = new Ref.ObjectRef();
        shown.element = new ArrayList<ClientRecord>();
        ClientListAdapter adapter = new ClientListAdapter(shown, this);
        LinearLayout emptyBox = createColumn();
        TextView emptyText = createTextView(14f, mutedColor, "", false);
        emptyBox.addView(emptyText);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new MarketingItemClickListener2(shown, this));
        EditText search = createEditText(this, "搜索客户", customerQuery, 0);
        search.addTextChangedListener(watcher(new SearchTextCallback(shown, adapter, emptyBox, list, emptyText, this, all)));
        column.addView(search);
        column.addView(emptyBox);
        column.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        // The first filter pass runs before the page is shown.
        filterCustomers(shown, adapter, emptyBox, list, emptyText, this, all);
        return column;
    }

    /** Clients whose name, company, position or needs contain the query. */
    public static void filterCustomers(Ref.ObjectRef shown, ClientListAdapter adapter, LinearLayout emptyBox, ListView list, TextView emptyText, MarketingActivity activity, List all) {
        // Like the document filter, the query is trimmed and lowercased, and an empty query keeps
        // every client.
        String query = activity.customerQuery.trim().toLowerCase();
        ArrayList<ClientRecord> result = new ArrayList<>();
        for (Object o : all) {
            ClientRecord c = (ClientRecord) o;
            // The four fields are joined with spaces, so a query can span two of them: a company
            // of Acme followed by a position of Buyer matches "acme buyer".
            if ((c.name + " " + c.company + " " + c.position + " " + c.need).toLowerCase().contains(query)) result.add(c);
        }
        shown.element = result;
        adapter.notifyDataSetChanged();
        // The empty text tells apart having no clients at all from having none that match the
        // query.
        emptyText.setText(all.isEmpty() ? "还没有客户，点「新客户」添加" : "没有匹配的客户");
        emptyBox.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private View buildCustomerDetail(ClientRecord c) {
        // The header is the client's name, followed by buttons that run ClientActionTask with
        // kinds 2, 3 and 0, and a text block built from the stored fields.
        LinearLayout column = pageColumn(c.name);
        LinearLayout actions = new LinearLayout(this);
        weighted(actions, button("‹ 返回", v -> { selectedCustomer = null; render(); }));
        weighted(actions, button("编辑资料", v -> new ClientActionTask(this, c, 2).invoke()));
        weighted(actions, button("业务跟进", v -> new ClientActionTask(this, c, 3).invoke()));
        weighted(actions, button("删除", v -> new ClientActionTask(this, c, 0).invoke()));
        column.addView(actions);
        StringBuilder info = new StringBuilder();
        info.append("公司：").append(c.company).append("\n性别：").append(c.gender).append("  年龄：").append(ageOf(c))
                .append("\n部门：").append(c.department).append("  职位：").append(c.position)
                .append("\n洽谈产品：").append(getFolderName(c.product)).append("  阶段：").append(c.stage)
                .append("\n已确认需求：").append(c.need).append("\n后续跟进计划：").append(c.next);
        column.addView(createTextView(14f, textColor, info.toString(), false));
        LinearLayout materialBar = new LinearLayout(this);
        materialBar.addView(createTextView(16f, textColor, "客户资料", true), new LinearLayout.LayoutParams(0, -2, 1f));
        materialBar.addView(button("＋", new ActionClickListener2(4, this, c)));
        column.addView(materialBar);
        ArrayList<CustomerMaterial> materials = new ArrayList<>();
        // Only the materials whose customerId equals this client's id are listed.
        for (CustomerMaterial m : (ArrayList<CustomerMaterial>) getAnalysisStore().loadMaterials()) if (m.customerId.equals(c.id)) materials.add(m);
        for (CustomerMaterial m : materials) {
            LinearLayout row = new LinearLayout(this);
            TextView title = createTextView(15f, textColor, m.title + (m.enabled ? "" : "（未启用）"), false);
            title.setOnClickListener(v -> openMaterial(this, c.id, m, null, 4));
            row.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
            row.addView(button("删除", v -> new MarketingDeleteAction(this, m, 0).invoke()));
            column.addView(row);
        }
        // The label switches to the running text while this client's id is in analyzingCustomer.
        column.addView(button(c.id.equals(analyzingCustomer) ? "正在分析…" : "分析客户沟通偏好", v -> new ClientActionTask(this, c, 4).invoke()));
        app.customer.CustomerAnalysis analysis = getAnalysisStore().loadAnalysis(c.id);
        // Without a stored analysis, neither the analysis text nor the excerpt toggle is shown.
        if (analysis != null) {
            column.addView(createTextView(14f, textColor, analysis.text, false));
            TextView excerpt = createTextView(13f, mutedColor, excerptOf(c, materials), false);
            // The excerpt starts hidden; the listener given both the excerpt and the toggle label
            // is attached to the toggle.
            excerpt.setVisibility(View.GONE);
            TextView toggle = createTextView(13f, accentColor, "展开本次片段 ▾", false);
            toggle.setOnClickListener(new ActionClickListener2(6, excerpt, toggle));
            column.addView(toggle);
            column.addView(excerpt);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        return scroll;
    }

    private static String ageOf(ClientRecord c) {
        // An empty birth date falls back to the stored age text.
        if (c.birthDate.isEmpty()) return c.age;
        try {
            // The birth date is parsed as ISO yyyy-MM-dd, and Period counts completed years, so
            // someone one day short of their 34th birthday gets 33. A date that fails to parse
            // falls back to the stored age.
            return String.valueOf(java.time.Period.between(java.time.LocalDate.parse(c.birthDate), java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return c.age;
        }
    }

    private static String excerptOf(ClientRecord c, List<CustomerMaterial> materials) {
        // The excerpt starts with the confirmed need and adds one "title：content" line for each
        // enabled material.
        StringBuilder text = new StringBuilder(c.need);
        for (CustomerMaterial m : materials) if (m.enabled) text.append("\n").append(m.title).append("：").append(m.content);
        String all = text.toString().trim();
        // A trimmed text over 500 characters is cut to 500 and followed by an ellipsis, so the
        // result can be 501 characters long.
        return all.length() > 500 ? all.substring(0, 500) + "…" : all;
    }

    /** The client form; a client needs a product first. */
    public void showCustomerForm(ClientRecord client, boolean edit) {
        ArrayList<Product> products = store.loadProducts();
        // With no stored product, the form is not shown; the kind 7 listener is invoked with a
        // null view instead.
        if (products.isEmpty()) {
            new MarketingClickListener(this, 7).invoke(null);
            return;
        }
        // A new client is edited through a blank record, while the save action still receives
        // client as null.
        ClientRecord c = client != null ? client : new ClientRecord("", "", "", "", "", "", "", "", "", "", "", "", "");
        LinearLayout column = createColumn();
        EditText name = createEditText(this, "姓名", c.name, 0);
        EditText company = createEditText(this, "公司", c.company, 0);
        Spinner gender = createSpinner(Math.max(0, GENDERS.indexOf(c.gender)), GENDERS);
        EditText birth = createEditText(this, "YYYY-MM-DD", c.birthDate, 0);
        // The birth field cannot take focus, so it cannot be typed into; its click listener, given
        // both the birth and age fields, handles input.
        birth.setFocusable(false);
        EditText age = createEditText(this, "0–150", c.age, 0);
        age.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        birth.setOnClickListener(new app.ime.ui.ClickDispatcher2(4, this, birth, age));
        EditText department = createEditText(this, "部门", c.department, 0);
        EditText position = createEditText(this, "职位", c.position, 0);
        int productIndex = 0;
        // The last product whose id matches is chosen, and an unmatched id selects the first
        // product. This list comes from the store, so the common folder is not offered.
        for (int i = 0; i < products.size(); i++) if (products.get(i).id.equals(c.product)) productIndex = i;
        ArrayList<String> productNames = new ArrayList<>();
        for (Product p : products) productNames.add(p.name);
        Spinner product = createSpinner(productIndex, productNames);
        Spinner stage = createSpinner(Math.max(0, STAGES.indexOf(c.stage)), STAGES);
        EditText need = createEditText(this, "客户已确认的需求", c.need, 0);
        EditText next = createEditText(this, "下一步怎么跟进", c.next, 0);
        column.addView(createLabeledField(name, "姓名 *"));
        column.addView(createLabeledField(company, "公司"));
        column.addView(createLabeledField(gender, "性别"));
        column.addView(createLabeledField(birth, "出生日期"));
        column.addView(createLabeledField(age, "年龄"));
        column.addView(createLabeledField(department, "部门"));
        column.addView(createLabeledField(position, "职位"));
        // When editing, the product, stage, need and plan fields are not added to the form. The
        // save action still receives those widgets, prefilled from the client.
        if (!edit) {
            column.addView(createLabeledField(product, "洽谈产品"));
            column.addView(createLabeledField(stage, "沟通阶段"));
            column.addView(createLabeledField(need, "已确认需求"));
            column.addView(createLabeledField(next, "后续跟进计划"));
        }
        // Running the binding once at build time locks the age field when the client already has a
        // valid birth date.
        bindAgeToBirthday(birth, age);
        showFormDialog(edit ? "编辑客户资料" : "新客户", column, null, new ClientSaveAction(this, name, client, edit, company, gender, GENDERS, birth, age,
                department, position, products, product, STAGES, stage, need, next));
    }

    /** The age follows a set birth date (and is then not typed). */
    public static void bindAgeToBirthday(EditText birth, EditText age) {
        // An empty birth date leaves age editable; a valid date sets age to the completed years
        // and disables the field; an unparsable date leaves age editable with its earlier text.
        String text = birth.getText().toString();
        if (text.isEmpty()) { age.setEnabled(true); return; }
        try {
            age.setText(String.valueOf(java.time.Period.between(java.time.LocalDate.parse(text), java.time.LocalDate.now()).getYears()));
            age.setEnabled(false);
        } catch (RuntimeException e) {
            age.setEnabled(true);
        }
    }

    // ---- client materials ----

    public static void showCustomerEditor(MarketingActivity activity, String customerId, CustomerMaterial material, ImportedDocument imported, int mask) {
        // Both static entry points ignore mask and open the material editor.
        activity.showCustomerEditor(customerId, material, imported);
    }

    public static void openMaterial(MarketingActivity activity, String customerId, CustomerMaterial material, ImportedDocument imported, int mask) {
        activity.showCustomerEditor(customerId, material, imported);
    }

    /** The material editor of a client (title, body, enabled); imported fills it from a file. */
    public void showCustomerEditor(String customerId, CustomerMaterial material, ImportedDocument imported) {
        // Imported text takes precedence over the stored material, and an empty string is used
        // when there is neither.
        String content = imported != null ? imported.text : material != null ? material.content : "";
        LinearLayout column = createColumn();
        // The title is an imported file's name unchanged, extension included, unlike the document
        // editor, which strips it.
        EditText title = createEditText(this, "资料标题", imported != null ? imported.name : material != null ? material.title : "", 0);
        // Content longer than 6000 characters is shown cut to 6000 and the box is disabled, while
        // the full content is passed to the save task separately.
        EditText body = createEditText(this, "资料正文", content.length() > 6000 ? content.substring(0, 6000) : content, 0);
        body.setMinLines(4);
        if (content.length() > 6000) body.setEnabled(false);
        CheckBox enabled = new CheckBox(this);
        enabled.setText("启用（分析和回复时使用）");
        // A new material starts enabled, and an existing one keeps its stored flag.
        enabled.setChecked(material == null || material.enabled);
        column.addView(createLabeledField(title, "标题 *"));
        column.addView(createLabeledField(body, "正文 *"));
        column.addView(enabled);
        showFormDialog(material == null ? "添加客户资料" : "编辑客户资料", column, null, new ImeActionTask(this, title, body, material, customerId, content, imported, enabled));
    }

    // ---- me (page 3) ----

    private AuthSessionStore authState;
    /**
     * Null when no one is signed in; read on the me page together with loading and loadFailed.
     */
    public SubscriptionStatus membership;
    /** The running update check (named as a file by its callers). */
    public Job pendingFile;

    public AuthSessionStore getAuthState() {
        // Created on first use and reused after that.
        if (authState == null) authState = new AuthSessionStore(this);
        return authState;
    }

    /** Refreshes the membership of the signed-in account (MarketingUpdate). */
    public void fetchMembership() {
        // Without a token, the membership is cleared and no update is launched, so the me page
        // stops showing the loading state.
        String token = getAuthState().getToken();
        if (token == null) { membership = null; loading = false; return; }
        // loading is set and loadFailed cleared before the launch, so a render right after this
        // call shows the loading text.
        loading = true;
        loadFailed = false;
        MarketingUpdateKt.launchMembershipUpdate(this, token);
    }

    public void refreshEntitlement() {
        // Renders at once so the loading state appears without waiting for the update to finish.
        fetchMembership();
        render();
    }

    private View buildMePage() {
        LinearLayout column = pageColumn("我的");
        AppUser user = getAuthState().getUser();
        // Signed out, the page offers login and registration, which both open showLoginDialog.
        if (user == null) {
            column.addView(createTextView(14f, mutedColor, "登录后可查看会员、使用官方模型；本机业务资料不需要登录。", false));
            column.addView(button("登录", v -> showLoginDialog(false)));
            column.addView(button("注册", v -> showLoginDialog(true)));
        } else {
            column.addView(createTextView(15f, textColor, "账号：" + user.phone, false));
            // Precedence is loading, then failed, then an active plan with its name and days left,
            // then not subscribed.
            String status = loading ? "会员信息加载中…" : loadFailed ? "会员信息加载失败" : membership != null && membership.active
                    ? "VIP：" + membership.planName + "，剩余 " + membership.daysLeft + " 天" : "未开通 VIP";
            column.addView(createTextView(14f, mutedColor, status, false));
            // The label follows the same state, but every variant uses listener kind 1.
            column.addView(button(loadFailed ? "重试" : membership != null && membership.active ? "续费 VIP" : "开通 VIP", clicks(1)));
            column.addView(button("修改密码", v -> showToast("修改密码暂未开放")));
            column.addView(button("退出登录", v -> new AlertDialog.Builder(this).setTitle("退出当前账号？").setMessage("本机业务资料会保留。")
                    .setNegativeButton("取消", null).setPositiveButton("退出", new MarketingDialogClickListener(this, 3)).show()));
        }
        column.addView(button("模型配置", clicks(2)));
        column.addView(button("应用设置", clicks(3)));
        column.addView(button("启用键盘", clicks(4)));
        // The input-method service is passed to ImeSettingsAction, and the launch happens when its
        // invoke runs.
        column.addView(button("切换输入法", v -> new ImeSettingsAction(true, this, getSystemService(INPUT_METHOD_SERVICE), 1).invoke()));
        column.addView(button("资料如何使用", clicks(5)));
        column.addView(button("检查更新", clicks(6)));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        return scroll;
    }

    /** A button of the home and me pages: MarketingClickListener of that kind. */
    private View.OnClickListener clicks(int kind) {
        // The listener for button kind n is a ViewClickHandler wrapping a MarketingClickListener
        // built with the same kind.
        return new ViewClickHandler(kind, new MarketingClickListener(this, kind));
    }

    /** Login or registration: phone 1[3-9]xxxxxxxxx, password 8–64 (RegisterSubmitListener checks and submits). */
    public void showLoginDialog(boolean register) {
        LinearLayout column = createColumn();
        column.setPadding(dp(20), dp(8), dp(20), 0);
        EditText phone = createEditText(this, "手机号", "", 0);
        phone.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        EditText password = createEditText(this, "密码（8–64 位）", "", 0);
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // confirm stays null when logging in, and that null is what RegisterSubmitListener
        // receives.
        EditText confirm = null;
        TextView error = createTextView(13f, 0xFFD32F2F, "", false);
        error.setVisibility(View.GONE);
        // The submit button sits inside the content, not among the dialog's own buttons, which
        // AlertDialog dismisses on click, so the dialog is not closed just by pressing it; the
        // listener is given the dialog.
        Button submit = button(register ? "注册并登录" : "登录", null);
        column.addView(error);
        column.addView(phone);
        column.addView(password);
        if (register) {
            confirm = createEditText(this, "再次输入密码", "", 0);
            confirm.setInputType(password.getInputType());
            column.addView(confirm);
        }
        column.addView(submit);
        AlertDialog login = new AlertDialog.Builder(this).setTitle(register ? "注册" : "登录").setView(column).setNegativeButton("取消", null).create();
        submit.setOnClickListener(new RegisterSubmitListener(phone, password, confirm, error, submit, login, this, register));
        // Stored in dialog so onNewIntent can see that a window is open.
        dialog = login;
        login.show();
    }

    // ---- dialogs ----

    /** A form dialog: the save button runs onSave; an IllegalArgumentException keeps it open with the message. */
    public void showFormDialog(String title, LinearLayout body, Object unused, Function0 onSave) {
        TextView error = createTextView(13f, 0xFFD32F2F, "", false);
        error.setVisibility(View.GONE);
        LinearLayout column = createColumn();
        column.setPadding(dp(20), dp(8), dp(20), 0);
        column.addView(error);
        column.addView(body);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        // The save button gets no listener here. An AlertDialog's buttons exist only after show(),
        // so the show listener, which receives onSave, the form and the error view, is where
        // saving is attached.
        AlertDialog form = new AlertDialog.Builder(this).setTitle(title).setView(scroll)
                .setNegativeButton("取消", null).setPositiveButton("保存", null).create();
        form.setOnShowListener(new DialogShowListener(onSave, form, scroll, error, this));
        // The dismiss handler is given this activity and the form.
        form.setOnDismissListener(new DialogDismissHandler(this, form, 0));
        dialog = form;
        form.show();
    }

    public void confirmDelete(String message, Function0 onConfirm) {
        AlertDialog confirm = new AlertDialog.Builder(this).setTitle(message).setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogClickHandler2(3, onConfirm, this)).create();
        // The confirmation is stored in dialog so an incoming intent can detect it.
        dialog = confirm;
        confirm.show();
    }

    public void validateRequiredText(EditText edit, String message) {
        // Text that is only whitespace counts as empty.
        if (edit.getText().toString().trim().isEmpty()) {
            // Focus moves to the field and it is tagged "invalid" before the exception is thrown.
            // A later successful check clears the tag.
            edit.setTag("invalid");
            edit.requestFocus();
            throw new IllegalArgumentException(message);
        }
        edit.setTag(null);
    }

    // ---- view helpers ----

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public int dp(int value) {
        // Rounds to the nearest pixel: at a density of 2.75, 14dp gives 38.5, which Math.round
        // makes 39.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public LinearLayout createColumn() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    /**
     * sp is in scaled pixels, the unit TextView.setTextSize uses by default.
     */
    public TextView createTextView(float sp, int color, String text, boolean bold) {
        TextView view = new TextView(this);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setText(text);
        if (bold) view.setTypeface(null, Typeface.BOLD);
        return view;
    }

    public ImageView createIcon(int drawable, int tint) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(drawable);
        icon.setImageTintList(ColorStateList.valueOf(tint));
        return icon;
    }

    public Drawable createRoundedDrawable(int color, int radiusDp, Integer strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        // A 1dp stroke is drawn only when a stroke colour is given.
        if (strokeColor != null) drawable.setStroke(dp(1), strokeColor);
        return drawable;
    }

    public Drawable createRoundedBackground(int color, int radiusDp, Integer strokeColor) {
        // Same as createRoundedDrawable.
        return createRoundedDrawable(color, radiusDp, strokeColor);
    }

    public static Drawable createRippleBackground(MarketingActivity activity, int color, int radiusDp) {
        // A translucent black ripple is drawn over a rounded fill, with no mask layer.
        return new RippleDrawable(ColorStateList.valueOf(0x22000000), activity.createRoundedDrawable(color, radiusDp, null), null);
    }

    public static EditText createEditText(MarketingActivity activity, String hint, String text, int mask) {
        EditText edit = new EditText(activity);
        edit.setHint(hint);
        // A null text becomes an empty box, and the hint shows while the box is empty.
        edit.setText(text == null ? "" : text);
        edit.setTextColor(activity.textColor);
        return edit;
    }

    public View createLabeledField(View field, String label) {
        LinearLayout column = createColumn();
        column.setPadding(0, dp(8), 0, 0);
        column.addView(createTextView(13f, mutedColor, label, false));
        // The field takes the full width under its small muted label, 8dp below the previous
        // field.
        column.addView(field, new LinearLayout.LayoutParams(-1, -2));
        return column;
    }

    public Spinner createSpinner(int selected, List<String> values) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, values));
        // A negative index is raised to 0, so the first value is selected.
        spinner.setSelection(Math.max(0, selected));
        return spinner;
    }
}
