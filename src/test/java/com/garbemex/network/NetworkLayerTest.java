/*
 * Robolectric tests of the network layer against two local endpoints: the stub backend started
 * through Host, and a JDK HttpServer that answers every path with the status and body fields. Each
 * test sets those fields before sending. The fail helper runs a LogoRequest through ApiManager and
 * blocks until onError fires. The tests check that HTTP, parse and connection failures map to
 * ErrorCodes, that the network policy stops requests before sending, and how the API classes read
 * status and list data.
 */
package com.garbemex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.request.NetworkPolicy;
import com.garbemex.prepayment.Host;
import com.garbemex.protocols.api.MeterEnergyApi;
import com.garbemex.protocols.api.MeterTypeBalanceApi;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.LogoResponse;
import com.garbemex.protocols.bean.response.MeterEnergyResponse;
import com.garbemex.protocols.bean.response.MeterTypeBalanceResponse;
import com.garbemex.protocols.listener.MeterEnergyCallback;
import com.garbemex.protocols.listener.MeterTypeBalanceCallback;
import com.garbemex.protocols.request.LogoRequest;
import com.garbemex.stub.backend.StubBackend;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private StubBackend backend;
    private HttpServer server;
    /**
     * Counts requests that reach the local server, so a test can prove a blocked request never
     * left the client.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Read by the handler on each request, so status and body must be set before a request reaches
     * the local server.
     */
    private int status;
    private String body;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        // Port 0 lets the OS pick a free port. serverUrl reads the chosen port back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so non-ASCII bodies are
            // framed correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        backend.stop();
    }

    private String serverUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The one-element array lets the anonymous listener hand the error back. A success throws
     * AssertionError, and Host.await polls until the error arrives.
     */
    private ApiException fail(LogoRequest request) {
        final ApiException[] error = new ApiException[1];
        ApiManager.getInstance().execute(Host.app(), request, new ResponseListener<BaseResponse<LogoResponse>>() {
            @Override
            public void onStart(Object tag) {
            }

            @Override
            public void onSuccess(Object tag, BaseResponse<LogoResponse> response) {
                throw new AssertionError("expected a failure");
            }

            @Override
            public void onError(Object tag, ApiException e) {
                error[0] = e;
            }
        });
        Host.await(() -> error[0] != null);
        return error[0];
    }

    @Test
    public void failuresMapToErrorCodes() throws Exception {
        // The stub backend has no "missing/" path, so it answers 404. Error code 404 has its own
        // code, unlike the 500 below.
        assertEquals(ErrorCode.ERROR_HTTP_404, fail(new LogoRequest(backend.url() + "missing/")).getErrorCode());
        status = 500;
        body = "oops";
        assertEquals(ErrorCode.ERROR_HTTP, fail(new LogoRequest(serverUrl())).getErrorCode());
        status = 200;
        // A truncated JSON array with status 200 must map to ERROR_FORMAT, not a generic HTTP
        // error.
        body = "{\"status\":0,\"data\":[";
        assertEquals(ErrorCode.ERROR_FORMAT, fail(new LogoRequest(serverUrl())).getErrorCode());
        int closed;
        // Binds a free port and closes it at once, so a connection to that port is most likely
        // refused, which gives ERROR_CONNECT.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(ErrorCode.ERROR_CONNECT, fail(new LogoRequest("http://127.0.0.1:" + closed + "/")).getErrorCode());
    }

    @Test
    public void networkPolicyBlocksRequestsBeforeSending() {
        status = 200;
        body = "{\"status\":0,\"data\":[]}";
        ConnectivityManager manager = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request fails with ERROR_NET_CONNECT before anything is
        // sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(ErrorCode.ERROR_NET_CONNECT, fail(new LogoRequest(serverUrl())).getErrorCode());

        // A connected mobile network, which the Wi-Fi-only policy below must reject.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The instance initializer overrides the networkPolicy field inherited from the request
        // class.
        LogoRequest wifiOnly = new LogoRequest(serverUrl()) {
            {
                networkPolicy = NetworkPolicy.ALLOW_NETWORK_WIFI;
            }
        };
        assertEquals(ErrorCode.ERROR_NET_PERMISSION, fail(wifiOnly).getErrorCode());
        // Zero hits shows that neither blocked request reached the server.
        assertEquals(0, hits.get());
    }

    @Test
    public void apiReadsStatusAndListData() {
        final Object[] result = new Object[1];
        MeterTypeBalanceCallback callback = new MeterTypeBalanceCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException e) {
                result[0] = e;
            }

            @Override
            public void onBalancesLoaded(List<MeterTypeBalanceResponse> balances) {
                result[0] = balances;
            }
        };
        // Called before any login, so the stub backend answers with ERROR_NOT_LOGIN.
        new MeterTypeBalanceApi(Host.app(), null, callback).getMeterTypeBalance(backend.url());
        Host.await(() -> result[0] != null);
        assertEquals(ErrorCode.ERROR_NOT_LOGIN, ((ApiException) result[0]).getErrorCode());

        Host.login("demo", "demo1234");
        result[0] = null;
        new MeterTypeBalanceApi(Host.app(), null, callback).getMeterTypeBalance(backend.url());
        Host.await(() -> result[0] != null);
        // After login, the stub backend returns three type balances for this account.
        assertEquals(3, ((List<?>) result[0]).size());

        // Logging in again issues a new token. Restoring the first token then makes the client
        // send a stale one, which the backend reports as a login elsewhere.
        String first = TokenManager.getInstance().getToken();
        Host.login("demo", "demo1234");
        TokenManager.getInstance().setToken(first);
        result[0] = null;
        new MeterTypeBalanceApi(Host.app(), null, callback).getMeterTypeBalance(backend.url());
        Host.await(() -> result[0] != null);
        assertEquals(ErrorCode.ERROR_OTHER_POSITION_LOGIN, ((ApiException) result[0]).getErrorCode());

        // a reply without a status is an unknown error with the server's message
        status = 200;
        body = "{\"status\":null,\"msg\":\"busy\",\"data\":[]}";
        result[0] = null;
        new MeterTypeBalanceApi(Host.app(), null, callback).getMeterTypeBalance(serverUrl());
        Host.await(() -> result[0] != null);
        assertEquals(ErrorCode.ERROR_UNKNOWN, ((ApiException) result[0]).getErrorCode());
        assertEquals("busy", ((ApiException) result[0]).getMessage());
    }

    @Test
    public void meterEnergyWithNoRecordsGivesNoReadings() {
        status = 200;
        // data holds one page whose list is empty.
        body = "{\"status\":0,\"data\":[{\"list\":[]}]}";
        final Object[] result = new Object[1];
        new MeterEnergyApi(Host.app(), null, new MeterEnergyCallback() {
            @Override
            public void onSuccess(MeterEnergyResponse response) {
                result[0] = response;
            }

            @Override
            public void onMeterEnergyError(ApiException e) {
                result[0] = e;
            }

            @Override
            public void onMeterEnergyComplete() {
            }
        }).getMeterEnergy(serverUrl(), "1", null, "2026-01-01", "2026-01-31");
        Host.await(() -> result[0] != null);
        // An empty record list reaches the callback as a null energy list, not an empty one, so
        // callers must check for null.
        assertNull(((MeterEnergyResponse) result[0]).getEnergyList());
    }
}
