package com.easemob.chat;

/**
 * Empty implementation of an event logger
 * 
 * **/
public abstract class EventLoggerAdapter implements EventLogger {
	/**
	 * Every method is empty, so events are dropped unless a subclass overrides it. The
	 * three-argument overloads declared here also leave the interface's two-argument log and
	 * report unimplemented, which keeps the class abstract.
	 */
	@Override
	public void log(String tag, String message, String description) {
		//to implement in the subclass
	}
	
	@Override
	public void log(String loggerName, String tag, String message,
			String description) {
		//to implement in the subclass
	}

	@Override
	public void report(String tag, String message, String description) {
		//to implement in the subclass
	}
	
	@Override
	public void report(String loggerName, String tag, String message,
			String description) {
		//to implement in the subclass
	}

	@Override
	public void trace(String tag, String message, String description) {
		//to implement in the subclass
	}
	
	@Override
	public void trace(String loggerName, String tag, String message,
			String description) {
		//to implement in the subclass
	}
	

}
