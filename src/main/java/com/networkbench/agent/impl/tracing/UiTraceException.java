/*
 * Checked exception for UI tracing that declares no members of its own.
 */
package com.networkbench.agent.impl.tracing;

public class UiTraceException extends Exception {

}
