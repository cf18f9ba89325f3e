/*
 * Robolectric tests that launch the activity through the package's launch intent, so the real
 * resources and lifecycle run, then inspect the strip through Application's static fields. They
 * check what was loaded from the strip XML and what is drawn, and that each lifecycle step leaves
 * the matching state. They also check that taps step through the frames and stop at both ends, and
 * that the menu item jumps to the solution frame until the next tap.
 */
package com.braronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.braronia.BraroNia.StripPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /** Starts the app as its launcher does. */
  static ActivityController<MainActivity> start() {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.braronia");
    // setup() drives create, start and resume and makes the activity visible, so the window holds
    // the strip and has a size before a test reads it.
    return Robolectric.buildActivity(MainActivity.class, launch).setup();
  }

  static void tap(MainWindow window, float x) {
    // A down is sent before the up because the window acts only on ACTION_UP.
    window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
  }

  static Bitmap draw(MainWindow window) {
    // Sized to the window, so pixel coordinates in the tests are window coordinates.
    Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(shot));
    return shot;
  }

  @Test
  public void startOpensTheStripFromItsXmlAndFollowsTheActivity() {
    ActivityController<MainActivity> controller = start();
    MainWindow window = Application.mApplication.mMainWindow;
    StripPanel strip = window.mCurrentStrip;

    assertEquals("Inspector Pike 117", strip.mName);
    assertEquals(4, strip.mFrameCount);
    assertEquals(4, strip.mPanelFrames.size());
    // strip_rect is 300x50 and the image 600x100.
    assertEquals(new Rect(150, 0, 300, 100), strip.mPanelFrames.get(1).mFrameImageBitmapRect);
    assertEquals(2, Application.mCurrentPuzzle.mSolution.getSolutionFrame());
    Bitmap solution = strip.mPanelFrames.get(2).mRotatedBitmap;
    assertEquals(100, solution.getWidth());
    assertEquals(150, solution.getHeight());
    assertEquals(0, strip.mCurrentFrameIndex);

    Bitmap shot = draw(window);
    Set<Integer> colours = new HashSet<>();
    // Samples every fourth pixel on both axes and checks that two known colours of the strip image
    // appear somewhere in the drawing.
    for (int x = 0; x < shot.getWidth(); x += 4) {
      for (int y = 0; y < shot.getHeight(); y += 4) {
        colours.add(shot.getPixel(x, y));
      }
    }
    assertTrue(colours.contains(Color.rgb(0xff, 0xf1, 0x76)));
    assertTrue(colours.contains(Color.rgb(0x28, 0x35, 0x93)));

    controller.pause();
    assertEquals(StateMachine.State.ePause_State, Application.mApplication.getState());
    controller.resume();
    assertEquals(StateMachine.State.eResume_State, Application.mApplication.getState());
    // The activity is resumed at this point, so it is paused again before stopping; the final
    // state is eStop_State because onStop runs last.
    controller.pause().stop();
    assertEquals(StateMachine.State.eStop_State, Application.mApplication.getState());
    controller.destroy();
    assertEquals(StateMachine.State.eDispose_State, Application.mApplication.getState());
  }

  @Test
  public void tapsStepThroughTheFramesAndStopAtBothEnds() {
    start();
    MainWindow window = Application.mApplication.mMainWindow;
    StripPanel strip = window.mCurrentStrip;
    // Four right taps from frame 0 expect 1, 2, 3, then 3 again, since 3 is the last of four
    // frames.
    for (int frame = 1; frame <= 4; ++frame) {
      tap(window, window.getWidth() - 1);
      assertEquals(Math.min(frame, 3), strip.mCurrentFrameIndex);
    }
    // Four left taps expect 2, 1, 0, then 0 again at the first frame.
    for (int frame = 2; frame >= -1; --frame) {
      tap(window, 0);
      assertEquals(Math.max(frame, 0), strip.mCurrentFrameIndex);
    }
  }

  @Test
  public void theMenuShowsTheSolutionFrameAndATapReturns() {
    MainActivity activity = start().get();
    MainWindow window = Application.mApplication.mMainWindow;
    StripPanel strip = window.mCurrentStrip;
    // Moves to frame 1, so the return after the solution can be told apart from the starting
    // frame.
    tap(window, window.getWidth() - 1);

    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    MenuItem showSolution = menu.getItem(0);
    assertEquals("Show solution", showSolution.getTitle().toString());
    activity.onOptionsItemSelected(showSolution);
    assertEquals(2, strip.mCurrentFrameIndex);
    assertTrue(strip.mShowSolutionMode);

    // The solution is drawn into the strip's rect turned about the frame's centre (187,25).
    Bitmap shot = draw(window);
    assertTrue(Color.alpha(shot.getPixel(187, 100)) > 0);
    assertEquals(0, Color.alpha(shot.getPixel(50, 50)));

    // A right-half tap in solution mode does not advance; it restores frame 1, the one shown
    // before the menu.
    tap(window, window.getWidth() - 1);
    assertEquals(1, strip.mCurrentFrameIndex);
    assertFalse(strip.mShowSolutionMode);
  }
}
