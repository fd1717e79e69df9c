package com.dorvaren.onerepmax;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * The main screen: CalculatorScreen's lift picker, tab bar and pages, with the ad banner under
 * them. The menu opens the settings tabs of ActPrefs and runs the export.
 */
public class ActMain extends AppCompatActivity
    implements View.OnClickListener, AdapterView.OnItemSelectedListener {

  private CalculatorScreen screen;
  AdManager adManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewFactory viewFactory = new ViewFactory(this);
    LinearLayout layout = viewFactory.createVerticalLayout();
    int textColor = getResources().getColor(R.color.onermhdr);
    CalculatorScreen calculatorScreen = new CalculatorScreen(viewFactory, this, R.drawable.blulbl,
        R.drawable.edittxt, R.color.onermhdr, Typeface.NORMAL, textColor, textColor, Typeface.BOLD,
        layout);
    calculatorScreen.buildContent();
    screen = calculatorScreen;
    adManager = new AdManager(AdManager.AdMode.PRODUCTION, getString(R.string.ad_app_id),
        getString(R.string.ad_unit_id), this);
    layout.addView(adManager.adView);
    if (adManager.isEnabled())
      adManager.loadAd();
    // Wrapped height, so that the picker row and the tab bar, given fill/fill params, take only
    // the height they need.
    setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case 400: // tabs
      case 401:
      case 402:
      case 403:
        for (int tab = 400; tab <= 403; ++tab)
          findViewById(tab).setBackgroundResource(
              tab == id ? R.drawable.tabselected : R.drawable.tabnormal);
        LiftStore.currentTab = id;
        screen.showPage(id);
        break;
      case 800: // previous and next lift
      case 900:
        screen.navigateExercise(id);
        break;
      default: // Add Record, record dates and Delete
        screen.onClick(view);
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // A spinner may report its first selection while buildContent runs; onResume shows the tab.
    if (screen == null)
      return;
    if (parent.getId() == 200) { // lift spinner
      LiftStore.selectedIndex = position;
      screen.showPage(LiftStore.currentTab);
    } else { // reps spinner, 2 reps at position 0
      LiftStore.getSelectedLift().setReps(position + 2);
      screen.recalculateFormulas();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item ids 1 to 3 are the TABID of ActPrefs's tabs.
    menu.add(Menu.NONE, 1, Menu.NONE, "Methods");
    menu.add(Menu.NONE, 2, Menu.NONE, "Lift Names");
    menu.add(Menu.NONE, 3, Menu.NONE, "Date Format");
    menu.add(Menu.NONE, 4, Menu.NONE, "Export");
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 4) {
      ExportManager.ExportStatus status = ExportManager.exportRecords();
      new AlertDialog.Builder(this).setTitle("Export")
          .setMessage(status + "\n" + ExportManager.exportDir)
          .setPositiveButton("OK", new DismissListener(this)).show();
    } else {
      startActivity(new Intent(this, ActPrefs.class).putExtra("TABID", item.getItemId()));
    }
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    adManager.resumeAd();
    // Back from ActPrefs: new lift names, methods and date format.
    screen.refreshExerciseSpinner();
    screen.updateRowVisibility();
    screen.showPage(LiftStore.currentTab);
  }

  @Override
  protected void onPause() {
    super.onPause();
    adManager.pauseAd();
    LiftStore.saveAll(LiftStore.maxWeight);
  }

  @Override
  protected void onDestroy() {
    adManager.destroyAd();
    super.onDestroy();
  }
}
