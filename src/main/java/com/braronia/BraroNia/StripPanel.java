/*
 * Manages a comic strip panel split into frames and tracks which frame is shown. openPanel loads
 * XML resources and the strip image, turns every frame's rectangle into strip-image pixels using
 * the panel-to-image scale, then prepares the solution frame's rotated image. setCurrentFrame,
 * nextFrame and previousFrame move between frames, and drawPanel hands drawing to the current
 * frame. The static strings are key names that this class does not read itself.
 */
package com.braronia.BraroNia;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;

import com.braronia.Application;
import com.braronia.MainActivity;
import com.braronia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StripPanel {

  /**
   * Frames in display order; openPanel replaces this with an empty list, and positions in it are
   * the frame indices used throughout.
   */
  public List<StripPanelFrame> mPanelFrames;
  public StripPanelFrame mCurrentStripPanelFrame;
  public Rect mStripDisplayRect;
  public static String COMICSTRIP = "comicstrip";
  public static String NAME = "strip_name";
  public static String STRIP_RECT = "strip_rect";
  public static String STRIP_RECT_TOP = "strip_rect_top";
  public static String STRIP_RECT_LEFT = "strip_rect_left";
  public static String STRIP_RECT_BOTTOM = "strip_rect_bottom";
  public static String STRIP_RECT_RIGHT = "strip_rect_right";

  public static String STRIP_IMAGE_PATH = "image_path";

  public static String IMAGE_RECT_COUNT = "image_rect_count";
  public static String IMAGE_RECT = "image_rect";
  public static String FRAME_COUNT = "frame_count";
  public static String FRAMES = "frames";
  public static String FRAME = "frame";
  public static String FRAME_IMAGE = "frame_image";

  public static String RECT_TOP = "rect_top";
  public static String RECT_LEFT = "rect_left";
  public static String RECT_BOTTOM = "rect_bottom";
  public static String RECT_RIGHT = "rect_right";
  public static String RECT_ROTATED = "rect_rotate";
  public static String SOLUTION_IMAGE_RECT = "solution_image_rect";
  
  public int mCurrentFrameIndex;
  /**
   * Upper bound checked by setCurrentFrame and nextFrame; it is not taken from mPanelFrames.size()
   * here.
   */
  public int mFrameCount;
  public Rect mStripPanelBoundaryRect;
  public float mImageHScale;
  public float mImageVScale;
  String mPanelImagePath;
  public String mStripPanelImagePath;
  Bitmap mStripBitmap;
  public Bitmap mStripPanelImageBitmap;
  public Rect mStripPanelImageBitmapRect;
  public String mName;
  /**
   * Set by showSolutionFrame, which also stores in mShowSolutionCurrentFrameIndex the frame shown
   * before the switch.
   */
  public Boolean mShowSolutionMode = false;
  public int mShowSolutionCurrentFrameIndex = 0;
  
  
  /**
   * Order matters: loadStripBitmap sets the scales that setPanelFramesImageRect multiplies by, and
   * the solution frame's image is cut from the image rect that step stores.
   */
  public void openPanel(Resources resources) {
    mPanelFrames = new ArrayList<StripPanelFrame>();
    Application.mApplication.loadXMLFile(resources, R.xml.strip_image);
    Application.mApplication.loadXMLFile(resources, R.xml.strip_image_rect);
    Application.mApplication.loadXMLFile(resources, R.xml.strip_navigation);
    loadStripBitmap();
    setPanelFramesImageRect();
    loadSolutionFrameImage(Application.mCurrentPuzzle.mSolution.mSolutionFrameIndex);

  }

  public void closePanel() {
  }
  
  public void showSolutionFrame(int solutionFrameIndex) {
    // Records the frame index shown before switching; mRotated is set here, but the rotated bitmap
    // itself comes from loadSolutionFrameImage.
    mShowSolutionCurrentFrameIndex = mCurrentFrameIndex;
    StripPanelFrame frame = mPanelFrames.get(solutionFrameIndex);
    mShowSolutionMode = true;
    frame.mRotated = 1;
    setCurrentFrame(solutionFrameIndex);
  }
  
  public void loadSolutionFrameImage(int solutionFrameIndex) {
    // get throws IndexOutOfBoundsException for an index outside the frame list.
    StripPanelFrame solutionFrame = mPanelFrames.get(solutionFrameIndex);
    solutionFrame.mStripPanelType = StripPanelFrame.StripPanelFrameType.DRAWFRAMEIMAGE;
    solutionFrame.mRotated = 1;
    solutionFrame.loadFrameImage();
  }

  public void setCurrentFrame(int index) {
    // Out-of-range indices are ignored and the current frame stays; DRAWSTRIPIMAGE frames are then
    // given the panel's full bitmap, while DRAWFRAMEIMAGE frames keep their own.
    if (index >= 0 && index < mFrameCount) {
      StripPanelFrame frame = mPanelFrames.get(index);
      mCurrentStripPanelFrame = frame;
      mCurrentFrameIndex = index;

      switch (frame.mStripPanelType) {
        case DRAWSTRIPIMAGE:
          frame.mStripBitmap = mStripPanelImageBitmap;
          break;
      }
    }
  }

  public void nextFrame() {
    // Stops at the last frame rather than wrapping; previousFrame likewise stops at 0.
    int nextFrameIndex = mCurrentFrameIndex + 1;
    if (nextFrameIndex < mFrameCount) {
      setCurrentFrame(nextFrameIndex);
    }
  }

  public void previousFrame() {
    int previousFrameIndex = mCurrentFrameIndex - 1;
    if (previousFrameIndex >= 0) {
      setCurrentFrame(previousFrameIndex);
    }
  }

  public void drawPanel(Canvas canvas, Rect destination) {
    // A frame must already be selected through setCurrentFrame, since mCurrentStripPanelFrame
    // starts null.
    mCurrentStripPanelFrame.drawFrameImage(canvas, destination);
  }

  public void calculateStripPanelFrameDisplayRect() {
  }

  public void loadStripBitmap() {
    File dataDirectory = Environment.getDataDirectory();
    String filePath = dataDirectory.getAbsolutePath();
    mStripBitmap = BitmapFactory.decodeFile(filePath);

    // Every frame draws from this single drawable, whose full bounds become
    // mStripPanelImageBitmapRect.
    mStripPanelImageBitmap = BitmapFactory.decodeResource(MainActivity.mMainBraroNiaActivity.getResources(),
        R.drawable.inspector_pike_117);
    mStripPanelImageBitmapRect = new Rect();
    int height = mStripPanelImageBitmap.getHeight();
    int width = mStripPanelImageBitmap.getWidth();

    mStripPanelImageBitmapRect.set(0, 0, width, height);

    // Scale from panel boundary coordinates to image pixel coordinates.
    mImageVScale = (float) mStripPanelImageBitmapRect.height() / mStripPanelBoundaryRect.height();
    // For example, a 1200x900 bitmap over a 600x300 boundary gives mImageHScale 2.0 and
    // mImageVScale 3.0.
    mImageHScale = (float) mStripPanelImageBitmapRect.width() / mStripPanelBoundaryRect.width();

  }

  /**
   * Converts each frame's boundary-space mFrameRect to strip-bitmap pixels; the int casts
   * truncate, so with mImageHScale 2.5 a right edge of 101 becomes 252.5 and then 252.
   */
  public void setPanelFramesImageRect() {
    float top;
    float bottom;
    float left;
    float right;

    int itemCount = mPanelFrames.size();
    for (int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
      StripPanelFrame frame = mPanelFrames.get(itemIndex);
      top = frame.mFrameRect.top * mImageVScale;
      bottom = frame.mFrameRect.bottom * mImageVScale;
      left = frame.mFrameRect.left * mImageHScale;
      right = frame.mFrameRect.right * mImageHScale;

      Rect nextImageRect = new Rect();
      nextImageRect.set((int) left, (int) top, (int) right, (int) bottom);

      frame.mFrameImageBitmapRect = nextImageRect;
    }

  }

}
