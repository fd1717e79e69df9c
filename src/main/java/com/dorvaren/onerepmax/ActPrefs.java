/*
 * Settings screen with three tabs held in a ViewFlipper: a multi-choice list of calculation
 * formulas, an editable table of lift names with delete buttons, and a single-choice list of date
 * formats. Tab buttons swap the flipper's child and highlight themselves, and onCreate opens the
 * tab named by the intent's TABID extra. Edits stay in the views until onPause copies them into
 * the formula flags, LiftStore's lifts and LiftDate.dateFormat, then calls LiftStore.saveConfig.
 * Table rows line up by index with LiftStore.lifts, and each delete button's id is its lift's
 * serial.
 */
package com.dorvaren.onerepmax;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

@SuppressLint("ResourceType")
public class ActPrefs extends AppCompatActivity implements View.OnClickListener {

  static int defaultTab = 1;
  /**
   * Caps each lift name at 16 characters; one instance is shared by every name field.
   */
  private static InputFilter maxLengthFilter = new InputFilter.LengthFilter(16);
  private static InputSanitizer sanitizer = new InputSanitizer();
  TableLayout liftTable;
  ViewFlipper viewFlipper;
  /**
   * Built once on the first addLiftRow call; the array form is reused for every later row.
   */
  ArrayList<InputFilter> filters;
  InputFilter[] filterArray;
  LiftStore store;
  /**
   * Shared by every delete button; buildLiftSection sets its left margin, and it runs before any
   * row is added.
   */
  TableRow.LayoutParams rowParams = new TableRow.LayoutParams();
  ViewFactory ui;

  /**
   * Builds the tab bar, then adds the panels in the flipper-child order onClick's
   * setDisplayedChild calls expect: 0 methods, 1 lift names, 2 date format.
   */
  private View createContentView() {
    LinearLayout root = ui.createVerticalLayout();
    root.setId(39383);
    root.addView(createTabBar());
    viewFlipper = new ViewFlipper(this);
    root.addView(viewFlipper);
    viewFlipper.setId(9898);
    LinearLayout liftPanel = ui.createVerticalLayout();
    liftPanel.setId(9202);
    ListView methodList = ui.createListView(ListView.CHOICE_MODE_MULTIPLE);
    methodList.setId(R.id.methods_list);
    // The list arrives with an adapter attached; labels are added in formula order, then each
    // formula's check mark is set at its ordinal.
    ArrayAdapter<String> adapter = (ArrayAdapter<String>) methodList.getAdapter();
    for (int i = 0; i < CalculatorScreen.formulas.size(); ++i) {
      adapter.add(CalculatorScreen.formulas.get(i).label);
    }
    for (int i = CalculatorScreen.formulas.size() - 1; i != -1; --i) {
      methodList.setItemChecked(CalculatorScreen.formulas.get(i).ordinal,
          CalculatorScreen.formulas.get(i).selected);
    }
    viewFlipper.addView(methodList);
    buildLiftSection(liftPanel);
    viewFlipper.addView(liftPanel);
    ListView datePanel = ui.createListView(ListView.CHOICE_MODE_SINGLE);
    datePanel.setId(R.id.dateformatlist);
    adapter = (ArrayAdapter<String>) datePanel.getAdapter();
    datePanel.setAdapter(adapter);
    // These row positions are the codes LiftDate.formatSelected switches on: 0 month first, 1 day
    // first, 2 year first.
    adapter.add("Feb 5 2017");
    adapter.add("5 Feb 2017");
    adapter.add("2017 Feb 5");
    // Restores the saved choice; only 0, 1 or 2 matches a row.
    datePanel.setItemChecked(LiftDate.dateFormat, true);
    viewFlipper.addView(datePanel);
    return root;
  }

