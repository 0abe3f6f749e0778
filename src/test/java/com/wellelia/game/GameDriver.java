package com.wellelia.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellelia.pixelengine.ContextParameters;
import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.LinkedListNode;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the game as a user would: starts MainActivity under Robolectric, lets the logo screen
 * pass, and touches the places where objects are shown.
 */
public class GameDriver {
	public final MainActivity activity;

	private GameDriver(ActivityController<MainActivity> controller) {
		this.activity = controller.get();
	}

	/** Starts the game with PixelEngineSettings.Debug as given, past the logo screen. */
	public static GameDriver start(boolean debug) {
		com.wellelia.pixelengine.PixelEngineSettings.Debug = debug;
		if (ObjectRegistry.gameDatabase != null) {
			ObjectRegistry.gameDatabase.close();
		}
		GameDriver driver = new GameDriver(Robolectric.buildActivity(MainActivity.class).setup());
		driver.advance(4000);
		return driver;
	}

	public void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private float[] pixels(float gameX, float gameY) {
		ContextParameters cp = ObjectRegistry.contextParameters;
		return new float[] { cp.halfViewWidth + gameX * cp.gameScale, cp.halfViewHeight - gameY * cp.gameScale };
	}

	private void touch(int action, float[] p) {
		touch(action, p, 34);
	}

	private void touch(int action, float[] p, long then) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		advance(then);
	}

	/** Presses and releases at the object's centre. */
	public void tap(DrawableObject object) {
		drag(object);
	}

	/** Goes down on the first object, moves over each of the others in turn, and comes up on the last. */
	public void drag(DrawableObject... path) {
		for (int i = 0; i < path.length; i++) {
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, pixels(path[i].getWorldX(), path[i].getWorldY()));
		}
		touch(MotionEvent.ACTION_UP, pixels(path[path.length - 1].getWorldX(), path[path.length - 1].getWorldY()));
		advance(100);
	}

	/**
	 * A drag in game units from one point to another, in steps, holding holdMillis there; then,
	 * if given, on to the drop object before coming up.
	 */
	public void swipe(float fromX, float fromY, float toX, float toY, long holdMillis, DrawableObject... drop) {
		touch(MotionEvent.ACTION_DOWN, pixels(fromX, fromY));
		for (int step = 1; step <= 5; step++) {
			touch(MotionEvent.ACTION_MOVE, pixels(fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5));
		}
		// a held finger still moves a little every frame
		for (long held = 0; held < holdMillis; held += 16) {
			touch(MotionEvent.ACTION_MOVE, pixels(toX + (held % 32 == 0 ? 0.5f : 0), toY), 16);
		}
		for (DrawableObject o : drop) {
			toX = o.getWorldX();
			toY = o.getWorldY();
			for (int frame = 0; frame < 3; frame++) {
				touch(MotionEvent.ACTION_MOVE, pixels(toX, toY), 16);
			}
		}
		touch(MotionEvent.ACTION_UP, pixels(toX, toY));
		advance(100);
	}

	public void back() {
		activity.onBackPressed();
		advance(100);
	}

	public static List<Screen> screens() {
		return ObjectRegistry.screenManager.uiLayer;
	}

	public static Screen top() {
		List<Screen> screens = screens();
		return screens.get(screens.size() - 1);
	}

	/** The visible, pressable buttons of a subtree, in drawing order. */
	public static List<TouchButton> buttons(DrawableObject root) {
		List<TouchButton> found = new ArrayList<TouchButton>();
		collect(root, found);
		return found;
	}

	private static void collect(DrawableObject o, List<TouchButton> found) {
		if (o.color.color[3] <= 0) {
			return;
		}
		if (o instanceof TouchButton && ((TouchableObject) o).isPressable) {
			found.add((TouchButton) o);
		}
		for (LinkedListNode n = o.getChildrenRoot(); n != null; n = n.Next) {
			collect((DrawableObject) n.object, found);
		}
	}

	/** What a button shows: its visible children's texts or images, else its own image. */
	public static String label(DrawableObject button) {
		StringBuilder label = new StringBuilder();
		for (LinkedListNode n = button.getChildrenRoot(); n != null; n = n.Next) {
			DrawableObject child = (DrawableObject) n.object;
			if (child.getImage() != null && child.color.color[3] > 0) {
				label.append(label.length() > 0 ? " " : "").append(child.getImage().name);
			}
		}
		return label.length() > 0 || button.getImage() == null ? label.toString() : button.getImage().name;
	}

	/** The first visible button of the top screens whose label is this text. */
	public static TouchButton button(String text) {
		for (int i = screens().size() - 1; i >= 0; i--) {
			for (TouchButton b : buttons(screens().get(i))) {
				if (label(b).equals(text)) {
					return b;
				}
			}
		}
		throw new AssertionError("no button " + text);
	}
}
