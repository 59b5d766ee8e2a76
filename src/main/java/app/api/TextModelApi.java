/*
 * Contract for text-model operations. The methods whose last parameter is a ContinuationImpl are
 * suspending calls seen from Java: each returns either its finished result or the coroutine
 * suspension marker. observeStream and streamReply take no continuation and return at once.
 */
package app.api;

import app.assistant2.AppStyleEntry;
import app.assistant2.PlanItem;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface TextModelApi {
    Object analyzeText(String str, ContinuationImpl continuationImpl);

    Object generateRecommendation(String str, ContinuationImpl continuationImpl);

    Object generateReply(String str, AppStyleEntry appStyleEntry, PlanItem planItem, List list, ContinuationImpl continuationImpl);

    N1.d_2 observeStream(String str);

    Object recognizeWorkflow(String str, ContinuationImpl continuationImpl);

    Object sendMessage(String str, AppStyleEntry appStyleEntry, PlanItem planItem, List list, boolean z, boolean z2, ContinuationImpl continuationImpl);

    Object sendWithModel(String str, String str2, AppStyleEntry appStyleEntry, PlanItem planItem, List list, boolean z, ContinuationImpl continuationImpl);

    N1.d_2 streamReply(String str, AppStyleEntry appStyleEntry, PlanItem planItem, List list, boolean z, boolean z2);
}
