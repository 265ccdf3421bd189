package common;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Helpers for screens that draw behind the system bars.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setSystemBarsColor(Window window, int color) {
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * Pads the view by the system bars' insets: the sides always, the top and the bottom when asked.
     */
    public static void applySystemBarInsets(View view, boolean top, boolean bottom) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, top ? bars.top : 0, bars.right, bottom ? bars.bottom : 0);
            return windowInsets;
        });
    }
}
