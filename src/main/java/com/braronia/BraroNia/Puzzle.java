/*
 * Holds one puzzle's solution and strip panel; only startPuzzle does work, creating both and
 * opening the panel on frame 0.
 */
package com.braronia.BraroNia;

import com.braronia.MainActivity;

public class Puzzle {

  public StripPanel  mPanel;
  public PuzzleSolution mSolution;
  String puzzleName;

  public void startUp() {
  }

  public void startPuzzle() {
    // Created before the panel because openPanel reads a solution frame index.
    mSolution = new PuzzleSolution();
    mPanel = new StripPanel();
    mPanel.openPanel(MainActivity.mMainBraroNiaActivity.getResources());
    mPanel.setCurrentFrame(0);
  }

  public void pausePuzzle() {
  }

  public void resumePuzzle() {
  }

  public void shutDown() {
  }

  public void finishPuzzle() {
  }
}
