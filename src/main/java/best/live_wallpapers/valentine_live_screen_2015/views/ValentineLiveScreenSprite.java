/*
 * Puts a sprite-sheet view into a 100 by 70 system overlay window and slides it right on each
 * update call. Once the view has passed the right edge, it jumps back to a start point chosen once
 * at random to the left of the screen, so it re-enters from the left. destroy and remove both take
 * the window away.
 */
package best.live_wallpapers.valentine_live_screen_2015.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.WindowManager;

import best.live_wallpapers.valentine_live_screen_2015.ValentineLiveScreen;

import java.util.Random;

public class ValentineLiveScreenSprite extends SpriteView {

	WindowManager windowManager;
	WindowManager.LayoutParams params;
	Context ctx;
	int initialX;
	int initialY;
	int speed;
	private int rawX;
	private int rawY;
	GestureDetector gestureDetector;
	WindowManager.LayoutParams paramsF;

	public ValentineLiveScreenSprite(Context ctx, Bitmap spriteSheet) {
		super(ctx, spriteSheet);
		this.ctx = ctx;
		windowManager = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.windowAnimations = android.R.style.Animation_Toast;
		// A value from -(width - 1) up to 0, fixed for this sprite, so every wrap restarts from
		// the same spot left of the screen.
		this.rawX = -new Random().nextInt(ValentineLiveScreen.width);
		this.speed = new Random().nextInt(4) + 3;
		params.x = 100;
		params.y = 100;
		params.height = 70;
		params.width = 100;
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
		windowManager.addView(this, params);
		paramsF = params;
	}

	public ValentineLiveScreenSprite(Context context, AttributeSet attrs,
									 Bitmap spriteSheet) {
		super(context, attrs, spriteSheet);
	}

	public void destroy() {
		if (windowManager != null)
			windowManager.removeView(this);
	}

	public void update() {
		// speed is 3 to 6 pixels per call, fixed at construction.
		paramsF.x += speed;
		// With width 1080 and a view 100 pixels wide, the wrap happens once x reaches 1180, when
		// the view is entirely off the right edge.
		if (paramsF.x >= ValentineLiveScreen.width + getWidth()) {
			paramsF.x = this.rawX;
		}
		windowManager.updateViewLayout(this, paramsF);
	}

	public void remove() {
		if (windowManager != null)
			windowManager.removeView(this);
	}

}
