/*
 * A no-argument callback for MarketingActivity whose actionId selects one of twelve numbered
 * cases; every other id returns the auth token. The cases create the customer or session store or
 * the view model, show the logout and password dialogs, build the markdown renderer, change the
 * document selection, edit or export a selected document, or open the move dialog. Cases that only
 * act on the UI return m1.h_2.a, while the others return what they build. The selection cases read
 * and write the activity's selectedDocIds and then call render so the screen follows the change.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;

import app.assistant2.AuthSessionStore;
import app.customer.CustomerStore;
import app.customer.Document;
import app.customer.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class MarketingActionTask implements A1.a_2 {
    public final int actionId;
    public final MarketingActivity activity;

    public MarketingActionTask(MarketingActivity marketingActivity, int i) {
        this.actionId = i;
        this.activity = marketingActivity;
    }

    @Override
    public final Object a() {
        MarketingActivity marketingActivity = this.activity;
        m1.h_2 unit = m1.h_2.a;
        switch (actionId) {
            case 0:
                return new CustomerStore(marketingActivity);
            case 1:
                // The object built from the activity's values is returned cast to ImeViewModel.
                return (ImeViewModel) new X1.o_2(marketingActivity.c(), (androidx.lifecycle.Q_2) marketingActivity.w.a(), b2.l_2.Q(marketingActivity)).m(ImeViewModel.class);
            case 2:
                // Logout is only asked for here. The positive button hands off to
                // MarketingDialogClickListener with action 3, and the message says local business
                // data is kept.
                new AlertDialog.Builder(marketingActivity).setTitle("退出当前账号？").setMessage("本机业务资料会保留。").setNegativeButton("取消", null).setPositiveButton("退出", new MarketingDialogClickListener(marketingActivity, 3)).show();
                return unit;
            case 3:
                // This dialog only informs: its single button just closes it, and no password is
                // sent.
                new AlertDialog.Builder(marketingActivity).setTitle("修改密码暂未开放").setMessage("当前共用账号服务尚未提供已确认的修改密码接口。为保证账号安全，暂时不能在此提交密码。接口接通后可在这里修改。").setPositiveButton("知道了", null).show();
                return unit;
            case 4:
                return new AuthSessionStore(marketingActivity);
            case 5:
                // Assembles the markdown renderer from its plugins, theme, registries and parser setup.
                ArrayList arrayList = new ArrayList(3);
                TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
                arrayList.add(new c1.b_2());
                // Sizes are turned from dp into pixels by multiplying by density, adding 0.5 and
                // truncating, which rounds to nearest. For example, 4 dp at density 2.625 gives
                // 10.5 + 0.5 = 11 pixels.
                float density = marketingActivity.getResources().getDisplayMetrics().density;
                i0.m_2 tableStyle = new i0.m_2(2);
                tableStyle.c = -1;
                tableStyle.b = (int) ((4 * density) + 0.5f);
                tableStyle.c = (int) ((1 * density) + 0.5f);
                i0.z_2 tableTheme = new i0.z_2(tableStyle);
                arrayList.add(new c1.b_2(tableTheme));
                arrayList.add(new StyleConfigurator(1));
                TypedValue typedValue = new TypedValue();
                int[] linkAttrs = {android.R.attr.textColorLink};
                // The theme's link colour is read, with 0 used when it is unset. The TypedArray is
                // recycled in finally even if reading fails.
                TypedArray obtainStyledAttributes = marketingActivity.obtainStyledAttributes(typedValue.data, linkAttrs);
                int color;
                try {
                    color = obtainStyledAttributes.getColor(0, 0);
                } finally {
                    obtainStyledAttributes.recycle();
                }
                TypedValue typedValue2 = new TypedValue();
                int[] backgroundAttrs = {android.R.attr.colorBackground};
                // The window background colour is read the same way; it is passed on together with
                // the link colour.
                TypedArray obtainStyledAttributes2 = marketingActivity.obtainStyledAttributes(typedValue2.data, backgroundAttrs);
                int color2;
                try {
                    color2 = obtainStyledAttributes2.getColor(0, 0);
                } finally {
                    obtainStyledAttributes2.recycle();
                }
                h1.a_2 colors = new h1.a_2(color, color, color2);
                arrayList.add(new c1.b_2(colors));
                arrayList.add(new StyleConfigurator(0));
                if (arrayList.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }
                // c1.b_2 instances are inserted at the front, which reverses their order, while
                // others keep theirs, and repeated plugins are skipped. For example, [P0, P1, S1,
                // P3, S0] with P as c1.b_2 becomes [P3, P1, P0, S1, S0].
                ArrayList orderedPlugins = new ArrayList(arrayList.size());
                HashSet hashSet = new HashSet(3);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    b1.a_2 plugin = (b1.a_2) it.next();
                    if (!orderedPlugins.contains(plugin)) {
                        if (!hashSet.contains(plugin)) {
                            hashSet.add(plugin);
                            hashSet.remove(plugin);
                            if (!orderedPlugins.contains(plugin)) {
                                if (c1.b_2.class.isAssignableFrom(plugin.getClass())) {
                                    orderedPlugins.add(0, plugin);
                                } else {
                                    orderedPlugins.add(plugin);
                                }
                            }
                        } else {
                            throw new IllegalStateException("Cyclic dependency chain found: " + hashSet);
                        }
                    }
                }
                C3.d_2 parserBuilder = new C3.d_2(10);
                float density2 = marketingActivity.getResources().getDisplayMetrics().density;
                c1.e theme = new c1.e();
                theme.h = -1;
                theme.i = -1;
                theme.g = (int) ((8 * density2) + 0.5f);
                theme.b = (int) ((24 * density2) + 0.5f);
                theme.c = (int) ((4 * density2) + 0.5f);
                theme.e = (int) ((1 * density2) + 0.5f);
                theme.h = (int) ((1 * density2) + 0.5f);
                theme.i = (int) ((4 * density2) + 0.5f);
                T0.y0_2 configBuilder = new T0.y0_2();
                i0.p_2 visitorRegistry = new i0.p_2(3);
                i0.p_2 spanRegistry = new i0.p_2(2);
                // Each plugin in the order built above configures the parser builder, the theme
                // and both registries, so the plugins placed at the front run first.
                Iterator it2 = orderedPlugins.iterator();
                while (it2.hasNext()) {
                    b1.a_2 plugin2 = (b1.a_2) it2.next();
                    plugin2.d(parserBuilder);
                    plugin2.f(theme);
                    plugin2.g(visitorRegistry);
                    plugin2.e(spanRegistry);
                }
                // The configured theme is copied field by field, so the renderer holds an object
                // separate from the one the plugins were given.
                c1.e theme2 = new c1.e();
                theme2.a = theme.a;
                theme2.b = theme.b;
                theme2.c = theme.c;
                theme2.d = theme.d;
                theme2.e = theme.e;
                theme2.f = theme.f;
                theme2.g = theme.g;
                theme2.h = theme.h;
                theme2.i = theme.i;
                // The span map is wrapped unmodifiable before it reaches the factory, so it cannot
                // be changed through that view.
                Map spans = Collections.unmodifiableMap(spanRegistry.b);
                X1.o_2 spansFactory = new X1.o_2(4, spans);
                configBuilder.a = theme2;
                configBuilder.g = spansFactory;
                // Every null slot from b to f gets a new b1.b_2, so the slots copied below are
                // never null.
                if (((b1.b_2) configBuilder.b) == null) {
                    configBuilder.b = new b1.b_2();
                }
                if (((b1.b_2) configBuilder.c) == null) {
                    configBuilder.c = new b1.b_2();
                }
                if (((b1.b_2) configBuilder.d) == null) {
                    configBuilder.d = new b1.b_2();
                }
                if (((b1.b_2) configBuilder.e) == null) {
                    configBuilder.e = new b1.b_2();
                }
                if (((b1.b_2) configBuilder.f) == null) {
                    configBuilder.f = new b1.b_2();
                }
                // Only slots a, c, d, e and g of the builder are carried into the configuration.
                T1.w_2 configuration = new T1.w_2(0);
                configuration.a = (c1.e) configBuilder.a;
                configuration.b = (b1.b_2) configBuilder.c;
                configuration.c = (b1.b_2) configBuilder.d;
                configuration.d = (b1.b_2) configBuilder.e;
                configuration.e = (X1.o_2) configBuilder.g;
                i0.B_2 visitorFactory = new i0.B_2(25, visitorRegistry, configuration);
                C3.d_2 parserConfig = new C3.d_2();
                ArrayList blockFactories = (ArrayList) parserBuilder.f;
                Set enabledBlockTypes = (LinkedHashSet) parserBuilder.i_2;
                LinkedHashSet coreBlockTypes = S3.g_2.p;
                // The block list holds the builder's own factories, followed by one entry per
                // enabled block type looked up in S3.g_2.q, in the set's iteration order.
                ArrayList arrayList3 = new ArrayList();
                arrayList3.addAll(blockFactories);
                Iterator it3 = enabledBlockTypes.iterator();
                while (it3.hasNext()) {
                    arrayList3.add(S3.g_2.q.get((Class) it3.next()));
                }
                parserConfig.f = arrayList3;
                parserConfig.h = new F0.k_2(21);
                parserConfig.i_2 = (ArrayList) parserBuilder.h;
                ArrayList postProcessors = (ArrayList) (parserConfig.g = (ArrayList) parserBuilder.g);
                Map emptyMap = Collections.emptyMap();
                i0.B_2 inlineContext = new i0.B_2(15, postProcessors, emptyMap);
                new S3.l_2(inlineContext);
                // The renderer uses the SPANNABLE buffer type and keeps an unmodifiable view of
                // the ordered plugins.
                return new b1.c_2(bufferType, parserConfig, visitorFactory, Collections.unmodifiableList(orderedPlugins));
            case 6:
                // Clearing and calling render right away keeps the list in step with
                // selectedDocIds.
                marketingActivity.selectedDocIds.clear();
                marketingActivity.render();
                return unit;
            case 7:
                ArrayList ids;
                // With no open folder the listed items are products, so ids of products whose name
                // passes the check against documentQuery are selected. Inside a folder, only that
                // folder's documents whose title or content passes it are selected.
                if (marketingActivity.folderId == null) {
                    ArrayList products = marketingActivity.store.loadProducts();
                    ArrayList matchingProducts = new ArrayList();
                    for (Object obj : products) {
                        if (J1.j_2.v0(((Product) obj).name, marketingActivity.documentQuery, true)) {
                            matchingProducts.add(obj);
                        }
                    }
                    ArrayList productIds = new ArrayList(n1.m_2.O0(matchingProducts));
                    Iterator it4 = matchingProducts.iterator();
                    while (it4.hasNext()) {
                        productIds.add(((Product) it4.next()).id);
                    }
                    ids = productIds;
                } else {
                    ArrayList documents = marketingActivity.store.loadDocuments();
                    ArrayList matchingDocuments = new ArrayList();
                    for (Object obj2 : documents) {
                        Document document = (Document) obj2;
                        if (B1.j_2.a(document.folderId, marketingActivity.folderId) && (J1.j_2.v0(document.title, marketingActivity.documentQuery, true) || J1.j_2.v0(document.content, marketingActivity.documentQuery, true))) {
                            matchingDocuments.add(obj2);
                        }
                    }
                    ArrayList documentIds = new ArrayList(n1.m_2.O0(matchingDocuments));
                    Iterator it5 = matchingDocuments.iterator();
                    while (it5.hasNext()) {
                        documentIds.add(((Document) it5.next()).id);
                    }
                    ids = documentIds;
                }
                // The ids are added to the current selection instead of replacing it.
                marketingActivity.selectedDocIds.addAll(ids);
                marketingActivity.render();
                return unit;
            case 8:
                // The document used is the first whose id matches, by B1.j_2.a, the value
                // n1.k_2.V0 takes from selectedDocIds. With no match, nothing happens.
                Iterator it6 = marketingActivity.store.loadDocuments().iterator();
                Document editDocument = null;
                while (it6.hasNext()) {
                    Document candidate = (Document) it6.next();
                    if (B1.j_2.a(candidate.id, n1.k_2.V0(marketingActivity.selectedDocIds))) {
                        editDocument = candidate;
                        break;
                    }
                }
                if (editDocument != null) {
                    // The selection is cleared only when a document was found, just before its
                    // editor opens.
                    marketingActivity.selectedDocIds.clear();
                    MarketingActivity.showDocumentEditor(marketingActivity, editDocument, null, 2);
                }
                return unit;
            case 9:
                Iterator it7 = marketingActivity.store.loadDocuments().iterator();
                Document exportDocument = null;
                while (it7.hasNext()) {
                    Document candidate2 = (Document) it7.next();
                    if (B1.j_2.a(candidate2.id, n1.k_2.V0(marketingActivity.selectedDocIds))) {
                        exportDocument = candidate2;
                        break;
                    }
                }
                if (exportDocument != null) {
                    // The content is stored in pendingQuery before the launcher call, which itself
                    // receives only the file name.
                    marketingActivity.pendingQuery = exportDocument.content;
                    // Each of \ / : * ? " < > | in the title becomes an underscore, so the title
                    // "A/B: notes" gives "A_B_ notes.txt".
                    Pattern pattern = Pattern.compile("[\\/:*?\"<>|]");
                    String fileName = pattern.matcher(exportDocument.title).replaceAll("_");
                    marketingActivity.importLauncher.G(fileName.concat(".txt"));
                }
                return unit;
            case 10:
                // Cases 10 and 11 open the same move dialog, passing false and true respectively.
                marketingActivity.showMoveDialog(false);
                return unit;
            case 11:
                marketingActivity.showMoveDialog(true);
                return unit;
            default:
                // Any unlisted actionId returns the token from the activity's auth state.
                return marketingActivity.getAuthState().getToken();
        }
    }
}
