/*
 * Runs one customer analysis as a coroutine. It builds a prompt from the customer and materials,
 * sends it to the reply endpoint and stores the returned text, together with the fingerprint and a
 * timestamp, in the analysis store's preferences. launchCustomerAnalysis first sets
 * analyzingCustomer and renders, then launches the task on lifecycleScope. The task's finally
 * block clears analyzingCustomer and renders again, so the busy state ends whether the run
 * succeeds, fails or is cancelled. The token and fingerprint taken at launch are checked again
 * after the reply arrives.
 */
package app.ime.ui

import com.weike.ime.MarketingActivity
import app.customer.ClientRecord
import app.customer.CustomerMaterial
import app.assistant2.ModelProfileRepository
import app.assistant2.ModelSlot
import app.assistant2.ReplyHolder
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.api.ConfigRepository
import app.api.ReplyRequest
import app.api.ReplyResolver
import app.api.ReplyType
import app.assistant.buildCustomerPrompt
import app.assistant.customerFingerprint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import java.util.concurrent.CancellationException

class AnalyzeCustomerTask(
    private val activity: MarketingActivity,
    private val customer: ClientRecord,
    private val records: ArrayList<CustomerMaterial>,
    private val customerId: String,
    private val fingerprint: String,
) : (Any?, Any?) -> Any? {
    /** The coroutine form DialogClickHandler launches: (activity, client, enabled materials, session token, fingerprint, completion). */
    constructor(activity: MarketingActivity, customer: ClientRecord, materials: ArrayList<CustomerMaterial>, token: String?, fingerprint: String,
                @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(activity, customer, materials, token ?: "", fingerprint)

    /**
     * This lets the object be cast to a suspend CoroutineScope lambda. It starts the suspend
     * invoke on the given continuation and returns either its result or the suspension marker.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { invoke(scope as CoroutineScope) }).startCoroutineUninterceptedOrReturn(completion as kotlin.coroutines.Continuation<Unit>)

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // One REPLY slot config fills all five ReplyHolder positions.
            val config = ModelProfileRepository(activity).getSlotModelConfig(ModelSlot.REPLY)
            val resolver = ReplyResolver(
                ConfigRepository(activity),
                { activity.getAuthState().getToken() },
                { ReplyHolder(config, config, config, config, config) },
            )
            val reply = resolver.resolve(ReplyType.REPLY)
            val request = ReplyRequest { reply.endpoint }
            val text = buildCustomerPrompt(customer, records)
            // getOrThrow turns a failed result into an exception, which the catch below shows as a
            // toast.
            val analysis = request.send(text).getOrThrow()

            val repo = activity.store
            // The customer is read again from the store. If it has since been removed, current is
            // null and the check below rejects the result.
            val current = repo.loadCustomers().firstOrNull { it.id == customer.id }
            // Drop the result if the account or the customer data changed while the analysis ran.
            if (customerId != (activity.getAuthState().getToken() ?: "") ||
                current == null ||
                fingerprint != customerFingerprint(current, activity.getAnalysisStore().enabledMaterialsOf(current.id))
            ) {
                // This message reaches the user through the generic catch, which toasts it.
                throw IllegalStateException("\u5ba2\u6237\u8d44\u6599\u6216\u8d26\u53f7\u5df2\u53d8\u5316\uff0c\u8bf7\u91cd\u65b0\u5206\u6790")
            }

            val analysisStore = activity.getAnalysisStore()
            val createdAt = System.currentTimeMillis()
            // The entry is keyed by customer id, so a new analysis overwrites the previous one.
            // apply writes the change asynchronously.
            analysisStore.prefs.edit()
                .putString(
                    "analysis_" + customer.id,
                    JSONObject()
                        .put("text", analysis)
                        .put("fingerprint", fingerprint)
                        .put("createdAt", createdAt)
                        .toString(),
                )
                .apply()
        } catch (t: CancellationException) {
            // Cancellation is rethrown so it is not reported as a failure. The finally block still
            // runs.
            throw t
        } catch (e: Exception) {
            activity.showToast(e.message ?: "\u5ba2\u6237\u5206\u6790\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
        } finally {
            activity.analyzingCustomer = null
            // Rendering is skipped once the activity is destroyed, but the busy flag is still
            // cleared.
            if (!activity.isDestroyed) activity.render()
        }
    }
}

/** Starts the analysis (the confirm dialog's "开始分析"); the busy flag is analyzingCustomer. */
fun MarketingActivity.launchCustomerAnalysis(customer: ClientRecord, materials: ArrayList<CustomerMaterial>) {
    // A null token becomes an empty string, the same mapping the post-request check uses, so two
    // null tokens count as unchanged.
    val token = getAuthState().getToken() ?: ""
    analyzingCustomer = customer.id
    render()
    // The fingerprint is built from the materials passed in. The later check rebuilds it from
    // enabledMaterialsOf, so any difference between the two sets rejects the result.
    lifecycleScope.launch(block = AnalyzeCustomerTask(this, customer, materials, token, customerFingerprint(customer, materials), null) as suspend CoroutineScope.() -> Unit)
}

