/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: the engine's
 * shared objects. PixelEngine makes them; the game sets gameDatabase and pixelIAP; analytics
 * stays null (no analytics). */
package com.wellelia.pixelengine;

import com.wellelia.pixelengine.Actions.ActionManager;
import com.wellelia.pixelengine.Database.GameDatabase;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryPrimative;
import com.wellelia.pixelengine.Graphics.LibraryPrimativeText;
import com.wellelia.pixelengine.InAppPurchase.PixelIAP;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.Screens.ScreenManager;

public class ObjectRegistry {
	public static ContextParameters contextParameters;
	public static GameDatabase gameDatabase;
	public static ScreenManager screenManager;
	public static LibraryDrawableImage libraryDrawableImage;
	public static LibraryPrimative libraryPrimative;
	public static LibraryPrimativeText libraryPrimativeText;
	public static SuperPool superPool;
	public static ActionManager actionManager;
	public static InputSystem inputSystem;
	public static SoundSystem soundSystem;
	public static PixelIAP pixelIAP;
	public static PixelEngine engine;
	public static EngineThread engineThread;
	public static LoadThread loadthread;
	public static PixelAnalytics analytics;
}
