/*
 * Holds one frame of a strip panel and draws it in one of two modes. DRAWSTRIPIMAGE draws a
 * horizontally recentred window of a strip bitmap; DRAWFRAMEIMAGE draws a bitmap that
 * loadFrameImage builds once by cutting this frame's image rect from the panel bitmap and
 * mirroring it across its diagonal. mComicStripPanel must be set before loading or drawing.
 */
package com.braronia.BraroNia;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.braronia.MainActivity;
import com.braronia.R;

import java.io.IOException;
import java.io.InputStream;

public class StripPanelFrame {

  public enum StripPanelFrameType {
    DRAWSTRIPIMAGE,
    DRAWFRAMEIMAGE
  }

  public StripPanelFrameType mStripPanelType;
  public StripPanel mComicStripPanel;
  public Rect mFrameRect;
  public String mFrameImagePath;
  public Rect mFrameImageBitmapRect;
  public Bitmap mStripBitmap;
  public int mRotated;
  public Bitmap mRotatedBitmap;
  public Rect mRotatedSourceRect;
  public Rect mRotatedDestRect;

  public void create(StripPanelFrameType type) {
    mStripPanelType = type;
  }

  public void loadFrameImage() {
    loadBitmap(R.drawable.inspector_pike_117);
    if (mRotated > 0) {
      Rect dest = new Rect();
      dest.set(mFrameRect);
      Rect source = new Rect();
      source.set(mFrameImageBitmapRect);
      Matrix matrix = new Matrix();
      // Flipping vertically and then rotating 90 degrees swaps x and y, mirroring the region
      // across its diagonal; createBitmap shifts the result back to the origin.
      matrix.postScale(1.0f, -1.0f, source.width() / 2, source.height() / 2);
      matrix.postRotate(90.0f);
      mRotatedBitmap = Bitmap.createBitmap(mComicStripPanel.mStripPanelImageBitmap,
          source.left,
          source.top,
          source.width(),
          source.height(),
          matrix,
          true);
      // The transposed bitmap has width and height swapped, so a 300x200 region yields a 200x300
      // source rect.
      source.set(0, 0, source.height(), source.width());

      RectF newDestRect = new RectF();
      newDestRect.set(mComicStripPanel.mStripPanelBoundaryRect);

      Matrix m = new Matrix();
      // The panel boundary is rotated 90 degrees about the center of this frame's mFrameRect,
      // giving the destination for the transposed image.
      m.setRotate(90.0f, dest.centerX(), dest.centerY());
      m.mapRect(newDestRect);
      dest.set((int) newDestRect.left,
          (int) newDestRect.top,
          (int) newDestRect.right,
          (int) newDestRect.bottom);

      mRotatedSourceRect = source;
      mRotatedDestRect = dest;

    }
  }

  /**
   * Decodes only the mFrameRect region of the resource into mStripBitmap; errors are printed and
   * mStripBitmap keeps its previous value.
   */
  public void loadBitmap(int drawablefileID) {

    InputStream istream = null;
    try {
      istream = MainActivity.mMainBraroNiaActivity.getResources().openRawResource(drawablefileID);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }

    BitmapRegionDecoder decoder = null;
    try {
      decoder = BitmapRegionDecoder.newInstance(istream, false);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        istream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      mStripBitmap = decoder.decodeRegion(new Rect(mFrameRect), null);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public void drawFrameImage(Canvas canvas, Rect drawrect) {
    Bitmap bits;
    Rect source = new Rect();
    Rect dest = new Rect();

    switch (mStripPanelType) {
      case DRAWSTRIPIMAGE:
        bits = mStripBitmap;

        // Uses the panel's current frame image rect, not this frame's own.
        source.set(mComicStripPanel.mCurrentStripPanelFrame.mFrameImageBitmapRect);
        dest.set(drawrect);

        int sCenterV = source.top + source.height() / 2;
        int sCenterH = source.left + source.width() / 2;

        int dCenterV = dest.top + dest.height() / 2;
        int dCenterH = dest.left + dest.width() / 2;

        // Recentres the source horizontally with a half-width equal to the destination's center x,
        // e.g. source center 400 and destination 0..600 give 100..700; the vertical edges stay
        // those of the image rect.
        source.left = sCenterH - dCenterH;
        source.right = sCenterH + dCenterH;

        // Only the left edge is clamped at zero.
        if (source.left < 0)
          source.left = 0;
        canvas.drawBitmap(bits, source, dest, null);
        break;
      case DRAWFRAMEIMAGE:
        bits = mRotatedBitmap;
        source = mRotatedSourceRect;
        dest = mRotatedDestRect;
        canvas.drawBitmap(bits, source, dest, null);
        break;
    }
  }
}
