/*
 * Keeps the single application instance and the current puzzle in static fields, and drives the
 * puzzle through its lifecycle: setState records a state and handleStateChange makes the matching
 * puzzle call. eCreate_State must be handled first, because it alone builds the Puzzle that every
 * other state uses. mMainWindow must be set before eStart_State, which hands the puzzle's panel to
 * the window. loadXMLFile fills that same panel from an XML resource, so it also needs the puzzle
 * to exist.
 */
package com.braronia;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;

import com.braronia.BraroNia.Puzzle;
import com.braronia.BraroNia.StripPanel;
import com.braronia.BraroNia.StripPanelFrame;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class Application extends android.app.Application implements StateMachine {

  /**
   * Set in onCreate, so it is available before any activity callback runs.
   */
  public static Application mApplication;
  /** The puzzle being started. */
  public static Puzzle mCurrentPuzzle;
  public MainWindow mMainWindow;
  /**
   * Starts as eNull_State, which has no case in handleStateChange, so handling it does nothing.
   */
  State mState = State.eNull_State;

  @Override
  public void onCreate() {
    super.onCreate();
    mApplication = this;
  }

  public State getState() {
    return mState;
  }

  public void setState(State eNewState) {
    mState = eNewState;
  }

  public void handleStateChange() {
    switch (mState) {
      case eCreate_State:
        mCurrentPuzzle = new Puzzle();
        mCurrentPuzzle.startUp();
        break;
      case eStart_State:
        mCurrentPuzzle.startPuzzle();
        mMainWindow.mCurrentStrip = mCurrentPuzzle.mPanel;
        break;
      case eResume_State:
        mCurrentPuzzle.resumePuzzle();
        break;
      case ePause_State:
        mCurrentPuzzle.pausePuzzle();
        break;
      case eStop_State:
        mCurrentPuzzle.finishPuzzle();
        break;
      case eDispose_State:
        mCurrentPuzzle.shutDown();
        break;
    }
  }

  /**
   * Reads one of the strip's XML files into the current puzzle's panel: the strip's name, image
   * path and rect, its frames in order (the solution frame among them) and its navigation.
   */
  public void loadXMLFile(Resources resources, int xmlFileID) {
    StripPanel panel = mCurrentPuzzle.mPanel;
    XmlResourceParser parser = resources.getXml(xmlFileID);
    // Counts the frame tags seen so far; each frame tag fills the image path of the frame at that
    // position, so frame tags must come after the rect tags they refer to, in the same order.
    int frameIndex = 0;
    try {
      // Only start tags are acted on; text, end tags and everything else are skipped.
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event != XmlPullParser.START_TAG) {
          continue;
        }
        String tag = parser.getName();
        if (tag.equals(StripPanel.COMICSTRIP)) {
          for (int index = 0; index < parser.getAttributeCount(); ++index) {
            String attribute = parser.getAttributeName(index);
            String value = parser.getAttributeValue(index);
            if (attribute.equals(StripPanel.NAME)) {
              panel.mName = value;
            } else if (attribute.equals(StripPanel.STRIP_IMAGE_PATH)) {
              panel.mStripPanelImagePath = value;
            } else if (attribute.equals(StripPanel.FRAME_COUNT)) {
              panel.mFrameCount = Integer.parseInt(value);
            }
          }
        } else if (tag.equals(StripPanel.STRIP_RECT)) {
          panel.mStripPanelBoundaryRect = readRect(parser, StripPanel.STRIP_RECT_TOP, StripPanel.STRIP_RECT_LEFT,
              StripPanel.STRIP_RECT_BOTTOM, StripPanel.STRIP_RECT_RIGHT);
        } else if (tag.equals(StripPanel.IMAGE_RECT) || tag.equals(StripPanel.SOLUTION_IMAGE_RECT)) {
          StripPanelFrame frame = new StripPanelFrame();
          frame.create(StripPanelFrame.StripPanelFrameType.DRAWSTRIPIMAGE);
          frame.mComicStripPanel = panel;
          frame.mFrameRect = readRect(parser, StripPanel.RECT_TOP, StripPanel.RECT_LEFT,
              StripPanel.RECT_BOTTOM, StripPanel.RECT_RIGHT);
          // A missing numeric attribute reads as 0, both here and in readRect.
          frame.mRotated = parser.getAttributeIntValue(null, StripPanel.RECT_ROTATED, 0);
          if (tag.equals(StripPanel.SOLUTION_IMAGE_RECT)) {
            // Read before the add, the list size is the index this frame is about to get: with two
            // frames already read, the solution is frame 2.
            mCurrentPuzzle.mSolution.setSolutionFrame(panel.mPanelFrames.size());
          }
          panel.mPanelFrames.add(frame);
        } else if (tag.equals(StripPanel.FRAME)) {
          panel.mPanelFrames.get(frameIndex++).mFrameImagePath = parser.getAttributeValue(null, StripPanel.FRAME_IMAGE);
        }
      }
    } catch (XmlPullParserException | IOException e) {
      // On a parse or read error the trace is printed and loading stops, leaving the panel with
      // whatever was read up to that point.
      e.printStackTrace();
    } finally {
      parser.close();
    }
  }

  /**
   * Reads four named integer attributes of the current tag and passes them in Rect's left, top,
   * right, bottom order.
   */
  static Rect readRect(XmlResourceParser parser, String top, String left, String bottom, String right) {
    return new Rect(parser.getAttributeIntValue(null, left, 0), parser.getAttributeIntValue(null, top, 0),
        parser.getAttributeIntValue(null, right, 0), parser.getAttributeIntValue(null, bottom, 0));
  }
}
