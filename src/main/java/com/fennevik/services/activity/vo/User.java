/*
 * Carries one user-table row between UserBusiness and its callers. The three counters are strings
 * so they can also hold markers such as "MessagesClear".
 */
package com.fennevik.services.activity.vo;

/**
 * A row of the user table. The counters are stored as text.
 */
public class User {
	
	/**
	 * Static, so shared by all instances; UserBusiness neither reads nor writes them.
	 */
	public static int missedcalls = 0;
	public static int missedmessages = 0;
	
	private int id;
	private String missedCalls;
	private String missedMessages;
	private String breakNum;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getMissedCalls() {
		return missedCalls;
	}
	
	public void setMissedCalls(String missedCalls) {
		this.missedCalls = missedCalls;
	}
	
	public String getMissedMessages() {
		return missedMessages;
	}
	
	public void setMissedMessages(String missedMessages) {
		this.missedMessages = missedMessages;
	}
	
	public String getBreakNum() {
		return breakNum;
	}
	
	public void setBreakNum(String breakNum) {
		this.breakNum = breakNum;
	}
}
