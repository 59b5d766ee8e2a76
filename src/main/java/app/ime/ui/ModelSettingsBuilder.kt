/*
 * Builds the custom-model settings section. It waits for the profile store, loads the saved
 * profiles, and adds a two-tab strip above two panels. The tab listener receives both panels, and
 * the ASR panel starts hidden. The endpoint panel shows a blank form when there are no profiles,
 * or one clickable row per profile. The ASR panel holds a masked key field, filled asynchronously,
 * and a save button. The section opens expanded only if profiles exist.
 */
package app.ime.ui

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun MainActivity.buildModelSettings(parent: LinearLayout, bubbleRow: ImageView) {
    // Suspends for the first emission of modelProfilesReady before any profile is read.
    container.settingsRepository.modelProfilesReady.first()
    val profileDao = container.settingsRepository.modelProfileDao
    val models = profileDao.loadAll()
    parent.addView(sectionTitle("自定义模型"))
    val endpointFields = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    val asrFields = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
    }
    val modelTypeTabs = CandidateAdapter(
        this,
        listOf("多模态模型", "ASR 模型"),
        0,
        ModelTypeListener(1, endpointFields, asrFields)
    )
    this.modelTypeTabs = modelTypeTabs
    // Width -1 is MATCH_PARENT and height is 46dp, so the tabs span the card with 6dp side
    // margins.
    modelTypeTabs.layoutParams = LinearLayout.LayoutParams(-1, dp(46)).apply {
        marginStart = dp(6)
        marginEnd = dp(6)
        bottomMargin = dp(10)
    }
    parent.addView(modelTypeTabs)
    parent.addView(endpointFields)
    parent.addView(asrFields)

    val modelList = createCard(0).apply {
        // With no stored profiles, a fresh form is shown in place of a list.
        if (models.isEmpty()) {
            addView(descriptionText("填写服务商与接口参数。保存后自动用于帮你回、截图识别回复和帮你说。"))
            val formArea = LinearLayout(this@buildModelSettings).apply {
                orientation = LinearLayout.VERTICAL
            }
            val form = modelForm(
                ModelFormAction(1, null, 0),
                ModelFormAction(1, null, 1),
                SaveModelProfile(profileDao, null),
                ModelFormCallback(2, null),
                formArea
            )
            // Clears the form's own background and padding so it sits flush inside the card.
            form.background = null
            form.setPadding(0, 0, 0, 0)
            addView(form)
            addView(formArea)
        } else {
            addView(descriptionText("此模型同时用于帮你回、截图识别回复和帮你说。点击可修改参数或删除。"))
            // Each profile gets one row whose subtitle joins the provider label and model name
            // with " · ". Its click handler receives that profile.
            models.forEach { model ->
                addView(
                    listRow(
                        model.name,
                        model.config.provider.label + " · " + model.config.modelName,
                        onClick = PlanPurchaseClick(3, this@buildModelSettings, model)
                    )
                )
            }
        }
    }
    endpointFields.addView(modelList)

    val asrKeyInput = inputFactory().createInput("输入小米 MiMo API Key").apply {
        // The password variation masks the key as it is typed.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        layoutParams = fieldLayoutParams(dp(48), 10, 2)
    }
    // Loading is launched separately, so the field appears empty and is filled in once the stored
    // key has been read.
    lifecycleScope.launch(block = AsrKeyLoader(asrKeyInput, this, null))
    val asrCard = createCard(0)
    asrCard.addView(descriptionText("语音输入（录音转文字）使用小米 MiMo 语音识别。前往小米 MiMo 开放平台创建 API Key 后填入即可。"))
    asrCard.addView(asrKeyInput)
    val asrActions = LinearLayout(this).apply { gravity = Gravity.END }
    // The save action is given the input field so it can read the typed key.
    val saveAsrKey = actionButton(ApiKeyAction(asrKeyInput, this), "保存", true).apply {
        layoutParams = LinearLayout.LayoutParams(dp(140), dp(48))
    }
    asrActions.addView(saveAsrKey)
    asrCard.addView(asrActions, blockLayoutParams(-2, 12, 0))
    asrFields.addView(asrCard)

    // Reloads the profiles rather than reusing models; the section is expanded only when at least
    // one profile is stored.
    if (container.settingsRepository.modelProfileDao.loadAll().isNotEmpty()) {
        MainActivity.setSectionExpanded(bubbleRow, parent, true)
    }
}
