/*
 * One shared controller holds at most one splash ImageView. attach removes any earlier splash,
 * then adds a new full-size image to the game view; hide removes it from whatever parent it has.
 */
package com.lorritia.fdice;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Lays the splash page over the game's view until hide(). */
public class SplashController {
    private static final SplashController INSTANCE = new SplashController();
    private ImageView splashView;

    public static SplashController getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, FrameLayout gameView) {
        // Removing the earlier splash first means a second attach never leaves two splashes
        // stacked.
        hide();
        splashView = new ImageView(activity);
        splashView.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added last, so it is drawn over the children already in the FrameLayout.
        gameView.addView(splashView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        // Cleared even when the view had no parent, so calling hide twice does nothing the second
        // time.
        splashView = null;
    }
}
