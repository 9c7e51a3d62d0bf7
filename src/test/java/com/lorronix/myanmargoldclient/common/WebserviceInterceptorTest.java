/*
 * Adds WebserviceInterceptor to an OkHttp client and sends requests to a local HttpServer. The
 * server records the last exchange and body and replies with the answer field. The tests check the
 * query parameters and bearer header the interceptor adds, that a POST body passes through
 * unchanged, that a non-JSON reply fails the call, and that only a successful login's token is
 * kept in MGApplication.
 */
package com.lorronix.myanmargoldclient.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorronix.myanmargoldclient.MGApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebserviceInterceptorTest {

    /**
     * The interceptor is the only one in the chain, so every change the server sees comes from it.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new WebserviceInterceptor()).build();
    private HttpServer server;
    /**
     * answer is read by the server's handler, which runs on the server's thread. received and
     * receivedBody are set before the reply is sent, so execute has returned only after they hold
     * this call's values.
     */
    private String answer;
    private HttpExchange received;
    private String receivedBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; call reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = exchange;
            receivedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Default reply is a bare SUCCESS envelope; a test that needs another sets answer before
        // its first call.
        answer = "{\"meta\":{\"code\":\"SUCCESS\"}}";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Response call(String path) throws IOException {
        return client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + path).build()).execute();
    }

    @Test
    public void addsTheBasicParametersAndTheBearerOnlyWhileATokenIsHeld() throws IOException {
        call("/json/product/dashboard?a=1").close();
        // The added parameters follow any query the request already had, here a=1.
        assertEquals("a=1&versionNo=0001&channel=ANDROID&clientVersion=1.0", received.getRequestURI().getQuery());
        assertNull(received.getRequestHeaders().getFirst("Authorization"));

        // An empty token counts as none, so no Authorization header is sent.
        MGApplication.saveToken("");
        call("/json/product/dashboard").close();
        assertNull(received.getRequestHeaders().getFirst("Authorization"));

        MGApplication.saveToken("t0");
        call("/json/product/dashboard").close();
        assertEquals("Bearer t0", received.getRequestHeaders().getFirst("Authorization"));
    }

    @Test
    public void postsTheOriginalBodyWithItsContentType() throws IOException {
        client.newCall(new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/json/user/forgotPassword")
                .post(new FormBody.Builder().add("email", "a b@example.com").build()).build()).execute().close();

        assertEquals("application/x-www-form-urlencoded", received.getRequestHeaders().getFirst("Content-Type"));
        // The form encoder sends the space as %20 and @ as %40, and the server must receive
        // exactly those bytes.
        assertEquals("email=a%20b%40example.com", receivedBody);
    }

    @Test
    public void aBodyThatIsNotJsonFailsTheCall() {
        answer = "<html>maintenance</html>";
        try {
            call("/json/product/dashboard");
            fail();
        } catch (IOException e) {
            // A reply that is not JSON becomes an IOException with the message "Invalid Response",
            // and execute throws it.
            assertEquals("Invalid Response", e.getMessage());
        }
    }

    @Test
    public void savesTheTokenOfASuccessfulLoginOnly() throws IOException {
        answer = "{\"meta\":{\"code\":\"SUCCESS\"},\"response\":{\"accessToken\":\"t1\"}}";
        // A token in a successful reply is not kept when the path is not the login path.
        call("/json/user/profile").close();
        assertFalse(MGApplication.isAuthenticated());

        call("/json/user/login").close();
        assertEquals("t1", MGApplication.accessToken);

        answer = "{\"meta\":{\"code\":\"ERROR\",\"message\":\"wrong\"}}";
        // An ERROR reply to login leaves the held token t1 in place.
        call("/json/user/login").close();
        assertEquals("t1", MGApplication.accessToken);
    }
}
