/*
 * Runs one call over the Jingle session base by listening to ICE agent property changes and acting
 * on the processing state. COMPLETED only logs the selected pairs, and FAILED ends the call.
 * TERMINATED inspects the audio candidates to pick relay fallback or direct connection. The
 * connect methods fill a CallEndpoint and call onConnected, which reports CONNECTED and starts the
 * call handler with that endpoint. Listener updates go out only while this session is
 * CallManager's current session. Ending through a(Reason) runs cleanup first and then marks the
 * state DISCONNNECTED.
 */
package com.easemob.chat;

import com.easemob.util.EMLog;
import com.xonami.javaBells.DefaultJingleSession;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.Reason;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.h;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.j;

import org.ice4j.TransportAddress;
import org.ice4j.ice.CandidateType;
import org.ice4j.ice.IceProcessingState;
import org.ice4j.ice.a_2;
import org.ice4j.ice.e;
import org.ice4j.ice.l;
import org.ice4j.ice.m;
import org.ice4j.ice.q;

/*
 *  a call session
 */
class CallSession extends DefaultJingleSession implements PropertyChangeListener {

	private static final String TAG = "ae";
	
	//ice agent
	protected com.xonami.javaBells.a_2 iceAgent = null;
	
	//call handler
	protected CallHandler callHandler;
	
	// transport addresses
	protected TransportAddress[] transportAddresses;
	
	// state listener
	protected EMCallStateChangeListener stateListener = null;
	
	// media content
	protected h content = null;
	// call state
	protected EMCallStateChangeListener.CallState callState = EMCallStateChangeListener.CallState.IDLE;
	/**
	 * Stays null until a connect method builds it, and is handed to callHandler.start in
	 * onConnected.
	 */
	protected CallEndpoint endpoint = null;
	// call direction
	EMCallDirection direction = null;
	//relay allowed
	protected boolean relayAllowed = true;
	
	/**
	 * Set on every FAILED or TERMINATED event, including a TERMINATED that still has an audio
	 * candidate pair.
	 */
	protected boolean failed = false;
	/*
	 * true: the transport error is not reported when ICE terminates without a selected pair.
	 */
	protected boolean reported = false;

	protected CallSession(CallPacketHandler jec, String sid,
			org.jivesoftware.smack.ad connection) {
		super(jec, sid, connection);
		// Only a session created while no call is active registers with jec, so a second incoming
		// session does not replace the current one there.
		if(!CallManager.getInstance().hasActiveCall()){
			jec.setSession(this);
		}
			
	}
	
	/**
	 * Errors reading the first stream are swallowed so logging never stops state handling; stream
	 * names come from iceAgent, candidates from the event's agent.
	 */
	private void logIceState(PropertyChangeEvent evt) {
		a_2 agent = (a_2) evt.getSource();
		try {
			l stream = agent.k().iterator().next();
			EMLog.debug(TAG, stream.i().toString());
		}catch (Exception e) {
			// nothing to log if there is no stream
		}
		EMLog.debug(TAG, "New State: " + evt.getNewValue());

		for (String streamName : iceAgent.c()) {
			EMLog.debug(TAG, "Stream          : " + streamName);
			EMLog.debug(TAG, "Local Candidate : " + agent.e(streamName));
			EMLog.debug(TAG, "Remote Candidate: " + agent.f(streamName));
		}
	}
	
	/**
	 * The setters return this so the session can be configured in one chained expression.
	 */
	CallSession setStateListener(EMCallStateChangeListener stateListener) {
		this.stateListener = stateListener;
		return this;
	}
	
	CallSession setCallHandler(CallHandler handler) {
		this.callHandler = handler;
		return this;
	}
	
	CallSession setIceAgent(com.xonami.javaBells.a_2 iceAgent) {
		this.iceAgent = iceAgent;
		// propertyChange casts every event source to a_2, so this session must only receive events
		// from such agents.
		iceAgent.a(this);
		return this;
	}

	CallSession setTransportAddresses(TransportAddress[] addresses) {
		this.transportAddresses = addresses;
		return this;
	}

	protected void updateState(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error) {
		// When another session is current, both the callState field and the listener are left
		// untouched.
		if (CallManager.getInstance().getCurrentSession() != this ) 
			return ;
		this.callState = callState;
		if (stateListener != null)
			stateListener.onCallStateChanged(callState, error);
	}

