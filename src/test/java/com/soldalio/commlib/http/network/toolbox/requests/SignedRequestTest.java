/*
 * Checks request signing against StubServer. An unchanged signed login is accepted with code "0".
 * Altering the signature in the URL or the User-Agent header after signing gives "1001", and so
 * does a param added to the builder after build. Values with spaces, symbols, percent signs and
 * Chinese text are expected to pass the check in both the GET query and the POST body. send
 * attaches a success listener, queues the request and waits for the answer.
 */
package com.soldalio.commlib.http.network.toolbox.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.soldalio.commlib.http.configuration.ApiConstant;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.builder.RequestBuilder;
import com.soldalio.commlib.http.utils.ApiStringUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class SignedRequestTest extends AppTest {

    static final String HOST = "https://api.rental-service.example:8001/";

    static BaseResponse send(BaseRequest<BaseResponse> request) {
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        request.setSuccessListener(answer::set);
        request.addToRequestQueue("SignedRequestTest");
        waitFor("answer", () -> answer.get() != null);
        return answer.get();
    }

    static String codeOf(RequestBuilder<BaseResponse> builder) {
        return send(builder.build(BaseResponse.class)).getCode();
    }

    /** The seeded agent's login as the library signs it, then sent with one part changed. */
    static JsonRequest<BaseResponse> login(final String changed) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", AGENT_MOBILE);
        params.put("password", AGENT_PASSWORD);
        JsonRequest<BaseResponse> request = new JsonRequest<BaseResponse>(Request.Method.POST, HOST, "/office/login",
                ApiConstant.API_VERSION, params, ApiStringUtil.generateDeviceInfoStr(), null) {
            @Override
            public String getUrl() {
                // Prefixing an "f" to the signature value corrupts it; any other value of changed
                // leaves the URL as signed.
                return changed.equals("signature") ? super.getUrl().replace("signature=", "signature=f") : super.getUrl();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                // The test expects this one header change alone to be refused, so the User-Agent
                // is covered by the check.
                if (changed.equals("device")) headers.put("User-Agent", headers.get("User-Agent") + "x");
                return headers;
            }
        };
        // Without a builder the response class must be set by hand so the answer can be parsed.
        request.setResponseClass(BaseResponse.class);
        return request;
    }

    @Test
    public void theServerAcceptsASignedRequestAndRefusesAChangedOne() {
        assertEquals("0", send(login("nothing")).getCode());
        BaseResponse forged = send(login("signature"));
        assertEquals("1001", forged.getCode());
        assertEquals("签名错误", forged.getMessage());
        assertEquals("1001", send(login("device")).getCode());

        // A param added after the request was built goes out unsigned.
        RequestBuilder<BaseResponse> builder = new MyRequestBuilder<BaseResponse>("/office/login")
                .addParam("mobile", AGENT_MOBILE).addParam("password", "000000");
        BaseRequest<BaseResponse> request = builder.build(BaseResponse.class);
        // The request was signed with the first password, which is why it is refused.
        builder.addParam("password", AGENT_PASSWORD);
        assertEquals("1001", send(request).getCode());
    }

    @Test
    public void valuesAreSignedAsTypedAndSentEncodedInTheQueryAndTheBody() {
        // Covers a space, plus, ampersand, equals sign, percent escape and non-ASCII text, each of
        // which changes meaning if encoded or signed inconsistently.
        String odd = "上海 a+b&c=d%20";
        assertEquals("0", codeOf(new MyRequestBuilder<BaseResponse>("/office/version/check")
                .setMethod(Request.Method.GET).addParam("type", "android").addParam("note", odd)));
        // The expected "1" rather than "1001" shows that the encoded body passed the signature
        // check.
        assertEquals("1", codeOf(new MyRequestBuilder<BaseResponse>("/office/login")
                .addParam("mobile", AGENT_MOBILE).addParam("password", odd)));
    }
}
