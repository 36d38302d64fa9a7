package app.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.Internal;
import okhttp3.ConnectionSpec;

/**
 * Handles the connection spec
 *
 */
public final class ConnectionSpecSelector {

    private final List<ConnectionSpec> connectionSpecs;

    /**
     * Whether a later spec is still compatible, so that a failed connection may be retried.
     */
    private boolean isFallbackPossible;

    /**
     * Whether a connection attempt has already failed.
     */
    private boolean isFallback;

    /**
     * The index of the next spec to try.
     */
    private int nextModeIndex = 0;

    /**
     * @param connectionSpecs All the specs available to use.
     */
    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Starts at nextModeIndex, so only specs not yet tried count.
     */
    private boolean hasCompatibleSpecFrom(SSLSocket socket) {
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }

        return false;
    }

    public ConnectionSpec configureSecureSocket(SSLSocket socket) throws UnknownServiceException {

        ConnectionSpec connectionSpec = null;
        int i = nextModeIndex;
        for (int size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec candidate = connectionSpecs.get(i);
            if (candidate.isCompatible(socket)) {
                connectionSpec = candidate;
                // Skips past the chosen spec so that a retry after a failure only tries later
                // specs.
                nextModeIndex = i + 1;
                break;
            }
        }

        if (connectionSpec == null) {
            // Reached when no spec from nextModeIndex onward fits the socket. The message lists
            // the socket's enabled protocols.
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback +
                            ", modes=" + connectionSpecs +
                            ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        }

        // This must follow the index update, so it asks whether a spec after the chosen one could
        // serve a retry.
        isFallbackPossible = hasCompatibleSpecFrom(socket);

        // isFallback is true once connectionFailed has been called.
        Internal.instance.apply(connectionSpec, socket, isFallback);

        return connectionSpec;
    }

    /**
     * Reports an IOException that occurred for this connection.
     *
     * @return true if the connection should be retried
     */
    public boolean connectionFailed(IOException e) {
        // Set before the early return, so every later configureSecureSocket runs in fallback mode
        // even when no retry is advised.
        isFallback = true;
        if (!isFallbackPossible) return false;

        // Don't retry on protocol errors, interruptions or certificate failures
        if (e instanceof ProtocolException) return false;

        // This catches timeouts and interruptions, which another spec would not help.
        if (e instanceof InterruptedIOException) return false;
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) return false;

        // Retry on the remaining SSL failures
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException
                || e instanceof SSLException;
    }
}
