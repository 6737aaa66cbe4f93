/*
 * An immutable pair of account uid and session id, made at login and read when building orders and
 * looking up the user.
 */
package com.bridetra.platform.entry;

public class DkBaseUserInfo {
	private final String uid;
	private final String sessionId;

	public DkBaseUserInfo(String uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
