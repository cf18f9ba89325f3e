/*
 * Forwards each activity lifecycle callback to the Application's state machine as the matching
 * state, and offers a single menu item that shows the puzzle's solution frame and redraws the
 * window.
 */
package com.braronia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends Activity {

  public static MainActivity mMainBraroNiaActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mMainBraroNiaActivity = this;
    MainWindow mainWindow = new MainWindow(this);
    setContentView(mainWindow);
    // Must be set before eStart_State is handled in onStart, which gives this window the puzzle's
    // panel.
    Application.mApplication.mMainWindow = mainWindow;
    changeState(StateMachine.State.eCreate_State);
  }

  @Override
  protected void onStart() {
    super.onStart();
    changeState(StateMachine.State.eStart_State);
  }

  @Override
  protected void onResume() {
    super.onResume();
    changeState(StateMachine.State.eResume_State);
  }

  @Override
  protected void onPause() {
    // Pause, stop and dispose are handled before the superclass call, while create, start and
    // resume are handled after it.
    changeState(StateMachine.State.ePause_State);
    super.onPause();
  }

  @Override
  protected void onStop() {
    changeState(StateMachine.State.eStop_State);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    changeState(StateMachine.State.eDispose_State);
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.show_solution);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any item triggers this, since only one item is added.
    Application.mCurrentPuzzle.mSolution.showSolution();
    Application.mApplication.mMainWindow.invalidate();
    return true;
  }

  void changeState(StateMachine.State state) {
    Application.mApplication.setState(state);
    Application.mApplication.handleStateChange();
  }
}
