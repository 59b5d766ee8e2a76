/*
 * Exercises BillingApi against a local server, where a registered account's token unlocks the
 * subscription and order calls. An order created for the first plan stays pending because nothing
 * pays it, and errors surface as ApiErrorException.
 */
package app.api

import app.standin.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingApiTest {
    private val server = StandInServer.startFor(ApiUrls.BASE_PROPERTY)

    @After
    fun stop() = server.close()

    @Test
    fun planOrderAndPollStayUnpaid() = runBlocking {
        val token = AuthApi().register("13700000000", "secret1").getOrThrow().token
        val api = BillingApi()
        assertFalse(api.getSubscription(token).getOrThrow().active)
        val plan = api.getPlans().getOrThrow().first()
        assertEquals(1990L, plan.priceFen)
        assertTrue(api.fetchPaymentAvailable().getOrThrow())
        val order = api.createOrder(token, plan.id, "req-1", "YOUR_APP_ID").getOrThrow()
        assertFalse(order.free)
        // Neither the order poll nor the subscription changes, so the account stays inactive after
        // ordering.
        assertEquals("pending", api.getOrder(token, order.orderId, "YOUR_APP_ID").getOrThrow().status)
        assertFalse(api.getSubscription(token).getOrThrow().active)
    }

    @Test
    fun unknownOrderIsA404() = runBlocking {
        val token = AuthApi().register("13700000001", "secret1").getOrThrow().token
        // A failure carries the HTTP status as code and the server's text as message.
        val error = BillingApi().getOrder(token, "missing", "YOUR_APP_ID").exceptionOrNull() as ApiErrorException
        assertEquals(404, error.code)
        assertEquals("订单不存在", error.message)
    }
}
