/*
 * Interceptor singleton that gives the chain's exchange a codec before passing the request on.
 * Under the exchange's lock it requires flag s to be set and flags r and q to be clear. It then
 * asks the exchange's finder for a codec, using the chain's f, g and h values, the client's E and
 * k fields, and whether the method is something other than GET. The codec is wrapped in a C.l_2
 * and stored in the exchange's p and u fields, and q and r are set. If t is set, the call stops;
 * otherwise a copied chain carrying the new object proceeds with the original request.
 */
package X1;

import T1.B_2;
import T1.u_2;

import java.io.IOException;

public final class a_2 implements T1.p_2 {
    public static final a_2 a = new a_2();

    @Override
    public final B_2 a(Y1.f_2 realInterceptorChain) {
        try {
            Y1.d_2 exchangeCodec;
            i exchange = realInterceptorChain.a;
            // getClass() throws a NullPointerException right away if the chain holds no exchange.
            exchange.getClass();
            synchronized (exchange) {
                if (!exchange.s) {
                    throw new IllegalStateException("released");
                }
                if (exchange.r) {
                    throw new IllegalStateException("Check failed.");
                }
                if (exchange.q) {
                    throw new IllegalStateException("Check failed.");
                }
            }
            e exchangeFinder = exchange.m;
            B1.j_2.b(exchangeFinder);
            u_2 okHttpClient = exchange.f;
            B1.j_2.e("client", okHttpClient);
            try {
                exchangeCodec = exchangeFinder.a(
                    realInterceptorChain.f,
                    realInterceptorChain.g,
                    realInterceptorChain.h,
                    okHttpClient.E,
                    okHttpClient.k,
                    !B1.j_2.a((String) realInterceptorChain.e.c, "GET")).j(okHttpClient, realInterceptorChain);
            } catch (p_2 routeFailure) {
                // A p_2 from the finder is reported through its g field and then rethrown
                // unchanged.
                exchangeFinder.c(routeFailure.g);
                p_2 routeException = routeFailure;
                throw routeException;
            } catch (IOException ioException) {
                exchangeFinder.c(ioException);
                // Plain I/O failures are also reported to the finder, then wrapped in p_2 so both
                // paths throw the same type.
                p_2 routeException2 = new p_2(ioException);
                throw routeException2;
            }
            C.l_2 exchangeCodec2 = new C.l_2(exchange, exchangeFinder, exchangeCodec);

            exchange.p = exchangeCodec2;
            exchange.u = exchangeCodec2;
            synchronized (exchange) {
                exchange.q = true;
                exchange.r = true;
            }
            if (exchange.t) {
                throw new IOException("Canceled");
            }
            Y1.f_2 realInterceptorChain2 = Y1.f_2.a(realInterceptorChain, 0, exchangeCodec2, null, 61);
            return realInterceptorChain2.b(realInterceptorChain.e);
        } catch (Throwable thrown) {
            // Any checked exception passes through sneakyThrow, because a(...) declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
