/*
 * Shows a bitmap as a 100 by 100 system overlay window at a random spot, with its opacity taken
 * from the shared transparency setting. The constructor adds the window at once. Each update call
 * lifts it 3 pixels and re-places it below the screen once it has scrolled off the top. destroy
 * takes the window away.
 */
package best.live_wallpapers.valentine_live_screen_2015.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import best.live_wallpapers.valentine_live_screen_2015.Constants;
import best.live_wallpapers.valentine_live_screen_2015.ValentineLiveScreen;

import java.util.Random;

public class ValentineLiveScreenImage extends ImageView {

	WindowManager windowManager;
	WindowManager.LayoutParams params;
	int initialX;
	int initialY;
	int speed;
	float initialTouchX;
	float initialTouchY;
	private int rawX;
	private int rawY;
	private int index;
	GestureDetector gestureDetector;
	WindowManager.LayoutParams paramsF;
	private Bitmap bitmap;
	float alpha = 0.3f;

	public ValentineLiveScreenImage(Context ctx, Bitmap bitmap) {
		super(ctx);

		// Maps selections 2 to 8 onto opacity 0.3 to 0.9 in steps of a tenth; any other value,
		// including the default 1, gives 0.2, so selection 5 yields 0.6.
		if (Constants.transperency_selection == 2) {
			alpha = 0.3f;
		} else if (Constants.transperency_selection == 3) {
			alpha = 0.4f;
		} else if (Constants.transperency_selection == 4) {
			alpha = 0.5f;
		} else if (Constants.transperency_selection == 5) {
			alpha = 0.6f;
		} else if (Constants.transperency_selection == 6) {
			alpha = 0.7f;
		} else if (Constants.transperency_selection == 7) {
			alpha = 0.8f;
		} else if (Constants.transperency_selection == 8) {
			alpha = 0.9f;
		} else {
			alpha = 0.2f;
		}

		this.bitmap = bitmap;
		index = 0;
		setImageBitmap(bitmap);

		windowManager = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		// Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.windowAnimations = android.R.style.Animation_Toast;
		// nextInt needs a positive bound, so width must exceed the 100 pixel view width, which then
		// stays fully on screen.
		this.rawX = new Random().nextInt(ValentineLiveScreen.width - 100);
		this.rawY =new Random().nextInt(ValentineLiveScreen.height);		
		this.speed = new Random().nextInt(4)+3;		
		params.x = rawX;
		params.y = rawY;
		params.height = 100;
		params.width = 100;
		params.alpha = alpha;
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
		windowManager.addView(this, params);
		// paramsF is the same object as params, so update edits the live layout of the added
		// window.
		paramsF = params;
	}

	public ValentineLiveScreenImage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ValentineLiveScreenImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * windowManager is set only by the bitmap constructor, so views built by the other two
	 * constructors skip removal.
	 */
	public void destroy() {
		if (windowManager != null)
			windowManager.removeView(this);
	}

	public void update() {
		setImageBitmap(bitmap);

		paramsF.y -= 3;
		
		// At -100 the 100-pixel view is fully above the top, so it moves to a random y from height
		// up to twice height minus one; with height 1920 that is 1920 to 3839, below the bottom
		// edge.
		if (paramsF.y <= -100) {
			paramsF.y = new Random().nextInt(ValentineLiveScreen.height)+ValentineLiveScreen.height;
		}
		windowManager.updateViewLayout(this, paramsF);
	}

}
