/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the state of the
 * loading step, which runs on the main looper. */
package com.wellelia.pixelengine;

public class LoadThread {
	public enum LoadState {
		Loading,
		Ready
	}

	public LoadState loadState = LoadState.Loading;
}
