package com.dorvaren.onerepmax;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Resets the app's static state before each test and drives ActMain as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  ActivityController<ActMain> main;

  @Before
  public void resetState() throws Exception {
    // A fresh start: the next getInstance loads from this test's files dir.
    Field instance = LiftStore.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    LiftStore.lifts.clear();
    LiftStore.currentTab = 400;
    LiftDate.dateFormat = 0;
    for (Formula formula : CalculatorScreen.formulas.values())
      formula.selected = true;
    AdManager.setLoadState(-1);
  }

  ActMain start() {
    main = Robolectric.buildActivity(ActMain.class).setup();
    idle();
    return main.get();
  }

  /** Starts again as after a restart of the app: the store reads its files anew. */
  ActMain restart() throws Exception {
    main.pause().stop().destroy();
    resetState();
    return start();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  <T extends View> T view(int id) {
    return main.get().findViewById(id);
  }

  void click(int id) {
    view(id).performClick();
    idle();
  }

  void select(int spinnerId, int position) {
    this.<Spinner>view(spinnerId).setSelection(position);
    idle();
  }

  /** Presses keypad keys: digits, < and >, X (Clear), B (Delete), D (Done), C (Cancel). */
  void keys(String keys) {
    for (char key : keys.toCharArray())
      click(95000 + "0123456789<>-XB-DC".indexOf(key));
  }

  String text(View view) {
    return ((TextView) view).getText().toString();
  }

  /** The records table: child 0 is the header, row n the n-th record. */
  TableRow recordRow(int row) {
    TableLayout table = (TableLayout) view(700).getParent().getParent();
    return (TableRow) table.getChildAt(row);
  }
}
