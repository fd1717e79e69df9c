/*
 * Drives the main screen through AppTest's helpers: clicks on numeric view ids, keypad input
 * through keys(), then checks on view text and visibility or on the statics in LiftStore and
 * CalculatorScreen. A test that checks saving calls restart(), which saves on pause and clears the
 * statics before starting again, so any value seen afterwards was read back from the files.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class ActMainTest extends AppTest {

  @Test
  public void startsOnTheCalculatorTab() {
    start();
    Spinner lifts = view(200);
    assertEquals(3, lifts.getCount());
    assertEquals("Bench Press", lifts.getSelectedItem());
    assertEquals("<", text(view(800)));
    assertEquals("Calculator", text(view(400)));
    assertEquals("Help", text(view(403)));
    assertEquals(0, this.<ViewFlipper>view(9898).getDisplayedChild());
    assertTrue(view(300).isShown());
  }

  @Test
  public void calculatorShowsSortedEstimatesAndTheirAverage() {
    start();
    // Reps position 0 is 2 reps, so position 3 is 5; 200 is then typed into the weight field and
    // confirmed with Done.
    select(100, 3); // 5 reps
    click(300);
    keys("200D");
    assertEquals("200", text(view(300)));
    TableLayout table = (TableLayout) view(1500).getParent().getParent();
    // Row 0 is the header, rows 1 to 7 are the seven formulas sorted from the lowest estimate,
    // 225, to the highest, 238, and row 8 is their average; column 1 holds the estimate and column
    // 11 the last percentage.
    TableRow first = (TableRow) table.getChildAt(1);
    assertEquals("225", text(first.getChildAt(1))); // Brzycki and Oconner
    assertEquals("112", text(first.getChildAt(11)));
    TableRow last = (TableRow) table.getChildAt(7);
    assertEquals("Mayhew", text(last.getChildAt(0)));
    assertEquals("238", text(last.getChildAt(1)));
    TableRow average = (TableRow) table.getChildAt(8);
    assertEquals(View.VISIBLE, average.getVisibility());
    assertEquals("231", text(average.getChildAt(1)));
    assertEquals("115", text(average.getChildAt(11)));
  }

  @Test
  public void eachLiftKeepsItsOwnRepsAndWeightAndTheArrowsWrap() {
    start();
    Spinner lifts = view(200);
    select(100, 3);
    click(300);
    keys("200D");
    // < from Bench Press, the first lift, wraps to Squat, the last, which keeps its own 0 weight
    // and reps position 0; > then wraps back and restores 200 and 5 reps.
    click(800);
    assertEquals("Squat", lifts.getSelectedItem());
    assertEquals("0", text(view(300)));
    assertEquals(0, this.<Spinner>view(100).getSelectedItemPosition());
    click(900);
    assertEquals("Bench Press", lifts.getSelectedItem());
    assertEquals("200", text(view(300)));
    assertEquals(3, this.<Spinner>view(100).getSelectedItemPosition());
  }

  @Test
  public void recordsAreAddedEditedRedatedAndDeleted() {
    start();
    click(401);
    // Add Record puts a record dated today in row 2 below the blank row 1; id 2502 opens its
    // keypad, where > moves from reps to weight to one rep max.
    click(700);
    String today = new LiftDate().formatPadded();
    assertEquals(today, text(recordRow(2).getChildAt(0)));
    click(2502);
    keys("5>200>233D");
    assertEquals(1, this.<ViewFlipper>view(9898).getDisplayedChild());
    assertEquals(Arrays.asList("5", "200", "233"), cells(recordRow(2)));

    recordRow(2).getChildAt(0).performClick();
    // Redating the record to 10 Jan 2020, month 0 being January, sorts it before the blank record,
    // so it and its values move to row 1.
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(2020, 0, 10);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("Jan 10 2020", text(recordRow(1).getChildAt(0)));
    assertEquals("233", cells(recordRow(1)).get(2));

    recordRow(2).getChildAt(4).performClick(); // empty: goes at once
    idle();
    assertEquals(View.GONE, recordRow(2).getVisibility());
    assertEquals(1, LiftStore.getSelectedLift().sets.size());

    // A record with values asks first: the negative button keeps it, and the positive one deletes
    // it and leaves row 1 blank.
    recordRow(1).getChildAt(4).performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals(233, LiftStore.getSelectedLift().sets.get(0).getOneRepMax());
    recordRow(1).getChildAt(4).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(Arrays.asList("", "", ""), cells(recordRow(1)));
  }

  @Test
  public void aRecordWhoseDateIsPickedAgainUnchangedIsSaved() throws Exception {
    start();
    click(401);
    click(2501);
    keys("3>150>165D");
    // Confirming the picker without changing the date must not undo the values typed before, which
    // restart then reads back.
    recordRow(1).getChildAt(0).performClick();
    ((DatePickerDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    restart();
    click(401);
    assertEquals(Arrays.asList("3", "150", "165"), cells(recordRow(1)));
  }

  @Test
  public void graphShowsOneBarPerRecordWithAOneRepMax() {
    start();
    List<LiftRecord> sets = LiftStore.getSelectedLift().sets;
    // The list is filled by hand; the middle record's one rep max of 0 gets no bar, so two bars
    // remain and the label spans the first to the last of them.
    sets.clear();
    sets.add(new LiftRecord(1, 5, 2017, 5, 200, 233));
    sets.add(new LiftRecord(1, 20, 2017, 4, 180, 0));
    sets.add(new LiftRecord(2, 9, 2017, 3, 210, 230));
    click(402);
    BarChart chart = (BarChart) this.<ViewFlipper>view(9898).getCurrentView();
    assertEquals(2, chart.data.dataSet.entries.size());
    assertEquals(230f, chart.data.dataSet.entries.get(1).y, 0);
    assertEquals("Feb 05 2017 - Mar 09 2017   2 Records", chart.data.dataSet.label);
    assertEquals("Feb 05", chart.getXAxis().formatter.getFormattedValue(0, chart.getXAxis()));
    click(900); // a lift without records: no bars
    assertNull(chart.data);
  }

  @Test
  public void helpShowsTheGuide() throws Exception {
    ActMain activity = start();
    click(403);
    WebView help = (WebView) this.<ViewFlipper>view(9898).getCurrentView();
    assertEquals("file:///android_asset/OneRepMaxNew.html", shadowOf(help).getLastLoadedUrl());
    activity.getAssets().open("OneRepMaxNew.html").close();
  }

  @Test
  public void liftsAndSettingsAreReadBackAtTheNextStart() throws Exception {
    start();
    click(900);
    select(100, 8); // 10 reps
    click(300);
    keys("95D");
    // resetState sets every formula flag to true again, so this false flag survives only if the
    // pause before restart saved it; the > click before this selected Dead Lift.
    CalculatorScreen.formulas.get(2).selected = false;
    restart();
    assertEquals("Dead Lift", this.<Spinner>view(200).getSelectedItem());
    assertEquals("95", text(view(300)));
    assertEquals(8, this.<Spinner>view(100).getSelectedItemPosition());
    assertFalse(CalculatorScreen.formulas.get(2).selected);
  }

  @Test
  public void exportWritesAllRecordsAndShowsTheStatus() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    start();
    LiftStore.lifts.get(2).sets.add(new LiftRecord(1, 5, 2017, 5, 200, 233));
    // Menu item 4 is Export, whose dialog shows the status and the export folder on two lines;
    // lift 2 is Squat, and month 1 prints as Feb.
    shadowOf(main.get()).clickMenuItem(4);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("SUCCESS\n" + ExportManager.exportDir, shadowOf(dialog).getMessage().toString());
    List<String> lines = Files.readAllLines(new File(ExportManager.exportDir, "onerepmax.txt").toPath());
    assertEquals(Arrays.asList("#Lift            Month Day Year Reps Weight 1 Rep Max",
        "Squat              Feb   5 2017    5   200    233"), lines);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void theAdBannerFollowsTheScreen() {
    ActMain activity = start();
    AdView ad = view(R.id.adview);
    assertEquals(Arrays.asList("weightlifting", "One Rep Max"), ad.request.keywords);
    // Pausing, resuming and destroying the activity pass on to the banner, and destroy also drops
    // the manager's reference to it.
    main.pause();
    assertTrue(ad.paused);
    main.resume();
    assertFalse(ad.paused);
    main.pause().stop().destroy();
    assertTrue(ad.destroyed);
    assertNull(activity.adManager.adView);
  }

  private List<String> cells(TableRow row) {
    // Cells 1 to 3 hold reps, weight and one rep max; cell 0 is the date and cell 4 deletes the
    // record.
    return Arrays.asList(text(row.getChildAt(1)), text(row.getChildAt(2)), text(row.getChildAt(3)));
  }
}
