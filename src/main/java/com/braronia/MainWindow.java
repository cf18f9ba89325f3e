package com.braronia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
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
}
