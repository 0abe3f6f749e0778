/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the state of the
 * frame loop, which runs on the main looper. */
package com.wellelia.pixelengine;

public class EngineThread {
	public enum EngineState {
		Loading,
		ReadyWait,
		Running,
		Stopped
	}

	public EngineState mEngineState = EngineState.Loading;
}
