/*
 * Provokes real network failures and checks the user messages that VolleyErrorHelper maps them to.
 * The failures are a timeout from a socket that never answers, a 404 from a missing page, a
 * refused connection on a just-closed port, and a parse failure on HTML. errorOf sends one GET and
 * waits for whatever error its listener stores.
 */
package com.soldalio.commlib.http.network.toolbox.errors;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evrinor.xunbufang.AppTest;
import com.soldalio.commlib.http.configuration.ApiConstant;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.builder.RequestBuilder;
import com.soldalio.commlib.http.network.toolbox.requests.BaseRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class VolleyErrorHelperTest extends AppTest {

    static VolleyError errorOf(String host, String path) {
        AtomicReference<VolleyError> error = new AtomicReference<>();
        BaseRequest<BaseResponse> request = new RequestBuilder<BaseResponse>(path).setHost(host)
                .setApiVersion(ApiConstant.API_VERSION).setMethod(Request.Method.GET).addParam("type", "android")
                .setErrorListener(error::set).build(BaseResponse.class);
        // A 500 ms timeout with zero retries makes each failure arrive after a single quick
        // attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(500, 0, 1f));
        request.addToRequestQueue("VolleyErrorHelperTest");
        waitFor("error", () -> error.get() != null);
        return error.get();
    }

    static String messageOf(VolleyError error) {
        return VolleyErrorHelper.getMessage(error, RuntimeEnvironment.getApplication());
    }

    @Test
    public void timeoutServerErrorAndNoConnectionBecomeTheLibrarysMessages() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // A bound socket with backlog 1 accepts the connection at the system level but never
        // answers, so the request can only time out; try-with-resources keeps it open until the
        // request has failed.
        try (ServerSocket silent = new ServerSocket(0, 1, local)) {
            VolleyError timeout = errorOf("http://127.0.0.1:" + silent.getLocalPort() + "/", "/office/version/check");
            assertSame(TimeoutError.class, timeout.getClass());
            assertEquals("服务器开小差了，请稍后再试", messageOf(timeout));
        }

        VolleyError notFound = errorOf("https://api.notice.example:8001/", "/page/none");
        // A 404 is treated as a server fault and gets the same message as the timeout.
        assertEquals(404, notFound.networkResponse.statusCode);
        assertEquals("服务器开小差了，请稍后再试", messageOf(notFound));

        int closed;
        // Binding and closing at once yields a port that very likely has no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, local)) {
            closed = socket.getLocalPort();
        }
        VolleyError refused = errorOf("http://127.0.0.1:" + closed + "/", "/office/version/check");
        assertSame(NoConnectionError.class, refused.getClass());
        assertEquals("网络连接不可用，请检查网络设置", messageOf(refused));

        // HTML where JSON was expected: neither a server nor a network fault.
        assertEquals("出错了，请稍后再试", messageOf(errorOf("https://api.notice.example:8001/", "/page/user-agreement")));
    }
}
