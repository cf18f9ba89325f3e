/*
 * Keeps the solution frame index and, on showSolution, asks the application's current strip to
 * display that frame.
 */
package com.braronia.BraroNia;

import com.braronia.Application;

public class PuzzleSolution {

	public int mSolutionFrameIndex;

	public int getSolutionFrame() {
		return mSolutionFrameIndex;
	}

	public void setSolutionFrame(int solutionFrameIndex) {
		this.mSolutionFrameIndex = solutionFrameIndex;
	}
	
	public void showSolution() {
	  Application.mApplication.mMainWindow.mCurrentStrip.showSolutionFrame(mSolutionFrameIndex);
	}

}
