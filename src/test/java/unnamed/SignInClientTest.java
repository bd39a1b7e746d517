/*
 * Tests the sign-in connection flow that TaskRunner kinds 15, 16 and 22 drive against a shared
 * ApiManager and ClientConnection. handler registers the ClientConnection under a new ClientKey,
 * so any failure a handler reports lands in connection.failure. status builds a ConnectionStatus
 * from a code alone, and signIn runs kind 16 with a sign-in reply built from two statuses. Kind 15
 * reacts to a connection result, kind 16 to a sign-in reply and kind 22 to a bound messenger
 * service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SignInClientTest {
    /**
     * Every handler in a test maps to this one connection, so each failure check reads the failure
     * reported last.
     */
    private final ApiManager manager = new ApiManager();
    private final ClientConnection connection = new ClientConnection();

    private ConnectionHandler handler(BaseClient client) {
        ClientKey key = new ClientKey();
        manager.connections.put(key, connection);
        return new ConnectionHandler(manager, client, key);
    }

    private static ConnectionStatus status(int code) {
        return new ConnectionStatus(code, null, null);
    }

    private static BaseClient signIn(ConnectionHandler handler, Set scopes, ConnectionStatus status, ConnectionStatus account) {
        // This is the client that kind 16 disconnects after handling the reply; the tests check
        // its disconnected flag.
        BaseClient signInClient = new BaseClient(false, null);
        SignInReply reply = new SignInReply(status, new AccountReply(account, new Binder()));
        new TaskRunner(16, reply, new SignInHelper(handler, scopes, signInClient)).run();
        return signInClient;
    }

    @Test
    public void connectionResultRequestsServiceOrFails() {
        BaseClient client = new BaseClient(false, Set.of("profile"));
        ConnectionHandler handler = handler(client);
        // Code 0 with a known key: the handler becomes connected and requests the remote service,
        // and the requested scopes come out empty rather than the client's profile scope.
        new TaskRunner(15, status(0), handler).run();
        assertTrue(handler.connected);
        assertEquals(Collections.emptySet(), client.requestedScopes);

        BaseClient refused = new BaseClient(false, null) {
            @Override
            public void getRemoteService(AccountLookup accountLookup, Set scopes) {
                throw new SecurityException();
            }
        };
        // A SecurityException from getRemoteService disconnects the client with that reason and
        // reports a failure with code 10.
        new TaskRunner(15, status(0), handler(refused)).run();
        assertEquals("Failed to get service from broker.", refused.disconnectReason);
        assertEquals(10, connection.failure.errorCode);

        ConnectionStatus failed = status(7);
        // A non-zero code is reported as the failure itself, the same object.
        new TaskRunner(15, failed, handler(client)).run();
        assertSame(failed, connection.failure);

        ConnectionHandler unknown = new ConnectionHandler(manager, client, new ClientKey());
        // A handler whose key is not in manager.connections is ignored and stays unconnected.
        new TaskRunner(15, status(0), unknown).run();
        assertFalse(unknown.connected);
    }

    @Test
    public void signInReplyStoresLookupOrFails() {
        Set scopes = Set.of("email");
        BaseClient client = new BaseClient(true, scopes);
        ConnectionHandler handler = handler(client);
        // On success the handler keeps the scopes and wraps the account binder in a
        // RemoteAccessorProxy, but it does not request the service before kind 15 has connected.
        assertTrue(signIn(handler, scopes, status(0), status(0)).disconnected);
        assertSame(scopes, handler.scopes);
        assertTrue(handler.accountLookup instanceof RemoteAccessorProxy);
        assertNull(client.requestedScopes);
        // Kind 15 requests the service once connected; a reply after that requests it at once.
        new TaskRunner(15, status(0), handler).run();
        assertSame(handler.accountLookup, client.accountLookup);
        client.requestedScopes = null;
        signIn(handler, scopes, status(0), status(0));
        assertSame(scopes, client.requestedScopes);

        // Null scopes fail with code 4.
        assertTrue(signIn(handler, null, status(0), status(0)).disconnected);
        assertEquals(4, connection.failure.errorCode);
        ConnectionStatus failed = status(5);
        // A failed account status is reported as it is.
        assertTrue(signIn(handler, scopes, status(0), failed).disconnected);
        assertSame(failed, connection.failure);
        failed = status(8);
        // A failed top-level status is reported even when there is no account reply status.
        assertTrue(signIn(handler, scopes, failed, null).disconnected);
        assertSame(failed, connection.failure);
    }

    @Test
    public void serviceConnectionSendsQueuedRequests() throws Exception {
        List<Integer> received = new ArrayList<>();
        Handler target = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                received.add(message.what);
            }
        };
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The owner runs the connection work on a real single-thread executor, so the test shuts
        // it down and waits before checking.
        ServiceConnectionState connection = new ServiceConnectionState(new ConnectionOwner(executor));
        connection.queue.add(Message.obtain(null, 7));
        // Kind 22 with a messenger binder sends queued message 7 and moves the state to 2.
        new TaskRunner(22, connection, new Messenger(target).getBinder()).run();
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // The message reaches target through the paused main looper, so the looper is idled before
        // received is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, connection.connectionState);
        assertEquals(List.of(7), received);

        ServiceConnectionState lost = new ServiceConnectionState(new ConnectionOwner(executor));
        lost.queue.add(Message.obtain());
        // A null binder fails with Null service connection and empties the queue.
        new TaskRunner(22, lost, null).run();
        assertEquals("Null service connection", lost.failure);
        assertTrue(lost.queue.isEmpty());
    }
}
