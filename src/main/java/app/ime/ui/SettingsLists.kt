/*
 * Draws the settings app's list pages and the dialogs that edit them. load starts one coroutine
 * per list on the activity's lifecycleScope, and each emitted list reaches a render function.
 * Those functions build rows with row, then place them with fill or add them directly. Row actions
 * launch their task through run and SettingsJobs.job, or through CandidateAction. The symbol and
 * mode lists also get drag handles and a ReorderDragListener on their layout. pendingPurchase
 * reads a stored order back from the cache preferences as JSON.
 */
package app.ime.ui

import android.graphics.Color
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.view.View
import android.widget.Toast
import android.widget.ArrayAdapter
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import app.api.SubscriptionPlan
import app.assistant2.AppStyleEntry
import app.assistant2.CandidateItem
import app.assistant2.InputHistory
import app.assistant2.AppSettings
import app.assistant2.KeyboardMode
import kotlin.jvm.internal.Ref
import app.assistant2.LexiconDao
import app.assistant2.LexiconRequest
import app.assistant2.LexiconTerm
import app.assistant2.PendingPurchase
import app.assistant2.deleteRequest
import app.assistant2.listRequests
import app.assistant2.recent
import app.assistant2.deleteTerm as deleteLexiconTerm
import app.assistant2.insert as insertEntry
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The forms SaveWordTask and DeleteItemTask call, over the container's DAOs. */
suspend fun LexiconDao.insert(term: LexiconTerm) = insertEntry(term)

/**
 * This overload takes a LexiconRequest through DaoMarker and hands on to the same imported insert;
 * the argument type picks which form runs.
 */
suspend fun app.assistant2.DaoMarker.insert(request: LexiconRequest) = insertEntry(request)

suspend fun LexiconDao.deleteTerm(term: String) = deleteLexiconTerm(term)

/** A first-commit collector step (a Java SuspendLambda of arity 2) as the block collectLatest takes; it does not suspend. */
@Suppress("UNCHECKED_CAST")
fun <T> collector(step: Any): suspend (T) -> Unit = { value ->
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
        (step as Function2<Any?, Any?, Any?>).invoke(value, cont)
    }
}

/**
 * The c argument is ignored; ListSaveContinuation gets a null continuation, and collector wraps it
 * as a block that collectLatest accepts.
 */
fun InputHistoryCollector(activity: MainActivity, c: kotlin.coroutines.Continuation<*>?) = collector<Any?>(ListSaveContinuation(activity, null))

/** LexiconLoader's step: each list the lexicon table yields is drawn into the 专业词库 page. */
@Suppress("UNCHECKED_CAST")
fun LexiconCollector(activity: MainActivity, c: kotlin.coroutines.Continuation<*>?): suspend (Any?) -> Unit = { activity.renderTerms(it as List<LexiconTerm>) }

fun TypingDictionaryCollector(activity: MainActivity, c: kotlin.coroutines.Continuation<*>?) = collector<Any?>(ListUpdateCoroutine(activity, null))

/** A field's trimmed text. */
fun EditText.inputText(): String = text.toString().trim()

/**
 * This fills in the trailing null continuation, so callers pass only the settings and the item.
 */
fun EmitProviderNameContinuation(settings: app.assistant2.AppSettings, item: CandidateItem) =
    app.assistant2.EmitProviderNameContinuation(settings, item, null)

/**
 * The settings app's lists: loaded from the container when the activity starts and after each
 * change, drawn into the containers the pages keep on the activity.
 */
object SettingsLists {
    @JvmStatic
    fun load(activity: MainActivity) {
        // Only the reply list and the app-style map below read this store; the other lists are
        // loaded through the activity.
        val settings = activity.container.dataStore
        // History and typing words follow their tables (InputHistoryLoader, TypingDictionaryLoader).
        activity.lifecycleScope.launch { activity.loadInputHistory() }
        activity.lifecycleScope.launch { activity.loadLexicon() }
        activity.lifecycleScope.launch { activity.loadTypingDictionary() }
        // Each value of secondaryFlow goes to ReplyListUpdater; collectLatest cancels a step that
        // is still running when a newer value arrives.
        activity.lifecycleScope.launch { settings.secondaryFlow.collectLatest(collector(ReplyListUpdater(activity, null))) }
        activity.lifecycleScope.launch {
            // The style text is parsed again on every store change. Lines without '=' are dropped,
            // and if a package appears twice, associate keeps the later line.
            settings.store().data.map { SettingsStore.parseStyles(it[SettingsStore.APP_STYLES]) }
                .collectLatest(collector(MapUpdateContinuation(activity, null)))
        }
        // The mode rows are drawn once here; after that, saveList redraws them through
        // renderModeRows whenever the list is stored.
        activity.lifecycleScope.launch { activity.renderModeRows(storedModes(activity)) }
    }

