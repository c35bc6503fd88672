/*
 * Records the screen size, decodes the heart and sprite bitmaps, builds the heart objects and one
 * sprite, and drives them from a main-thread Handler whose runnable reposts itself; onDestroy
 * unhooks that runnable before destroying each object.
 */
package best.live_wallpapers.valentine_live_screen_2015;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import best.live_wallpapers.valentine_live_screen_2015.views.ValentineLiveScreenImage;
import best.live_wallpapers.valentine_live_screen_2015.views.ValentineLiveScreenSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher activity: floats Constants.count_selection hearts and one sprite over the screen and
 * moves them every 30 ms until it is destroyed.
 */
public class ValentineLiveScreen extends Activity {

	/**
	 * Display size in pixels, set in onCreate before any heart or sprite is built.
	 */
	public static int width;
	public static int height;

	private final Handler handler = new Handler();
	private final List<ValentineLiveScreenImage> hearts = new ArrayList<>();
	private ValentineLiveScreenSprite sprite;
	/**
	 * Reposting itself keeps the loop alive until onDestroy removes it; sprite is non-null here
	 * because onCreate assigns it before the first post.
	 */
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			for (ValentineLiveScreenImage heart : hearts)
				heart.update();
			sprite.update();
			handler.postDelayed(this, 30);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// One decoded bitmap is shared by all hearts; a count of 0 builds none.
		Bitmap heart = BitmapFactory.decodeResource(getResources(), R.drawable.heart);
		for (int i = 0; i < Constants.count_selection; i++)
			hearts.add(new ValentineLiveScreenImage(this, heart));
		sprite = new ValentineLiveScreenSprite(this,
				BitmapFactory.decodeResource(getResources(), R.drawable.sprite));
		Constants.isrunning = true;
		handler.postDelayed(updater, 30);
	}

	@Override
	protected void onDestroy() {
		// Removing the callback first keeps a pending pass from updating objects that are already
		// destroyed.
		handler.removeCallbacks(updater);
		for (ValentineLiveScreenImage heart : hearts)
			heart.destroy();
		sprite.destroy();
		Constants.isrunning = false;
		super.onDestroy();
	}
}
