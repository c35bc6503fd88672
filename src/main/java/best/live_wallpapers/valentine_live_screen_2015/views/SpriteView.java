package best.live_wallpapers.valentine_live_screen_2015.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animates a sprite sheet whose FRAMES frames stand side by side in one row: each draw shows the
 * next frame, scaled to the view, and asks for another draw after FRAME_TIME ms.
 */
public class SpriteView extends View {

	static final int FRAMES = 4;
	static final int FRAME_TIME = 100;
	private final Bitmap spriteSheet;
	private final Rect source = new Rect();
	private final Rect target = new Rect();
	private int frame;

	public SpriteView(Context context, Bitmap spriteSheet) {
		super(context);
		this.spriteSheet = spriteSheet;
	}

	public SpriteView(Context context, AttributeSet attrs, Bitmap spriteSheet) {
		super(context, attrs);
		this.spriteSheet = spriteSheet;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer division: a sheet 402 px wide gives 100 px frames, and its last 2 px are never
		// shown.
		int frameWidth = spriteSheet.getWidth() / FRAMES;
		source.set(frame * frameWidth, 0, (frame + 1) * frameWidth, spriteSheet.getHeight());
		target.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(spriteSheet, source, target, null);
		// Wraps 0 to FRAMES - 1, so the draw after frame 3 shows frame 0 again.
		frame = (frame + 1) % FRAMES;
		// Each draw schedules the next, so the animation needs no outside timer.
		postInvalidateDelayed(FRAME_TIME);
	}
}
