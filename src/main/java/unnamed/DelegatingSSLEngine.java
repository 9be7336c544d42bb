/*
 * Forwards each SSLEngine operation it overrides to a wrapped engine, so handshake state, session,
 * buffers and settings all live in that inner engine. It adds a mutable string tag exposed through
 * TagProvider. Callers drive it like any SSLEngine: configure it, begin the handshake, run
 * delegated tasks, then wrap and unwrap. Each of those steps reaches the inner engine unchanged.
 * SSLEngine methods not overridden here are not forwarded and keep the base class behaviour.
 */
package unnamed;

import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;

public class DelegatingSSLEngine extends SSLEngine implements TagProvider {
    /**
     * The wrapped engine. The wrapper holds no TLS state of its own, so changing settings here or
     * directly on this engine has the same effect.
     */
    public final SSLEngine engine;
    /**
     * Volatile so that a tag set on one thread is seen by getTag on another without locking; it
     * stays null until setTag is called.
     */
    public volatile String tag;

    public DelegatingSSLEngine(SSLEngine engine) {
        // The SSLEngine superclass is built with its no-argument constructor and so has no peer
        // information of its own; getPeerHost and getPeerPort forward to the inner engine instead.
        this.engine = engine;
    }

    @Override // unnamed.TagProvider
    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override // javax.net.ssl.SSLEngine
    public void beginHandshake() throws SSLException {
        this.engine.beginHandshake();
    }

    @Override // javax.net.ssl.SSLEngine
    public void closeInbound() throws SSLException {
        this.engine.closeInbound();
    }

    @Override // javax.net.ssl.SSLEngine
    public void closeOutbound() {
        this.engine.closeOutbound();
    }

    @Override // javax.net.ssl.SSLEngine
    public Runnable getDelegatedTask() {
        // Returns the inner engine's next pending task, or null when none remains. The caller must
        // run these tasks before further wrap or unwrap calls can make handshake progress.
        return this.engine.getDelegatedTask();
    }

    @Override // javax.net.ssl.SSLEngine
    public boolean getEnableSessionCreation() {
        return this.engine.getEnableSessionCreation();
    }

    @Override // javax.net.ssl.SSLEngine
    public String[] getEnabledCipherSuites() {
        return this.engine.getEnabledCipherSuites();
    }

    @Override // javax.net.ssl.SSLEngine
    public String[] getEnabledProtocols() {
        return this.engine.getEnabledProtocols();
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLSession getHandshakeSession() {
        return this.engine.getHandshakeSession();
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult.HandshakeStatus getHandshakeStatus() {
        // The status comes straight from the inner engine, so NEED_TASK here means
        // getDelegatedTask will yield work.
        return this.engine.getHandshakeStatus();
    }

    @Override // javax.net.ssl.SSLEngine
    public boolean getNeedClientAuth() {
        return this.engine.getNeedClientAuth();
    }

    @Override // javax.net.ssl.SSLEngine
    public String getPeerHost() {
        return this.engine.getPeerHost();
    }

    @Override // javax.net.ssl.SSLEngine
    public int getPeerPort() {
        return this.engine.getPeerPort();
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLParameters getSSLParameters() {
        return this.engine.getSSLParameters();
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLSession getSession() {
        return this.engine.getSession();
    }

    @Override // javax.net.ssl.SSLEngine
    public String[] getSupportedCipherSuites() {
        return this.engine.getSupportedCipherSuites();
    }

    @Override // javax.net.ssl.SSLEngine
    public String[] getSupportedProtocols() {
        return this.engine.getSupportedProtocols();
    }

    @Override // javax.net.ssl.SSLEngine
    public boolean getUseClientMode() {
        return this.engine.getUseClientMode();
    }

    @Override // javax.net.ssl.SSLEngine
    public boolean getWantClientAuth() {
        return this.engine.getWantClientAuth();
    }

    @Override // javax.net.ssl.SSLEngine
    public boolean isInboundDone() {
        return this.engine.isInboundDone();
    }

    @Override // javax.net.ssl.SSLEngine
    public boolean isOutboundDone() {
        return this.engine.isOutboundDone();
    }

    @Override // javax.net.ssl.SSLEngine
    public void setEnableSessionCreation(boolean flag) {
        this.engine.setEnableSessionCreation(flag);
    }

    @Override // javax.net.ssl.SSLEngine
    public void setEnabledCipherSuites(String[] suites) {
        this.engine.setEnabledCipherSuites(suites);
    }

    @Override // javax.net.ssl.SSLEngine
    public void setEnabledProtocols(String[] protocols) {
        this.engine.setEnabledProtocols(protocols);
    }

    @Override // javax.net.ssl.SSLEngine
    public void setNeedClientAuth(boolean need) {
        this.engine.setNeedClientAuth(need);
    }

    @Override // javax.net.ssl.SSLEngine
    public void setSSLParameters(SSLParameters params) {
        // All settings go to the inner engine, so a later getEnabledCipherSuites reflects whatever
        // these parameters set.
        this.engine.setSSLParameters(params);
    }

    @Override // javax.net.ssl.SSLEngine
    public void setUseClientMode(boolean mode) {
        this.engine.setUseClientMode(mode);
    }

    @Override // javax.net.ssl.SSLEngine
    public void setWantClientAuth(boolean want) {
        this.engine.setWantClientAuth(want);
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult unwrap(ByteBuffer src, ByteBuffer dst) throws SSLException {
        // The inner engine consumes bytes from src, writes into dst and moves both buffers'
        // positions; the result is returned unchanged.
        return this.engine.unwrap(src, dst);
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult wrap(ByteBuffer src, ByteBuffer dst) throws SSLException {
        return this.engine.wrap(src, dst);
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult unwrap(ByteBuffer src, ByteBuffer[] dsts) throws SSLException {
        return this.engine.unwrap(src, dsts);
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult wrap(ByteBuffer[] srcs, ByteBuffer dst) throws SSLException {
        return this.engine.wrap(srcs, dst);
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult unwrap(ByteBuffer src, ByteBuffer[] dsts, int offset, int length) throws SSLException {
        // Offset and length checks against dsts are left to the inner engine.
        return this.engine.unwrap(src, dsts, offset, length);
    }

    @Override // javax.net.ssl.SSLEngine
    public SSLEngineResult wrap(ByteBuffer[] srcs, int offset, int length, ByteBuffer dst) throws SSLException {
        return this.engine.wrap(srcs, offset, length, dst);
    }
}
