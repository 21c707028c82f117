/*
 * Declares three families of event sinks, log, report and trace, each taking a tag and a message,
 * with an optional logger name and description in some overloads.
 */
package com.easemob.chat;

/**
 * Reports events
 * 
 * ***/
public interface EventLogger {

	void log(String tag, String message);

	void log(String loggerName, String tag, String message);
	
	void log(String loggerName, String tag, String message, String description);

	
	void report(String tag, String message);
	
	void report(String loggerName, String tag, String message);
	
	void report(String loggerName, String tag, String message, String description);

	
	void trace(String loggerName, String tag, String message);
	
	void trace(String loggerName, String tag, String message, String description);

}