  private View createTabBar() {
    LinearLayout tabBar = new LinearLayout(this);
    // Zero width with a weight of one third each splits the bar evenly among the three tab
    // buttons.
    LinearLayout.LayoutParams tabParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, .333333333333f);
    Button button = ui.createButton("Methods", R.id.methods);
    tabBar.addView(button, tabParams);
    button.setBackgroundResource(R.drawable.tabnormal);
    button = ui.createButton("Lift Names", R.id.liftnames);
    tabBar.addView(button, tabParams);
    button.setBackgroundResource(R.drawable.tabnormal);
    button = ui.createButton("Date Format", R.id.dateformat);
    tabBar.addView(button, tabParams);
    button.setBackgroundResource(R.drawable.tabnormal);
    return tabBar;
  }

  /**
   * Must run before createContentView, which builds every view through ui.
   */
  private void initState() {
    ui = new ViewFactory(this);
    store = LiftStore.getInstance(this.getFilesDir());
  }

  /**
   * Syncs the table to LiftStore.lifts by index: existing rows are reused and get the lift's name
   * and its serial as the delete button's id, missing rows are appended, and surplus rows are
   * removed from the end. Example: 3 rows and 2 lifts update rows 0 and 1 and remove row 2. Also
   * called after a confirmed delete.
   */
  final void refreshLiftRows() {
    int liftCount = LiftStore.lifts.size();
    for (int i = 0; i < liftCount; ++i) {
      LiftEntry entry = LiftStore.lifts.get(i);
      EditText editBox;
      TableRow currentRow;
      if (i < liftTable.getChildCount()) {
        currentRow = (TableRow) liftTable.getChildAt(i);
        currentRow.getChildAt(1).setId(entry.serial);
        editBox = (EditText) currentRow.getChildAt(0);
        editBox.setText(entry.getName());
      } else {
        addLiftRow(entry, false);
      }
    }
    // Walks backwards from the last row so each removal leaves the lower indices still valid.
    for (int i = liftTable.getChildCount() - 1; i > liftCount - 1; --i) {
      liftTable.removeView(liftTable.getChildAt(i));
    }
  }

  /**
   * Writes lift names first, then requires one of the first seven method rows to be checked; if
   * none is, it shows a toast and returns without touching formula flags or the date format.
   */
  private void saveMethodSelections() {
    saveLiftNames();
    ListView methodList = findViewById(R.id.methods_list);
    int i;
    for (i = 0; i < 7; ++i) {
      if (methodList.isItemChecked(i)) {
        break;
      }
    }
    if (i == 7) {
      ui.showToast("At Least One Method Must be Selected");
      return;
    }
    // Each formula's selected flag takes the checked state at its own index in the list.
    for (i = CalculatorScreen.formulas.size() - 1; i != -1; --i) {
      CalculatorScreen.formulas.get(i).selected = methodList.isItemChecked(i);
    }
    saveDateFormat();
  }

  private void saveDateFormat() {
    ListView dateList = findViewById(R.id.dateformatlist);
    // The checked row index is the same 0 to 2 code formatSelected reads.
    LiftDate.dateFormat = dateList.getCheckedItemPosition();
  }

  /**
   * Walks lifts and table rows together, so row i must belong to lift i, as refreshLiftRows
   * arranges. A non-empty trimmed name, with commas turned into spaces, is stored; an empty field
   * deletes a lift that has no sets and otherwise keeps its old name. i still advances after a
   * removal because that lift's row stays in the table.
   */
  private void saveLiftNames() {
    Iterator<LiftEntry> it = LiftStore.lifts.iterator();
    int i = 0;
    for (LiftEntry entry; it.hasNext(); ++i) {
      entry = it.next();
      EditText txtLiftName = (EditText) ((TableRow) liftTable.getChildAt(i)).getChildAt(0);
      String resultText = txtLiftName.getText().toString().trim();
      resultText = resultText.replace(',', ' ');
      if (resultText.length() > 0) {
        entry.setName(resultText);
      } else if (entry.sets.size() == 0) {
        it.remove();
      }
    }
  }

  /**
   * Tab ids switch the panel and highlight; the add id appends a lift with a focused row. Any
   * other id is a delete button carrying a lift serial: a lift with no name and no sets is removed
   * at once, the last remaining lift is refused with a toast, and any other opens the confirmation
   * dialog from onCreateDialog.
   */
  @Override
  public void onClick(View view) {
    ViewFactory.logDebug("XXXActPrefs", false, "onClick " + view.getId());
    switch (view.getId()) {
      case R.id.methods:
        viewFlipper.setDisplayedChild(0);
        view.setBackgroundResource(R.drawable.tabselected);
        findViewById(R.id.liftnames).setBackgroundResource(R.drawable.tabnormal);
        findViewById(R.id.dateformat).setBackgroundResource(R.drawable.tabnormal);
        onTabSwitched(false);
        break;
      case R.id.liftnames:
        viewFlipper.setDisplayedChild(1);
        view.setBackgroundResource(R.drawable.tabselected);
        findViewById(R.id.methods).setBackgroundResource(R.drawable.tabnormal);
        findViewById(R.id.dateformat).setBackgroundResource(R.drawable.tabnormal);
        onTabSwitched(true);
        break;
      case R.id.dateformat:
        viewFlipper.setDisplayedChild(2);
        view.setBackgroundResource(R.drawable.tabselected);
        findViewById(R.id.methods).setBackgroundResource(R.drawable.tabnormal);
        findViewById(R.id.liftnames).setBackgroundResource(R.drawable.tabnormal);
        onTabSwitched(false);
        break;
      case (R.id.addliftrecord):
        addLiftRow(LiftStore.addLift(), true);
        break;
      default:
        // Selects the lift ConfirmDeleteListener later removes, so it must come before showDialog.
        LiftStore.findLiftById(view.getId());
        if (LiftStore.getSelectedLift().isNameEmpty()
            && LiftStore.getSelectedLift().sets.size() == 0) {
          LiftStore.removeSelectedLift();
          refreshLiftRows();
        } else if (LiftStore.liftCount() == 1) {
          ui.showToast("Must Keep at Least One Lift Name.");
          return;
        } else {
          showDialog(0);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initState();
    setContentView(createContentView());

    // liftTable exists only once createContentView has run, so rows are filled after
    // setContentView.
    this.refreshLiftRows();
    Intent intent = this.getIntent();
    int tabid = intent.getExtras().getInt("TABID");
    // TABID 1, 2 or 3 clicks the matching tab; any other value leaves the first panel showing with
    // no tab highlighted.
    switch (tabid) {
      case 1:
        findViewById(R.id.methods).performClick();
        break;
      case 2:
        findViewById(R.id.liftnames).performClick();
        break;
      case 3:
        findViewById(R.id.dateformat).performClick();
        break;
    }
  }

  /**
   * Every dialog id gets the same delete confirmation; it is not cancelable, so only Delete or
   * Cancel closes it.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("Are you sure you want to delete this lift?");
    builder.setCancelable(false);
    builder.setPositiveButton("Delete", new ConfirmDeleteListener(this));
    builder.setNegativeButton("Cancel", new CancelDeleteListener(this));
    return builder.create();
  }

  /**
   * Each time the screen leaves the foreground, view edits go into the in-memory models, then
   * saveConfig persists them.
   */
  @Override
  protected void onPause() {
    super.onPause();
    saveMethodSelections();
    LiftStore.saveConfig();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Nests the lift table in a vertical scroller inside a horizontal scroller, which takes the
   * panel's leftover height through weight 1, and puts the add button below it.
   */
  private void buildLiftSection(LinearLayout tabParent) {
    ScrollView vScroller = new ScrollView(this);
    vScroller.setScrollbarFadingEnabled(true);
    vScroller.setVerticalScrollBarEnabled(true);
    HorizontalScrollView hScroller = new HorizontalScrollView(this);
    hScroller.setScrollbarFadingEnabled(true);
    liftTable = new TableLayout(this);
    LinearLayout.LayoutParams outerScrollParams =
        ViewFactory.createWeightedLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    tabParent.addView(hScroller, outerScrollParams);
    liftTable.setHorizontalFadingEdgeEnabled(true);
    tabParent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    liftTable.setHorizontalScrollBarEnabled(true);
    vScroller.addView(liftTable);
    hScroller.addView(vScroller);
    rowParams.leftMargin = ViewFactory.dpSizes[10];
    Button addButton = ui.createButton("Add Lift Record", R.id.addliftrecord);
    addButton.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams buttonParms =
        ViewFactory.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    buttonParms.topMargin = ViewFactory.dpSizes[12];
    tabParent.addView(addButton, buttonParms);
  }

  /**
   * Appends one row: a name field with the shared filters and a delete button whose id is the
   * lift's serial, which onClick's default branch relies on. giveFocus is true only for a newly
   * added lift.
   */
  private void addLiftRow(LiftEntry entry, boolean giveFocus) {
    TableRow row = new TableRow(this);
    liftTable.addView(row);
    EditText e = new EditText(this);
    e.setId(liftTable.getChildCount() + 2829);
    e.setText(entry.getName());
    e.setSingleLine();
    e.setMinEms(7);
    if (filters == null) {
      // Resulting order: sanitizer, then the 16-character limit, then whatever filters the
      // EditText already had.
      filters = new ArrayList<InputFilter>(Arrays.asList(e.getFilters()));
      filters.add(0, sanitizer);
      filters.add(1, maxLengthFilter);
      filterArray = filters.toArray(new InputFilter[filters.size()]);
    }
    e.setFilters(filterArray);
    e.setBackgroundResource(R.drawable.edittxt);
    row.addView(e);
    e.setHint("Tap to Enter Lift");
    Button b = ui.createButton("Delete", entry.serial);
    b.setMinEms(4);
    int pad = ViewFactory.dpSizes[4];
    b.setPadding(pad, pad, pad, pad);
    b.setGravity(Gravity.CENTER_HORIZONTAL);
    row.addView(b, rowParams);
    if (giveFocus) {
      e.requestFocus();
    }
  }

  private void onTabSwitched(boolean from) {

  }

  /**
   * Keeps only letters, digits and spaces in typed or pasted text. Returning null tells Android to
   * accept the input unchanged, which happens when nothing was dropped; otherwise the kept
   * characters replace it. Example: "Ab,1" keeps 3 of 4, so "Ab1" is returned.
   */
  static class InputSanitizer implements InputFilter {
    /**
     * Shared by every call and emptied at the start of each filter run.
     */
    static final StringBuilder buffer = new StringBuilder();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
      buffer.delete(0, buffer.length());
      for (int i = start; i < end; ++i) {
        char c = source.charAt(i);
        if (Character.isLetterOrDigit(c) || c == ' ') {
          buffer.append(c);
        }
      }
      return (buffer.length() == (end - start)) ? null : buffer.toString();
    }
  }
}
