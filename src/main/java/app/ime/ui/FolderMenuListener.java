/*
 * Builds and shows a popup menu anchored at the tapped view. It offers new-document and import
 * entries, preceded by a new-product-folder entry when showFolderItem is true. Each entry gets a
 * MenuItemClickHandler on the same activity with its own index 0, 1 or 2.
 */
package app.ime.ui;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.weike.ime.MarketingActivity;

public final class FolderMenuListener implements kotlin.jvm.functions.Function1 {
    public final MarketingActivity activity;
    public final boolean showFolderItem;

    public FolderMenuListener(MarketingActivity activity, boolean showFolderItem) {
        this.activity = activity;
        this.showFolderItem = showFolderItem;
    }

    @Override
    public final Object invoke(Object anchor) {
        View view = (View) anchor;
        int homePage = MarketingActivity.PAGE_HOME;
        // A null anchor throws here, before any menu is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "anchor");
        PopupMenu popupMenu = new PopupMenu(activity, view);
        Menu menu = popupMenu.getMenu();
        if (showFolderItem) {
            menu.add("新建产品文件夹").setOnMenuItemClickListener(new MenuItemClickHandler(activity, 0));
        }
        popupMenu.getMenu().add("新建文档").setOnMenuItemClickListener(new MenuItemClickHandler(activity, 1));
        popupMenu.getMenu().add("导入本机文档").setOnMenuItemClickListener(new MenuItemClickHandler(activity, 2));
        popupMenu.show();
        return kotlin.Unit.INSTANCE;
    }
}