	/**
	 * Called only for the COMPLETED state; prints each stream's pairs, then each stream's check
	 * list.
	 */
	protected void logSelectedPairs(PropertyChangeEvent evt) {
		a_2 agent = (a_2) evt.getSource();
		List<l> streams = agent.k();

		for (l stream : streams) {
			String streamName = stream.a();
			EMLog.debug(TAG, "Pairs selected for stream: " + streamName);

			for (e pair : stream.b()) {
				String pairName = pair.s();
				EMLog.debug(TAG, pairName + ": " + pair.r());
			}
		}

		EMLog.debug(TAG, "Printing the completed check lists:");
		for (l stream : streams) {
			String streamName = stream.a();
			EMLog.debug(TAG, "Check list for  stream: " + streamName);
			EMLog.debug(TAG, stream.i().toString());
		}
	}

	
	/**
	 * Terminates the session with the given reason.
	 *
	 * @param reason reason code.
	 */
	@Override
	protected void a(Reason reason) {
		// Cleanup runs before the base termination. callState is then set directly rather than
		// through updateState, so this alone fires no listener callback.
		cleanup();
		super.a(reason);
		callState = EMCallStateChangeListener.CallState.DISCONNNECTED;
	}
	/**
	 * to notify that the call is connected to peer
	 * 
	 */
	protected void onConnected() {
		// The state is reported before the handler starts; callHandler must already be set, since
		// it is not null-checked here.
		updateState(EMCallStateChangeListener.CallState.CONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
		callHandler.start(endpoint);
	}
	/**
	 * Called when ICE negotiation failed;
	 * terminates the call with a transport error.
	 * 
	 * **/
	protected void onIceFailed(PropertyChangeEvent evt) {
		failed = true;
		// a() already sets callState, but updateState is still needed to notify the listener with
		// ERROR_TRANSPORT.
		a(Reason.CONNECTIVITY_ERROR);
		updateState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_TRANSPORT);
	}
	/**
	 * Called When Fallback to Relay
	 * 
	 * **/
	protected void onRelayFallback() {

	}
	/**
	 * Handles the TERMINATED event from the ice agent.
	 * 
	 * **/
	protected void onIceTerminated(PropertyChangeEvent evt) {
		// Only the audio stream decides the outcome. With both candidates present, the call is not
		// ended here: a relayed local candidate clears relayAllowed and goes to onRelayFallback,
		// any other type to onDirectConnected.
		failed = true;
		a_2 agent = (a_2) evt.getSource();
		m localCandidate = agent.e("audio");
		q remoteCandidate = agent.f("audio");
		if (localCandidate != null && remoteCandidate != null) {
			String socketAdd = localCandidate.z().getLocalAddress().toString();
			EMLog.debug("local socket address", socketAdd);
			//test if local candidate is relay type
			if (localCandidate.a()==org.ice4j.ice.CandidateType.RELAYED_CANDIDATE) {
				relayAllowed = false;
				agent.d("audio");
				EMLog.debug(TAG, "local candidate is relay type!");
				onRelayFallback();
			}else {
				onDirectConnected();
			}
			return ;
		}
		// Without a candidate pair, the call ends with FAILED_TRANSPORT unless reported is already
		// true.
		if (!reported) {
			a(Reason.FAILED_TRANSPORT);
			updateState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_TRANSPORT);
		}

	}
	/**
	 * the call has been connected with direct IP:PORT pairing
	 * 
	 * **/
	protected void onDirectConnected() {
		
	}

	public void onContentAdd(h content) {
		
	}

	public void onContentRemove(h content) {
		
	}

	String getSessionId() {
		return this.q;
	}
	
	EMCallDirection getDirection() {
		return direction;
	}
	
	EMCallStateChangeListener.CallState getCallState() {
		return callState;
	}
	
	public void rejectBusy(){
		// Unlike a(Reason), this path neither runs cleanup nor calls updateState; it sends a BUSY
		// reason and sets the session state to CLOSED directly.
		o.a(j.a(
				m, q, n, Reason.BUSY, null));
		this.p = DefaultJingleSession.SessionState.CLOSED;		
		l.a(this);
	}
	
	void hangUp() {
		// CONNECTED or ACCEPTED ends with SUCCESS, and any other state with DECLINE. Termination
		// runs on its own thread, so updateState can notify DISCONNNECTED before a(Reason) has
		// finished.
		if (callState == EMCallStateChangeListener.CallState.CONNECTED || callState == EMCallStateChangeListener.CallState.ACCEPTED) {
			(new Thread() {
				@Override
				public void run() {
					CallSession.this.a(Reason.SUCCESS);
				}
			}).start();
		}
		else {
			(new Thread() {
				@Override
				public void run() {
					CallSession.this.a(Reason.DECLINE);
				}
			}).start();
		}
		updateState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
	}
	
	public boolean isCallReady() {
		// Reports not ready when no handler has been set.
		return callHandler != null ? callHandler.isReady() : false;
	}
	/***
	 * 
	 * connect to relay 
	 * 
	 * 
	 * **/
	protected void connectToRelay() {
		EMLog.info(TAG, "connect to relay server");
		// For each relayed remote candidate in the audio stream, a new endpoint is built from the
		// local relayed candidate's harvester. onConnected waits for the channel confirmation
		// callback below.
		a_2 agent = iceAgent.a();

		m localCandidate = agent.e("audio");
		q remoteCandidate = agent.f("audio");
		l stream = agent.d("audio");		

		EMLog.debug(TAG, "local candidate is relay type!");
		List<q> remoteCandidateList = stream.a(1).e();
		for (q remote : remoteCandidateList) {
			EMLog.debug(TAG, "remote candidate : " + remote.toString());
			
			if (remote.a() == org.ice4j.ice.CandidateType.RELAYED_CANDIDATE) {	
				endpoint = new CallEndpoint();
				// The local audio candidate must be an org.ice4j.ice.p, otherwise this cast throws
				// ClassCastException.
				final org.ice4j.d.p harvester = ((org.ice4j.ice.p) localCandidate).y();
				
				endpoint.serverAddress	= harvester.b().getHostAddress();
				endpoint.serverPort 	= harvester.b().getPort();
				endpoint.localPort 	= harvester.a().getPort();
				endpoint.localAddress	= harvester.a().getHostAddress();
				final org.ice4j.d.p.a_2 channel = harvester.a(remoteCandidate.e());
				EMLog.debug(TAG, "binding the peer address : " + remoteCandidate.e());
				harvester.a(new org.ice4j.d.p.b_2() {

					@Override
					public void a(org.ice4j.d.p.a_2 channelSet_) {
						// Callbacks for channels other than the one bound for remoteCandidate are
						// ignored by identity comparison.
						if (channel != channelSet_) {
							return ;
						}
						EMLog.info(TAG, "channelSetConfirmed with channel number : " + (int) (short) channelSet_.b());
					}

					@Override
					public void b(org.ice4j.d.p.a_2 channelSet_) {
						if (channel != channelSet_) {
							return ;
						}
						// channelNumber is set before onConnected, so the handler starts with the
						// confirmed relay channel.
						endpoint.channelNumber = (short) channelSet_.b();
						EMLog.info(TAG, "channelSetConfirmed with channel number : " + endpoint.channelNumber);
						harvester.b(this);
						agent.w();
						onConnected();
					}
				}); 

				EMLog.debug(TAG, "local port : " + endpoint.localPort + " local address : "
						+ endpoint.localAddress + " server port : " + endpoint.serverPort
						+ " server address : " + endpoint.serverAddress
						+ " channel number : " + endpoint.channelNumber);

			}
		}
	
	}
	
	/***
	 * 
	 * connect to peer
	 * 
	 * 
	 * **/
	protected void connectToPeer() {
		EMLog.info(TAG, "connect to peer");
		a_2 agent = iceAgent.a();

		m localCandidate = agent.e("audio");
		q remoteCandidate = agent.f("audio");
		
		m localCandidate1 = agent.e("video");
		q remoteCandidate1 = agent.f("video");

		// selected socket
		if (localCandidate!=null && remoteCandidate!=null) {
			endpoint = new CallEndpoint();
			// A relayed local candidate takes its local address from the harvester and leaves
			// videoLocalPort unset.
			if(localCandidate.a() == org.ice4j.ice.CandidateType.RELAYED_CANDIDATE){	
				final org.ice4j.d.p harvester = ((org.ice4j.ice.p) localCandidate).y();
				endpoint.localPort 	= harvester.a().getPort();
				endpoint.localAddress	= harvester.a().getHostAddress();
			}
			else {
				endpoint.localPort 	= ((m) localCandidate.c()).e().getPort();
				endpoint.localAddress	= ((m) localCandidate.c()).e().getHostAddress();
				if (localCandidate1!=null)
					endpoint.videoLocalPort 	= ((m) localCandidate1.c()).e().getPort();
			}
			endpoint.serverPort 	= remoteCandidate.e().getPort();
			endpoint.serverAddress	= remoteCandidate.e().getHostAddress();
			// A local video candidate is assumed to come with a remote one, since remoteCandidate1
			// is dereferenced without a check.
			if (localCandidate1!=null) {
				endpoint.videoServerPort 	= remoteCandidate1.e().getPort();
				endpoint.videoServerAddress	= remoteCandidate1.e().getHostAddress();
			}
			agent.w();
			// Unlike connectToRelay, which takes the number from the confirmed channel, a direct
			// connection uses -1.
			endpoint.channelNumber = -1;
			// If hangUp or a termination already set DISCONNNECTED, the endpoint is built but the
			// handler is not started.
			if (callState==EMCallStateChangeListener.CallState.DISCONNNECTED) {
				return ;
			}
			onConnected();
			EMLog.debug(TAG, "local port : " + endpoint.localPort + "video local port : " + endpoint.videoLocalPort + " local address : "
					+ endpoint.localAddress + " server port : " + endpoint.serverPort
					+ " video server port : " + endpoint.videoServerPort + " server address : "
					+ endpoint.serverAddress + " video server address : "
					+ endpoint.videoServerAddress + " channel number : " + endpoint.channelNumber);
		}
	}
	/***
	 * 
	 * connect through the peer's relay candidate
	 * 
	 * **/
	protected void connectToPeerRelay() {
		// The server address is the remote relayed candidate's own address and no channel is
		// bound. When several remotes are relayed, the last one fills endpoint. onConnected runs
		// after the loop whether or not any matched.
		EMLog.info(TAG, "connect to peer relay");
		a_2 agent = iceAgent.a();

		m localCandidate = agent.e("audio");
		agent.f("audio");
		l stream = agent.d("audio");		

		EMLog.debug(TAG, "local candidate is relay type!");
		List<q> remoteCandidateList = stream.a(1).e();
		for (q remote : remoteCandidateList) {
			EMLog.debug(TAG, "remote candidate : " + remote.toString());
			
			if (remote.a() == org.ice4j.ice.CandidateType.RELAYED_CANDIDATE) {	
				endpoint = new CallEndpoint();
				endpoint = new CallEndpoint();
				final org.ice4j.d.p harvester = ((org.ice4j.ice.p) localCandidate).y();
				
				endpoint.serverAddress	= remote.e().getHostAddress();
				endpoint.serverPort 	= remote.e().getPort();
				endpoint.localPort 	= harvester.a().getPort();
				endpoint.localAddress	= harvester.a().getHostAddress();
			}
		}
		onConnected();
		EMLog.debug(TAG, "local port : " + endpoint.localPort + " local address : "
				+ endpoint.localAddress + " server port : " + endpoint.serverPort
				+ " server address : " + endpoint.serverAddress
				+ " channel number : " + endpoint.channelNumber);
	
	}
	/**
	 * Handles state changes of the ice agent
	 * 
	 * */

	@Override
	public void propertyChange(PropertyChangeEvent evt) {		
		a_2 agent = (a_2) evt.getSource();
		// Every event is logged before dispatch; RUNNING and other states fall through without
		// action.
		logIceState(evt);
		IceProcessingState state = agent.d();

		if (state == IceProcessingState.COMPLETED) {
			logSelectedPairs(evt);
		} else if (state == IceProcessingState.FAILED) {
			onIceFailed(evt);
		}  else if (state == IceProcessingState.TERMINATED) {
			onIceTerminated(evt);
		}  

		// We do nothing for the RUNNING state
	}

	protected void cleanup() {
		// The agent and the handler are skipped when never set. The packet handler is always
		// detached, through the inherited field cast to CallPacketHandler.
		if (iceAgent != null) {
			iceAgent.d();
		}
		if (callHandler != null) {
			callHandler.stop();
		}
		((CallPacketHandler) l).setSession(null);
	}

	
	void onTimeout() {
		// Same path as an ICE failure, but the listener receives ERROR_NORESPONSE.
		a(Reason.TIMEOUT);
		updateState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NORESPONSE);
	}
}
