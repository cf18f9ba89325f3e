package com.braronia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.braronia.BraroNia.StripPanel;

public class MainWindow extends View {

  public StripPanel mCurrentStrip;
  Rect mWindowRect = new Rect();

  public MainWindow(Context context) {
    super(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    getDrawingRect(mWindowRect);
    mCurrentStrip.drawPanel(canvas, mWindowRect);
  }

  /**
   * A tap on the right half steps to the next frame, on the left half to the previous one; in
   * solution mode a tap returns to the frame shown before the solution.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (mCurrentStrip.mShowSolutionMode) {
        mCurrentStrip.mShowSolutionMode = false;
        mCurrentStrip.setCurrentFrame(mCurrentStrip.mShowSolutionCurrentFrameIndex);
      } else if (event.getX() < getWidth() / 2) {
        mCurrentStrip.previousFrame();
      } else {
        mCurrentStrip.nextFrame();
      }
      invalidate();
    }
    return true;
  }
}
