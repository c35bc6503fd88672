/*
 * Holds mutable static settings shared across the app, such as the transparency level the overlay
 * image reads.
 */
package best.live_wallpapers.valentine_live_screen_2015;

public class Constants {
	public static int count_selection = 1;
	public static int transperency_selection = 1;
	public static Boolean isrunning=false;
	public static Boolean background_button = false;
  	public static boolean isChecked;
	public static int love_selection;
	
}