    // The text column sits at child index 0, with width 0 and weight 1f, so it takes the room the
    // action leaves. renderSymbols relies on that index and inserts its handle at index 1.
    private fun row(activity: MainActivity, title: String, subtitle: String, action: String?, onAction: (() -> Unit)?): LinearLayout {
        val row = LinearLayout(activity)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, activity.dp(8), 0, activity.dp(8))
        val text = LinearLayout(activity)
        text.orientation = LinearLayout.VERTICAL
        val titleView = TextView(activity)
        titleView.text = title
        titleView.textSize = 14f
        text.addView(titleView)
        // With an empty subtitle the row shows only its title, with no hint line.
        if (subtitle.isNotEmpty()) {
            text.addView(activity.hintText(subtitle))
        }
        row.addView(text, LinearLayout.LayoutParams(0, -2, 1f))
        // The action text is added only when both a label and a callback are given; rows with
        // either one null have no button.
        if (action != null && onAction != null) {
            val button = TextView(activity)
            button.text = action
            button.textSize = 13f
            button.setTextColor(Color.rgb(228, 80, 110))
            button.setPadding(activity.dp(12), activity.dp(6), 0, activity.dp(6))
            button.setOnClickListener { onAction() }
            row.addView(button)
        }
        return row
    }

    // A null layout leaves the page untouched. Otherwise the layout is cleared first, so repeated
    // renders never stack rows.
    private fun fill(activity: MainActivity, layout: LinearLayout?, empty: String, rows: List<LinearLayout>) {
        layout ?: return
        layout.removeAllViews()
        // The empty hint appears only when there are no rows; for n rows, dividers go between
        // them, which gives n − 1 dividers.
        if (rows.isEmpty()) {
            layout.addView(activity.hintText(empty))
        }
        rows.forEachIndexed { i, row ->
            if (i > 0) activity.addDivider(layout)
            layout.addView(row)
        }
    }

    @JvmStatic
    fun renderHistory(activity: MainActivity, layout: LinearLayout?, items: List<InputHistory>) =
        fill(activity, layout, "暂无历史记录", items.map { row(activity, it.content, it.question ?: "", null, null) })

    @JvmStatic
    fun renderTerms(activity: MainActivity, layout: LinearLayout?, items: List<LexiconTerm>) =
        fill(activity, layout, "还没有专业词", items.map { term ->
            row(activity, term.term, term.hint ?: "", "删除") {
                // This row deletes through CandidateAction kind 4, and the page redraws when the
                // lexicon table emits again.
                CandidateAction(4, activity, term).invoke()
            }
        })

    @JvmStatic
    fun renderTypingWords(activity: MainActivity, layout: LinearLayout?, items: List<LexiconRequest>) =
        fill(activity, layout, "还没有打字词", items.map { word ->
            row(activity, word.term, word.hint ?: "", "删除") {
                // Typing words use CandidateAction kind 1; the typing-dictionary collector redraws
                // the page after the deletion.
                CandidateAction(1, activity, word).invoke()
            }
        })

    /** 应用文风 rows; 删除 drops the package's style (CandidateAction 2). */
    @JvmStatic
    fun renderAppStyles(activity: MainActivity, layout: LinearLayout?, items: Map<String, AppStyleEntry>) =
        fill(activity, layout, "还没有应用文风", items.map { (pkg, style) ->
            row(activity, pkg, style.label, "删除") {
                // The key passed is the package name, not the style.
                CandidateAction(2, activity, pkg).invoke()
            }
        })

    /** A drag handle: a long press starts the reorder drag (DragStartLongClickListener). */
    private fun handle(activity: MainActivity, data: Any, mode: Int): android.widget.ImageView {
        val handle = android.widget.ImageView(activity)
        handle.setImageResource(com.weike.ime.R.drawable.ic_grid_view_24)
        handle.contentDescription = "拖动排序"
        handle.setOnLongClickListener(DragStartLongClickListener(activity, handle, data, mode))
        handle.layoutParams = LinearLayout.LayoutParams(activity.dp(36), activity.dp(36))
        return handle
    }

    /**
     * 九宫格符号: tap a symbol to change it, 删除 to drop it, the handle to move it
     * (ReorderDragListener → SaveSymbolOrderTask); 添加符号 below. Saved through the settings' custom items.
     */
    @JvmStatic
    fun renderSymbols(activity: MainActivity, layout: LinearLayout?, items: List<String>) {
        // Unlike fill, this shows no empty hint and no dividers.
        layout ?: return
        layout.removeAllViews()
        for (symbol in items) {
            val row = row(activity, symbol, "", "删除") { run(activity, RemoveFromCustomList(activity, symbol)) }
            // Tapping the text column edits the symbol. Because of the insert at index 1, the row
            // reads text, handle, delete.
            row.getChildAt(0).setOnClickListener { editSymbol(activity, symbol) }
            row.addView(handle(activity, symbol, 1), 1)
            layout.addView(row)
        }
        // The drag listener is replaced on every render, so it always holds the list that is
        // currently drawn.
        layout.setOnDragListener(ReorderDragListener(activity, layout, items))
        val add = activity.hintText("＋ 添加符号")
        add.setPadding(0, activity.dp(10), 0, activity.dp(6))
        add.setOnClickListener { editSymbol(activity, null) }
        (layout.parent as? LinearLayout)?.let { parent ->
            parent.findViewWithTag<View>("add_symbol")?.let(parent::removeView)
            // The tag lets the next render find and remove the previous add entry, so one stays
            // directly below the list. If the layout's parent is not a LinearLayout, no add entry
            // is shown.
            add.tag = "add_symbol"
            parent.addView(add, parent.indexOfChild(layout) + 1)
        }
    }

    // The task runs in the activity's lifecycleScope and ends with it. A task type that
    // SettingsJobs.job does not know throws inside this coroutine.
    private fun run(activity: MainActivity, task: Any) {
        activity.lifecycleScope.launch {
            SettingsJobs.job(task)(this)
        }
    }

    /** 编辑符号 (DialogClickHandler 1 → ReplaceOrAddItem): null adds one. */
    private fun editSymbol(activity: MainActivity, old: String?) {
        val body = LinearLayout(activity)
        body.orientation = LinearLayout.VERTICAL
        val field = activity.textInput("符号")
        field.setText(old ?: "")
        body.addView(field)
        // The dialog is created before the save button exists, so the button's click handler can
        // dismiss it; the button is then added to the body.
        val dialog = activity.dialogs().createDialog(if (old == null) "添加符号" else "编辑符号", "", body, null, null)
        body.addView(activity.primaryButton("保存") {
            val text = field.inputText()
            // An empty text is rejected. A text already in customItems is rejected unless it
            // equals old, so saving "," unchanged passes, while changing "," to an existing "。"
            // shows 符号已存在.
            if (text.isEmpty() || (text != old && text in activity.customItems)) {
                Toast.makeText(activity, if (text.isEmpty()) "请输入符号" else "符号已存在", Toast.LENGTH_SHORT).show()
            } else {
                dialog.dismiss()
                run(activity, ReplaceOrAddItem(activity, old, text))
            }
            Unit
        })
    }

    /** One switch per mode, the enabled ones first in their order (handle to move them, ReorderDragListener → SaveListTask). */
    @JvmStatic
    fun renderModes(activity: MainActivity, layout: LinearLayout?, items: List<KeyboardMode>) {
        layout ?: return
        layout.removeAllViews()
        // Enabled modes come first in their stored order, then the rest in ENTRIES order. For
        // example, items [B, A] with ENTRIES [A, B, C] gives B, A, C.
        for (mode in items + KeyboardMode.ENTRIES.filter { it !in items }) {
            val row = row(activity, mode.label, "", null, null)
            // Only enabled modes get a drag handle, so only they can be reordered.
            if (mode in items) row.addView(handle(activity, mode, 0))
            val holder = Ref.ObjectRef<Any?>()
            val toggle = ToggleSwitch(activity, mode in items, KeyboardOptionLambda(items, mode, holder, activity))
            // The Ref is filled only after the toggle is built, which lets KeyboardOptionLambda
            // reach its own switch; before this line it is empty.
            holder.element = toggle
            row.addView(toggle)
            layout.addView(row)
        }
        layout.setOnDragListener(ReorderDragListener(items, activity, layout))
    }

    /** The modes kept in the store (all of them until the first change). */
    @JvmStatic
    suspend fun storedModes(activity: MainActivity): List<KeyboardMode> {
        val settings = activity.container.dataStore
        // A missing key parses as an empty string. Names with no matching KeyboardMode are
        // dropped, and an empty result falls back to every mode.
        val names = AppSettings.parseModes(settings.store().data.first()[settings.modesKey] ?: "")
        return names.mapNotNull { name -> KeyboardMode.ENTRIES.firstOrNull { it.name == name } }.ifEmpty { KeyboardMode.ENTRIES }
    }

    /**
     * 每次调出默认模式: the keyboard modes shown (未开启的模式不会出现在可选列表中), in their toolbar
     * order, in a chooser; the choice is stored (ApplyItemJob) and shown.
     */
    @JvmStatic
    fun chooseCandidate(activity: MainActivity, view: TextView) {
        activity.lifecycleScope.launch {
            val items = ArrayList(storedModes(activity).map { CandidateItem.valueOf(it.name) })
            // If the label shown matches no item, current is −1.
            val current = items.indexOfFirst { it.label == view.text.toString() }
            activity.dialogs().showOptionList("每次调出默认模式", "", items.map { it.label }, current) { index ->
                activity.lifecycleScope.launch {
                    // The choice is stored before the view is rebound, so the label changes only
                    // after the write.
                    applyItem(activity, items, index as Int)
                    MainActivity.bindCandidate(activity, view, items[index])
                }
                Unit
            }
        }
    }

    /** 添加专业词 / 添加打字词: a word and its note, saved through SaveWordTask. */
    @JvmStatic
    fun showAddWord(activity: MainActivity, tab: Int) {
        val body = LinearLayout(activity)
        body.orientation = LinearLayout.VERTICAL
        val kind = Spinner(activity)
        kind.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, listOf("专业词", "打字词"))
        // Tab 0 preselects 专业词 and tab 1 preselects 打字词; the note hint follows the same tab, but
        // the spinner can still be changed.
        kind.setSelection(tab)
        val word = activity.textInput("词条")
        val note = activity.textInput(if (tab == 0) "说明（可选）" else "拼音或备注（可选）")
        body.addView(kind)
        body.addView(word)
        body.addView(note)
        val dialog = activity.dialogs().createDialog(if (tab == 0) "添加专业词" else "添加打字词", "", body, null, null)
        body.addView(activity.primaryButton("保存") {
            if (word.inputText().isEmpty()) {
                Toast.makeText(activity, "请输入词条", Toast.LENGTH_SHORT).show()
            } else {
                // The lists follow their tables (LexiconLoader, TypingDictionaryLoader), so the new word shows by itself.
                InputConfirmClickListener(word, activity, kind, note).onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE)
                dialog.dismiss()
            }
            Unit
        })
    }

    /** The pending order kept by DataWrapper.savePendingPurchase. */
    @JvmStatic
    fun pendingPurchase(activity: MainActivity): PendingPurchase? {
        // A missing entry gives null. Inside runCatching, a missing plan, id or name throws and
        // also gives null, while the opt reads fall back to empty strings or zero.
        val json = activity.container.cacheManager.prefs.getString("pending_purchase", null) ?: return null
        return runCatching {
            val o = JSONObject(json)
            val p = o.getJSONObject("plan")
            val plan = SubscriptionPlan(p.getString("id"), p.getString("name"), p.optString("description"), p.optInt("periodDays"),
                p.optLong("priceFen"), p.optInt("dailyQuota"), p.optInt("sortOrder"))
            PendingPurchase(o.optString("userId"), o.optString("requestId"), plan, o.optString("orderId"), o.optString("payUrl"), o.optString("appKey"))
        }.getOrNull()
    }
}
