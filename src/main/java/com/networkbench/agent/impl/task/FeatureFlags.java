/*
 * Holds one compile-time boolean flag, which is set to enabled.
 */
package com.networkbench.agent.impl.task;

public final class FeatureFlags {
	
	public static final boolean ENABLED = true;

}
