package best.live_wallpapers.valentine_live_screen_2015;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
