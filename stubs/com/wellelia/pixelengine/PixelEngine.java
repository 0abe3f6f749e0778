/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: makes the shared
 * objects and the view, and runs a frame about every 16 ms on the main looper. The loading screen
 * shows first: the load step runs and sets loadthread Ready; bootstrap2 runs the allocate step and
 * sets ReadyWait; toggleEngineThread leaves the loading screen for the UI layer. A frame of the UI
 * layer routes the queued touches, updates the screens, then runs the due actions. The renderer
 * draws nothing: the view only takes the touches and gives the size. */
package com.wellelia.pixelengine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wellelia.pixelengine.Actions.ActionManager;
import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Graphics.LibraryDrawableImage;
import com.wellelia.pixelengine.Graphics.LibraryPrimative;
import com.wellelia.pixelengine.Graphics.LibraryPrimativeText;
import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.Screens.ScreenManager;
import com.wellelia.pixelengine.Utility.Timer;

public class PixelEngine {
	private static final long FRAME_TIME = 16;

	public final View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Screen loadingScreen;
	private GenericCallback loadStep;
	private GenericCallback allocateStep;
	private GenericCallback resizeStep;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			doFrame();
			if (ObjectRegistry.engineThread.mEngineState != EngineThread.EngineState.Stopped) {
				handler.postDelayed(this, FRAME_TIME);
			}
		}
	};

	public PixelEngine(Activity activity) {
		ObjectRegistry.contextParameters = new ContextParameters(activity);
		ObjectRegistry.screenManager = new ScreenManager();
		ObjectRegistry.libraryDrawableImage = new LibraryDrawableImage();
		ObjectRegistry.libraryPrimative = new LibraryPrimative();
		ObjectRegistry.libraryPrimativeText = new LibraryPrimativeText();
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.actionManager = new ActionManager();
		ObjectRegistry.inputSystem = new InputSystem();
		ObjectRegistry.soundSystem = new SoundSystem();
		ObjectRegistry.engineThread = new EngineThread();
		ObjectRegistry.loadthread = new LoadThread();
		PixelEngineSettings.isSoundOn = PixelHelper.getPrefBoolean("isSoundOn", true);
		view = new View(activity) {
			@Override
			protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
				ObjectRegistry.contextParameters.setViewSize(width, height);
				if (ObjectRegistry.engineThread.mEngineState != EngineThread.EngineState.Loading && resizeStep != null) {
					resizeStep.doCallback();
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				ObjectRegistry.inputSystem.queue(event);
				return true;
			}
		};
	}

	/**
	 * Starts the frames. loadStep loads while loadingScreen shows, allocateStep is bootstrap2's
	 * step, and resizeStep runs when the view's size changes after allocation.
	 */
	public void start(Screen loadingScreen, GenericCallback loadStep, GenericCallback allocateStep, GenericCallback resizeStep) {
		this.loadingScreen = loadingScreen;
		this.loadStep = loadStep;
		this.allocateStep = allocateStep;
		this.resizeStep = resizeStep;
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	private void doFrame() {
		long now = SystemClock.uptimeMillis();
		Timer.frameTime = now - lastFrame;
		lastFrame = now;
		if (ObjectRegistry.contextParameters.viewWidth == 0) {
			return;
		}
		if (ObjectRegistry.engineThread.mEngineState == EngineThread.EngineState.Running) {
			ObjectRegistry.inputSystem.route(ObjectRegistry.screenManager.uiLayer);
			ObjectRegistry.screenManager.update();
			ObjectRegistry.actionManager.update(Timer.frameTime);
			return;
		}
		ObjectRegistry.inputSystem.inputEvents.clear();
		if (ObjectRegistry.loadthread.loadState == LoadThread.LoadState.Loading) {
			loadingScreen.preloadTextures();
			loadingScreen.allocate();
			loadStep.doCallback();
			ObjectRegistry.loadthread.loadState = LoadThread.LoadState.Ready;
		}
		loadingScreen.update();
	}

	public void bootstrap2(EngineThread engineThread) {
		allocateStep.doCallback();
		engineThread.mEngineState = EngineThread.EngineState.ReadyWait;
	}

	/** Leaves the loading screen for the UI layer. */
	public void toggleEngineThread() {
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.Running;
	}

	public void stopEngine() {
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.Stopped;
		handler.removeCallbacks(frame);
	}
}
