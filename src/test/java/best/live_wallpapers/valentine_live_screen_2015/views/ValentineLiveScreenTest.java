/*
 * Launches the activity under Robolectric with chosen Constants, finds its hearts and sprite among
 * the views the shadow window manager holds, and advances the main looper in 30 ms steps to run
 * the update loop. The tests cover start-up size and alpha, the rise and wrap of hearts, the
 * rightward flight and wrap of the sprite, frame cycling, and teardown.
 */
package best.live_wallpapers.valentine_live_screen_2015.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import best.live_wallpapers.valentine_live_screen_2015.Constants;
import best.live_wallpapers.valentine_live_screen_2015.ValentineLiveScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ValentineLiveScreenTest {

	/**
	 * Constants are set before setup() because onCreate reads count_selection while building the
	 * hearts; the tests expect transparency 5 to give alpha 0.6 and 9 to give 0.2.
	 */
	private ActivityController<ValentineLiveScreen> launch(int count, int transparency) {
		Constants.count_selection = count;
		Constants.transperency_selection = transparency;
		return Robolectric.buildActivity(ValentineLiveScreen.class).setup();
	}

	/**
	 * Reads the window manager's view list rather than the activity's content, so only views added
	 * through the window manager are found.
	 */
	private static <T> List<T> overlays(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(
				activity.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (type.isInstance(view))
				found.add(type.cast(view));
		return found;
	}

	/** Runs the activity's 30 ms update loop the given number of times. */
	private static void updates(int calls) {
		ShadowLooper.idleMainLooper(30L * calls, TimeUnit.MILLISECONDS);
	}

	@Test
	public void startShowsHeartsAndSprite() {
		Activity activity = launch(30, 5).get();
		// Robolectric's default mdpi screen gives 320 by 470 pixels.
		assertEquals(320, ValentineLiveScreen.width);
		assertEquals(470, ValentineLiveScreen.height);
		List<ValentineLiveScreenImage> hearts = overlays(activity, ValentineLiveScreenImage.class);
		assertEquals(30, hearts.size());
		for (ValentineLiveScreenImage heart : hearts) {
			assertEquals(0.6f, heart.params.alpha, 0.001f);
			// Every heart's x leaves 100 pixels before the right edge, so it is at most 220 here.
			assertTrue(heart.params.x + 100 <= ValentineLiveScreen.width);
		}
		assertEquals(1, overlays(activity, ValentineLiveScreenSprite.class).size());
		assertTrue(Constants.isrunning);
	}

	@Test
	public void heartsRiseAndWrapBelowTheScreen() {
		List<ValentineLiveScreenImage> hearts = overlays(launch(3, 9).get(), ValentineLiveScreenImage.class);
		int[] start = new int[3];
		for (int i = 0; i < 3; i++) {
			start[i] = hearts.get(i).paramsF.y;
			assertEquals(0.2f, hearts.get(i).params.alpha, 0.001f);
		}
		// Two passes at 3 pixels each lift every heart by 6.
		updates(2);
		for (int i = 0; i < 3; i++)
			assertEquals(start[i] - 6, hearts.get(i).paramsF.y);
		// From -96 one pass lands on -99 with no wrap; the next pass wraps the heart to between
		// one and two screen heights down, 470 to 939.
		hearts.get(0).paramsF.y = -96;
		updates(1);
		assertEquals(-99, hearts.get(0).paramsF.y);
		updates(1);
		int y = hearts.get(0).paramsF.y;
		assertTrue(y >= 470 && y < 940);
	}

	@Test
	public void spriteFliesRightAndWraps() {
		ValentineLiveScreenSprite sprite = overlays(launch(1, 5).get(), ValentineLiveScreenSprite.class).get(0);
		assertTrue(sprite.speed >= 3 && sprite.speed <= 6);
		updates(2);
		// The sprite starts at x 100, so a speed of 4 would give 108 after two passes.
		assertEquals(100 + 2 * sprite.speed, sprite.paramsF.x);
		// Starting at end - speed - 1, one pass lands on end - 1 without wrapping; the next pass
		// goes beyond end and moves x into (-width, 0].
		int end = ValentineLiveScreen.width + sprite.getWidth();
		sprite.paramsF.x = end - sprite.speed - 1;
		updates(1);
		assertEquals(end - 1, sprite.paramsF.x);
		updates(1);
		assertTrue(sprite.paramsF.x <= 0 && sprite.paramsF.x > -ValentineLiveScreen.width);
	}

	@Test
	public void spriteDrawsFramesInTurn() {
		ValentineLiveScreenSprite sprite = overlays(launch(1, 5).get(), ValentineLiveScreenSprite.class).get(0);
		Bitmap bitmap = Bitmap.createBitmap(100, 70, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Draws FRAMES + 1 times, sampling the centre of the 100 by 70 bitmap; since frame wraps
		// modulo FRAMES, the first and last samples match while neighbouring frames differ.
		int[] colours = new int[SpriteView.FRAMES + 1];
		for (int i = 0; i < colours.length; i++) {
			sprite.draw(canvas);
			colours[i] = bitmap.getPixel(50, 35);
		}
		assertNotEquals(colours[0], colours[1]);
		assertEquals(colours[0], colours[SpriteView.FRAMES]);
	}

	@Test
	public void stopRemovesEverything() {
		ActivityController<ValentineLiveScreen> controller = launch(2, 5);
		Activity activity = controller.get();
		ValentineLiveScreenImage heart = overlays(activity, ValentineLiveScreenImage.class).get(0);
		ValentineLiveScreenSprite sprite = overlays(activity, ValentineLiveScreenSprite.class).get(0);
		// destroy() runs onDestroy, so afterwards no view remains and five further update periods
		// must leave both positions unchanged.
		controller.destroy();
		assertTrue(overlays(activity, View.class).isEmpty());
		assertEquals(false, Constants.isrunning);
		int y = heart.paramsF.y;
		int x = sprite.paramsF.x;
		updates(5);
		assertEquals(y, heart.paramsF.y);
		assertEquals(x, sprite.paramsF.x);
	}
}
