/*
 * Tests the three settings tabs by opening ActPrefs as the main menu does and closing it back to
 * ActMain, whose onResume then refreshes the lift spinner, formula rows and page. Assertions read
 * the main screen, its toasts or LiftStore's statics.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActPrefsTest extends AppTest {
  private ActivityController<ActPrefs> prefs;

  /** Opens the settings from the main screen's menu item 1, 2 or 3. */
  private ActPrefs open(int item) {
    // The main activity is started once per test, so several open and close rounds run against the
    // same screen.
    if (main == null)
      start();
    shadowOf(main.get()).clickMenuItem(item);
    main.pause();
    // The intent that ActMain started carries TABID, so the matching settings tab opens.
    prefs = Robolectric.buildActivity(ActPrefs.class, shadowOf(main.get()).getNextStartedActivity())
        .setup();
    return prefs.get();
  }

  /** Leaves the settings for the main screen. */
  private void close() {
    prefs.pause().stop().destroy();
    main.resume();
    idle();
  }

  private void clickList(int id, int position) {
    ListView list = prefs.get().findViewById(id);
    list.performItemClick(null, position, position);
  }

  private EditText nameField(int row) {
    return (EditText) ((TableRow) liftTable().getChildAt(row)).getChildAt(0);
  }

  private TableLayout liftTable() {
    // The table is reached through view 2830; in each row, child 0 is the name field and child 1
    // the delete button.
    return (TableLayout) prefs.get().findViewById(2830).getParent().getParent();
  }

  private void delete(int row) {
    ((TableRow) liftTable().getChildAt(row)).getChildAt(1).performClick();
    idle();
  }

  /** Clicks a button of the delete dialog. */
  private void answer(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
  }

  @Test
  public void methodsChooseTheFormulasShownAndOneMustStay() {
    open(1);
    // Tapping the first six methods clears them, leaving only Watham, the seventh: it fills row 1,
    // while row 2 and the average row 8 are hidden.
    for (int i = 0; i < 6; ++i)
      clickList(R.id.methods_list, i);
    close();
    TableLayout table = (TableLayout) view(1500).getParent().getParent();
    assertEquals("Watham", text(((TableRow) table.getChildAt(1)).getChildAt(0)));
    assertEquals(View.GONE, table.getChildAt(2).getVisibility());
    assertEquals(View.GONE, table.getChildAt(8).getVisibility());

    open(1);
    // Clearing the last method too would leave none, so closing shows a toast and formula 6 stays
    // selected.
    clickList(R.id.methods_list, 6);
    close();
    assertEquals("At Least One Method Must be Selected", ShadowToast.getTextOfLatestToast());
    assertTrue(CalculatorScreen.formulas.get(6).selected);
  }

  @Test
  public void liftNamesAreRenamedAndAdded() {
    open(2);
    // On close the comma and the exclamation mark are dropped, and the added name is cut to its
    // first 16 characters.
    nameField(0).setText("Incline, Press!");
    prefs.get().findViewById(R.id.addliftrecord).performClick();
    nameField(3).setText("Overhead Press Behind Neck");
    close();
    Spinner lifts = view(200);
    assertEquals(4, lifts.getCount());
    assertEquals("Incline Press", lifts.getItemAtPosition(0));
    assertEquals("Overhead Press B", lifts.getItemAtPosition(3));
  }

  @Test
  public void deletingALiftFollowsItsRules() {
    open(2);
    prefs.get().findViewById(R.id.addliftrecord).performClick();
    delete(3); // no name and no records: goes at once
    assertEquals(3, liftTable().getChildCount());

    // A lift with a name asks first, and Cancel keeps all three.
    delete(0);
    answer(DialogInterface.BUTTON_NEGATIVE);
    idle();
    assertEquals("Delete Canceled.", ShadowToast.getTextOfLatestToast());
    assertEquals(3, LiftStore.liftCount());
    delete(0);
    // Confirming removes Bench Press, so Dead Lift moves up to row 0; once Dead Lift is gone too,
    // Squat is the last lift and stays.
    answer(DialogInterface.BUTTON_POSITIVE);
    idle();
    assertEquals("Lift Deleted", ShadowToast.getTextOfLatestToast());
    assertEquals("Dead Lift", nameField(0).getText().toString());
    delete(0);
    answer(DialogInterface.BUTTON_POSITIVE);
    idle();
    delete(0); // the last lift stays
    assertEquals("Must Keep at Least One Lift Name.", ShadowToast.getTextOfLatestToast());
    assertEquals("Squat", LiftStore.lifts.get(0).getName());
  }

  @Test
  public void aDeletedLiftsRecordsDoNotComeBackUnderTheNextLift() throws Exception {
    start();
    click(401);
    click(2501);
    keys("5>225>260D");
    click(400);
    open(2);
    delete(0);
    answer(DialogInterface.BUTTON_POSITIVE);
    idle();
    close();
    restart();
    click(401);
    assertEquals("Dead Lift", this.<Spinner>view(200).getSelectedItem());
    TableRow row = recordRow(1);
    assertEquals("", text(row.getChildAt(1)) + text(row.getChildAt(2)) + text(row.getChildAt(3)));
  }

  @Test
  public void aBlankNameRemovesOnlyALiftWithoutRecords() {
    start();
    // Blank names remove Dead Lift, which has no records, but keep Squat, which has one and ends
    // up at index 1.
    LiftStore.lifts.get(2).sets.add(new LiftRecord(1, 5, 2017, 5, 200, 233));
    open(2);
    nameField(1).setText(" ");
    nameField(2).setText("");
    close();
    assertEquals(2, LiftStore.liftCount());
    assertEquals("Squat", LiftStore.lifts.get(1).getName());
  }

  @Test
  public void dateFormatIsUsedByRecordRows() {
    open(3);
    // Date format 1 makes record rows use formatDayMonthYear instead of the padded default.
    clickList(R.id.dateformatlist, 1);
    close();
    assertEquals(1, LiftDate.dateFormat);
    click(401);
    assertEquals(new LiftDate().formatDayMonthYear(), text(recordRow(1).getChildAt(0)));
    assertFalse(text(recordRow(1).getChildAt(0)).equals(new LiftDate().formatPadded()));
  }
}
