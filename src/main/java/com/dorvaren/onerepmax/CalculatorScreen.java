/*
 * Builds and drives the one-rep-max calculator screen: an exercise picker, a four-tab bar, and a
 * ViewFlipper whose children are, in order, the formula table page, the records page, the shared
 * keypad page, the graph and a help web view. Estimates flow from the selected lift's reps and
 * weight, held in LiftStore, through each selected Formula into an 11-column percentage table with
 * an average footer. The records page keeps one table row per set, reusing and hiding rows, and
 * onClick routes record clicks by view id ranges to the date picker, a delete dialog or the
 * keypad. Keypad results come back through onValuesChanged, which uses LiftStore.currentTab to
 * know which spec was edited and which page to return to. buildContent must run before the other
 * methods, since it creates the tables, spinners and flipper they use.
 */
package com.dorvaren.onerepmax;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@SuppressLint("ResourceType")
class CalculatorScreen implements DatePickerDialog.OnDateSetListener, ValuesListener, View.OnClickListener
{
	/**
	 * Seven formulas keyed 0 to 6; the loops here fetch them with get(i) for i below size(), so
	 * the keys must stay contiguous from 0. Being static, the Formula objects, with their selected
	 * flags and estimates, are shared by every CalculatorScreen.
	 */
	final static HashMap<Integer,Formula> formulas = new HashMap<Integer,Formula>();
    /**
     * One running sum per percentage column (100% down to 50% in steps of 5), refilled on each
     * updateTotals call and divided by the number of shown formulas for the average row.
     */
    private final static int[] formulaTotals = new int[11]; // used in updateTotals
    /**
     * Static, so showPage, onClick and onValuesChanged act on the flipper from the latest
     * buildContent call; showPage does nothing while it is still null.
     */
    private static ViewFlipper flipper;                   // used for switching between screens
    private static HelpPopup helpPage;                         // help web view
    private static boolean enabled = true;
    private LiftStore appState;

    /**
     * Single-value keypad spec for the calculator's weight field; onClick fills values[0] before
     * showing the keypad and onValuesChanged reads it back when LiftStore.currentTab is 400.
     */
    private final static ExerciseData weightSpec = new ExerciseData // weight edit dialog
    (new String[]{"Weight"}, new boolean[]{false}, new int[]{4}, false);

    /**
     * Three-value keypad spec for a record's reps, weight and 1 rep max; onClick loads it from the
     * clicked set and applyInput writes its values back into the current set.
     */
    private final static ExerciseData fullSpec = // reps, weight, and 1repmax edit dialog
            new ExerciseData(new String[] {"Reps",  "Weight", "1 Rep Max" },
                    new boolean[] {false, false, false },
                    new int[] {2, 4, 4 },
                    true );

    static {
    	// Add formula objects keyed by index.
        // A hash map is used so we can tell which formulas
    	// are enabled
        final int brzycki = 0;
    	final int epley = 1;
    	final int lander = 2;
    	final int lombardi = 3;
    	final int mayhew = 4;
    	final int oconner = 5;
    	final int watham = 6;
    	// Insertion keys decide the starting row order in buildFormulaTable; updateTotals later
    	// relabels the rows in sorted order.
    	formulas.put(brzycki, new Formula("Brzycki"));
    	formulas.put(epley, new Formula("Epley"));
    	formulas.put(lander, new Formula("Lander"));
    	formulas.put(lombardi, new Formula("Lombardi"));
    	formulas.put(mayhew, new Formula("Mayhew"));
    	formulas.put(oconner, new Formula("Oconner"));
    	formulas.put(watham, new Formula("Watham"));
    }

    ViewFactory viewFactory;

    private Context context;        // parent activity
    private LinearLayout root;               // root linear layout
    private View container;                // main view containing root
    private TableLayout recordsTable;         // table of records, one row per set
    private TableLayout formulaTable;         // table of formula estimates per percentage
    /**
     * Keypad page shared by weight and record editing, constructed with this object as its
     * ValuesListener.
     */
    private final RepKeypad inputPanel;
    /**
     * The MATCH_PARENT height set in initLayoutParams lets every cell in a record row take the
     * row's full height.
     */
    private final TableRow.LayoutParams cellParams
            = new TableRow.LayoutParams();                          // layout of each record cell
    /**
     * Used only for the first record row, right under the header, so that row gets no extra top
     * margin.
     */
    private final TableLayout.LayoutParams columnParams
            = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);       // layout of the first record row
    /**
     * Used for the second and later record rows; initLayoutParams gives them a top margin.
     */
    private final TableLayout.LayoutParams rowParams
            = new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);       // layout of the following record rows
    /**
     * Drawable resource ids, applied with setBackgroundResource.
     */
    private int                formulaBackground ;             // background for leftmost cell in formula table
    private int                stripeBackground;               // background of odd cells in formula table
    /**
     * Color resource id, resolved with getColor before it is passed to the spinners.
     */
    private int                accentColor;                    // spinner text color resource
    /**
     * Color values rather than resource ids; they go straight to setTextColor.
     */
    private final int                textColor;                      // 1 rep max text color
    private final int                averageColor;                   // average  text color

    private Spinner exerciseSpinner;      // shows menu of lifts
    private Spinner repsSpinner;          // shows menu of reps
    private EditText weightField;           // shows the weight and opens the keypad when tapped
    private RepGraphController graphPanel;            // graph page
    /**
     * Created once for today's date; onClick moves it to the clicked set's date before each show.
     */
    private DatePickerDialog datePicker;  // shows android date picker
    private AlertDialog.Builder confirmBuilder; // shown when user deletes a set


    /**
     * Stores the resources and creates the keypad and date picker but builds no views;
     * buildContent must be called next. appContext must be an Activity, since it is cast here for
     * the keypad and later for the help page.
     */
    CalculatorScreen(ViewFactory viewFactory,
                     Context appContext,
                     int rowBgId,
                     int stripeBgId,
                     int spinnerFgId,
                     int op1FontId,
                     int textColor,
                     int averageColor,
                     int op2FontId,
                     LinearLayout layout)
    {

    	this.context = appContext;
    	// The store is opened on the app's files directory; the lift data itself is reached
    	// through LiftStore's static members throughout.
    	this.appState =LiftStore.getInstance(context.getFilesDir());
    	this.root = layout;
    	this.viewFactory = viewFactory;
    	this.container = layout;
        // Because this object is passed as the listener, keypad results arrive in onValuesChanged.
        this.inputPanel = new RepKeypad(viewFactory, (Activity)appContext, this);
        initLayoutParams();
    	this.formulaBackground = rowBgId;
    	this.stripeBackground = stripeBgId;
    	this.accentColor = spinnerFgId;
    	this.textColor = textColor;
    	this.averageColor = averageColor;
    	LiftDate today = new LiftDate();
    	datePicker = new DatePickerDialog(context, this,
                today.getYear(),
                today.getMonth(),
                today.getDayOfMonth());
    }

    /**
     * Stores the weight on the selected lift, then shows it in the weight field and reruns the
     * estimates, so the field and the table never lag behind the store.
     */
    private void selectEntry(int weight)
    {
        LiftStore.getSelectedLift().setWeight(weight);
        refreshWeightField();
        recalculateFormulas();
    }

    /**
     * Builds the calculator table inside a vertical ScrollView inside a HorizontalScrollView and
     * returns the outer view. Row 0 is the header, rows 1 to 7 hold one formula each, and row 8 is
     * the average footer; every row has a label cell plus 11 value cells. updateTotals and
     * updateRowVisibility depend on this exact row layout.
     */
    private View buildFormulaTable()
    {
        final ScrollView sv = new ScrollView(this.context);
        sv.setScrollbarFadingEnabled( true );
        sv.setVerticalScrollBarEnabled(true);
        final HorizontalScrollView hsv = new HorizontalScrollView(this.context);
        formulaTable = new TableLayout(this.context);
        formulaTable.setHorizontalFadingEdgeEnabled(true);
        formulaTable.setHorizontalScrollBarEnabled(true);
        sv.addView(formulaTable);
        hsv.addView(sv);
        TableRow row = new TableRow(this.context);
        formulaTable.addView(row);
        final int cell1Style = context.getResources().getColor(R.color.cream);
    	TextView cell = new TextView(this.context);
    	cell.setTypeface(null, Typeface.BOLD_ITALIC);
    	cell.setText("1 Rep Max");
    	cell.setGravity(Gravity.CENTER);
    	cell.setTextColor(textColor);
    	row.addView(cell);

    	TableRow.LayoutParams param = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
                
        final int headerColor = this.context.getResources().getColor(R.color.onermhdr);
        // Ids go up by one for each created cell, starting at 1500.
        int id = 1500; // assign arbitrary id
        // Header percentages run from 100% (i = 0) down to 50% (i = 10) in steps of 5, matching
        // the 11 entries updateTotals reads from each formula's percentages.
        for (int i = 0; i < 11; ++i) {
            cell = this.viewFactory.createTextView(Integer.toString(100 - 5 * i) + "%", id++);
            row.addView(cell, param);
            cell.setGravity(Gravity.CENTER);
            cell.setTypeface(null, Typeface.BOLD_ITALIC);
            // Odd columns (95%, 85%, ...) get the striped header, lining up with the striped body
            // cells below.
            cell.setBackgroundResource((i % 2 != 0) ? R.drawable.stripehdr : R.drawable.nonstripehdr);
            cell.setTextColor(headerColor);
        }
        // Rows start in key order; updateTotals later overwrites their labels and values in sorted
        // order.
        for (int i = 0; i < formulas.size(); i++) {
            TableRow aRow = new TableRow(this.context);
            formulaTable.addView(aRow);
        	String label = formulas.get(i).label;
        	cell = this.viewFactory.createTextView(label, id++);
        	aRow.addView(cell);
        	cell.setTypeface(null, Typeface.ITALIC);
        	cell.setTextColor(textColor);
        	cell.setGravity(Gravity.CENTER);
        	cell.setBackgroundResource(formulaBackground);
        	// Overrides the textColor set just above, so formula names show in the cream color.
        	cell.setTextColor(cell1Style);
            // Starts unstriped so body column j is striped exactly when j is odd, matching the
            // header's i % 2 test.
            boolean stripe = false;
            for (int j = 0; j < 11; j++) {
                // Value cells start empty and are filled by updateTotals.
                cell = this.viewFactory.createTextView("", id++);
                aRow.addView(cell);
                // add stripes,
                cell.setGravity(Gravity.CENTER);
                cell.setBackgroundResource(stripe ? R.drawable.stripe : stripeBackground);
                stripe = !stripe;
            }
        }
        // Add a footer for the average.
        TableRow footer = new TableRow(this.context);
        // The footer is child 8 of the table, because the header and seven formula rows come
        // first.
        formulaTable.addView(footer);
        TextView tv = this.viewFactory.createTextView("Average", id++);
        tv.setTypeface(null, Typeface.BOLD_ITALIC); // bold italic
        tv.setTextColor(averageColor);
        tv.setBackgroundResource(R.drawable.average);
        footer.addView(tv);
        // Average cells stay blank until updateTotals sees more than one selected formula.
        for (int i = 0; i < 11; i++) {
            tv =this.viewFactory.createTextView("", id++);
        	footer.addView(tv);
        	tv.setBackgroundResource(R.drawable.average); // average
        	tv.setGravity(Gravity.CENTER);
        	tv.setTextColor(averageColor);
        	tv.setTypeface(null, Typeface.BOLD_ITALIC);
        }
    	return hsv;
    }
       

    /**
     * Returns the row holding the reps spinner, a label and the weight field. The wrapper's id
     * 9670 is what buildContent uses to place the formula table below this row.
     */
    private View buildRepsInputRow() {
        // the view for the reps spinner and the weight input
        final LinearLayout wrapper =this.viewFactory.createLinearLayout();
    	final LinearLayout.LayoutParams inputWrapperParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    	wrapper.setId(9670);
    	wrapper.setLayoutParams(inputWrapperParams);
    	wrapper.setGravity(Gravity.CENTER_HORIZONTAL);
    	HorizontalScrollView hsv = new HorizontalScrollView(this.context);
    	hsv.setHorizontalFadingEdgeEnabled(true);
    	hsv.setId(9670);
        
    	LinearLayout.LayoutParams repsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        // spinner to show number of reps for formulas
    	repsParams.rightMargin = ViewFactory.dpSizes[2];
    	// The cast below assumes the adapter this spinner carries is an ArrayAdapter of
    	// CharSequence.
    	repsSpinner = this.viewFactory.createSpinner(100,true,context.getResources().getColor(accentColor));
    	wrapper.addView(repsSpinner, repsParams);
    	ArrayAdapter<CharSequence> a = (ArrayAdapter<CharSequence>)repsSpinner.getAdapter();
        // Adds "2 Reps" through "10 Reps", so spinner position p means p + 2 reps; onCalculatorTab
        // relies on this offset.
        for (int i = 2; i <= 10; a.add(i + " Reps"), ++i);

    	final TextView label = this.viewFactory.createTextView("Weight",656565);
    	label.setGravity(Gravity.CENTER);
        final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        labelParams.rightMargin = ViewFactory.dpSizes[1];
        wrapper.addView(label, labelParams);                 
 
        // Cannot be typed into: with no key listener and no focus, a tap only fires onClick with
        // id 300, which opens the keypad.
        weightField = new EditText(this.context);
        weightField.setHint("Tap");
        final int weightFieldId = 300;
        weightField.setBackgroundResource(R.drawable.edittxt);
        weightField.setOnClickListener(this);
        weightField.setKeyListener(null);
        weightField.setFocusable(false);
        weightField.setMinEms(3);
        weightField.setGravity(Gravity.CENTER);
        weightField.setId(weightFieldId); 
        // Reuses labelParams, so the field gets the same right margin as the label.
        wrapper.addView(weightField, labelParams);
        return wrapper;
    }
       


    /**
     * Creates the records table that the other methods use, inside vertical and horizontal scroll
     * views, and gives it its header row as child 0. Data rows start at child 1, so set i sits in
     * row i + 1.
     */
    private View buildRecordsHeader() {

    	ScrollView sv = new ScrollView(context);
    	sv.setScrollbarFadingEnabled(true);
  	    sv.setVerticalScrollBarEnabled(true);
    	final HorizontalScrollView hsv = new HorizontalScrollView(context);
  	    hsv.setScrollbarFadingEnabled(true);
        recordsTable = new TableLayout(context);
        recordsTable.setHorizontalFadingEdgeEnabled(true);
        recordsTable.setHorizontalScrollBarEnabled(true);
        sv.addView(recordsTable);
        hsv.addView(sv);

        TableRow headerRow = new TableRow(context);

        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        params.topMargin = ViewFactory.dpSizes[4];
        params.bottomMargin = ViewFactory.dpSizes[2];
        
    	recordsTable.addView(headerRow);
    	
    	// onClick handles id 700 by adding a set; the button sits above the column of date
    	// buttons.
    	Button button = this.viewFactory.createButton("Add Record", 700);
    	button.setPadding(ViewFactory.dpSizes[8], ViewFactory.dpSizes[8], ViewFactory.dpSizes[8], ViewFactory.dpSizes[8]);
        headerRow.addView(button, params);
        
        // add headers for reps, kg, and 1repmax
        for (int i = 1; i < 5; i++) {
            // The pass with i = 4 leaves an empty header over the Delete column, so the header has
            // five cells like each data row.
            String s = "";
            if(i == 1)      s = "Reps";
            else if(i == 2) s = "Weight";
            else if(i == 3) s = "1 Rep Max";

            final TextView headerText = this.viewFactory.createTextView(s, (i * 1000) + 1500);
            headerText.setPadding(ViewFactory.dpSizes[8], ViewFactory.dpSizes[8], ViewFactory.dpSizes[8], ViewFactory.dpSizes[8]);
            headerText.setTextAppearance(context, R.style.lblStyle_title);
            headerText.setGravity(Gravity.CENTER);
            headerText.setMinEms(4);
            headerRow.addView(headerText,params); 
         }
        return hsv;
     }
    
    /**
     * Returns four equal tabs with ids 400 to 403, the same ids showPage switches on; the one
     * matching LiftStore.currentTab gets the selected background.
     */
    private View buildTabBar() {
        // simple linear layout with 4 tabs
        LinearLayout buttonPanel = this.viewFactory.createLinearLayout();
        buttonPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonPanel.setId(2309);

        // Zero width with equal weights splits the row evenly among the four buttons.
        LinearLayout.LayoutParams tabParams = viewFactory.createWeightedLayoutParams(0,                 // width
                LinearLayout.LayoutParams.MATCH_PARENT,  // height
                4);                         // weight
        
        Button button = this.viewFactory.createButton("Calculator", 400);
        button.setPadding(ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3]);
        button.setSingleLine();
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        button.setBackgroundResource((LiftStore.currentTab == 400) ? R.drawable.tabselected : R.drawable.tabnormal);
        buttonPanel.addView(button, tabParams);

    	button = this.viewFactory.createButton("Records", 401);
    	button.setPadding(ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3]);
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        button.setSingleLine();
    	button.setBackgroundResource((LiftStore.currentTab == 401) ? R.drawable.tabselected : R.drawable.tabnormal);
        buttonPanel.addView(button, tabParams);

    	button = this.viewFactory.createButton("Graph", 402);
    	button.setPadding(ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3]);
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        button.setSingleLine();
    	button.setBackgroundResource((LiftStore.currentTab == 402) ? R.drawable.tabselected : R.drawable.tabnormal);
        buttonPanel.addView(button, tabParams);

    	button = this.viewFactory.createButton("Help", 403);
    	button.setPadding(ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3]);
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        button.setSingleLine();
    	button.setBackgroundResource((LiftStore.currentTab == 403) ? R.drawable.tabselected : R.drawable.tabnormal);
    	buttonPanel.addView(button, tabParams);

     	return buttonPanel;
    }
    
    /**
     * Shows the selected lift's weight even when it is 0, unlike the record cells, which blank out
     * zeros.
     */
    private void refreshWeightField() {
        weightField.setText(Integer.toString(LiftStore.getSelectedLift().getWeight()));
    } 
    
	/**
	 * Collects the selected formulas, sorts them with Formula's compareTo, and writes them into
	 * table rows 1, 2, ... in that order, so row labels follow the sort order rather than the key
	 * order. It also sums each column and, when more than one formula is shown, writes the rounded
	 * mean into the footer row.
	 */
	private void updateTotals() 
	{
        // get a list of all the formulas we have to show.
		// this is so we can sort them.
		ArrayList<Formula> forms = new ArrayList<Formula>();
		// Walks the keys from the last down to 0; the sort below decides the final order.
		for (int i = formulas.size() - 1; i != -1; --i)
		{
			if (formulas.get(i).selected) { // if the user wants to show this formula..
				forms.add(formulas.get(i)); // ..add it to this list.
			}
		}
		// sort the list using the Formula compareTo method
		Collections.sort(forms);

		// reset running totals
		Arrays.fill(formulaTotals, 0); 
		// Rows past forms.size() keep their old text here; hiding them is left to
		// updateRowVisibility.
		for (int i = 0; i < forms.size(); ++i) {
			
			Formula f = forms.get(i);
			
			// Child 0 is the header, so formula i goes in row i + 1.
			final TableRow row = (TableRow) formulaTable.getChildAt(i + 1);
			((TextView) row.getChildAt(0)).setText(f.label);
			for (int j = 1; j < 12; j++) // cols 1 to 11 (11) cols
			{
				// Column j shows percentage index j - 1, so column 1 is 100% and column 11 is 50%;
				// %3d pads values to width 3, e.g. " 95".
				formulaTotals[j - 1] += f.percentages[j - 1];
				((TextView) row.getChildAt(j)).setText(String.format("%3d", f.percentages[j - 1]));
			}
		}
		
		// With a single formula the average would only repeat it, so the footer is left untouched.
		if (forms.size() > 1) {
			// set average cells
			TableRow average = (TableRow)formulaTable.getChildAt(8);
			for (int i = 1; i < 12; ++i) { 
				TextView cell = (TextView) average.getChildAt(i);
                // Rounds half up: a column total of 305 over 3 formulas gives 101.67, plus 0.5 is
                // 102.17, printed as 102.
                final double l = (double) formulaTotals[i - 1] / forms.size();
                cell.setText(String.format("%3d", (int) (l + 0.5)));
			}
		}
	}

    /**
     * Runs in the constructor, before any record row exists, because bindRecordRow passes these
     * params to addView.
     */
    private void initLayoutParams()
    {
    	// init the cell params		        
        cellParams.height = TableRow.LayoutParams.MATCH_PARENT;
        rowParams.topMargin = ViewFactory.dpSizes[4];
    }
    
	// called by the main activity when user presses tab button
	final void showPage(int id) {
		
		// switch to the tab the user has chosen
		if (flipper != null) {
			// Flipper children are 0 calculator, 1 records, 2 keypad, 3 graph and 4 help, as added
			// in buildContent; the keypad has no tab of its own.
			switch (id) {
			case 400:
				flipper.setDisplayedChild(0);
				// Reruns the estimates for the current lift when returning to the calculator.
				onCalculatorTab();
				break;
			case 401:
				flipper.setDisplayedChild(1);
				// Rebinds the record rows so they reflect changes made on other pages.
				reloadRecords();
				break;
			case 402:
				// The graph is refreshed before it is shown.
				graphPanel.refresh();
				flipper.setDisplayedChild(3);
				break;
			case 403:
				flipper.setDisplayedChild(4);
				break;
			default:
				// Unknown ids are only logged, and the displayed page stays as it was.
				Log.d("OneRepMaxLibxxx","FATAL  id " + id);
			}
		}
	}

	/**
	 * Builds the whole screen into root in order: exercise picker, tab bar, then the flipper with
	 * its five pages, and finally binds the records. It must run once before showPage, onClick and
	 * the rest, which use the views it creates. It returns root.
	 */
	final View buildContent()
	{

        View pickerRow = buildExercisePicker(800, 900, 200, 0);
        root.addView(pickerRow, ViewFactory.fillFill);
        View tabBar = buildTabBar();
    	root.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(tabBar, ViewFactory.fillFill);

        RelativeLayout.LayoutParams pageParams = ViewFactory.createRelativeParams();
    	pageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	pageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // These run before the pages are assembled because they create the formulaTable and
        // recordsTable fields that reloadRecords uses at the end of this method.
        View repsRow = buildRepsInputRow();
        View calcTable = buildFormulaTable();
        View recordsHeader = buildRecordsHeader();

        LinearLayout.LayoutParams bookTable = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bookTable.gravity = Gravity.CENTER;

        // Assigns the static flipper; the order of the addView calls below fixes the child indexes
        // used everywhere else.
        flipper = new ViewFlipper(context);

    	FrameLayout.LayoutParams flipParams
        = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    	flipParams.gravity = Gravity.CENTER_HORIZONTAL;
    	flipper.setId(9898);
    	RelativeLayout.LayoutParams flipperParams = ViewFactory.createRelativeParams();
    	flipperParams.addRule(RelativeLayout.BELOW, root.getId());
    	flipperParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(flipper);
        
    	// A separate empty LinearLayout placed under the records header; the recordsTable field
    	// itself lives inside recordsHeader.
    	LinearLayout recordsTable = new LinearLayout(context);
    	LinearLayout.LayoutParams footerParams =
        ViewFactory.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	recordsTable.setGravity(Gravity.CENTER);
    	footerParams.topMargin = ViewFactory.dpSizes[4];
        // Use a container for calcTable below; this is because we want tablePanel to have
    	// some extra props
        RelativeLayout tablePanel = new RelativeLayout(context);
        tablePanel.setId(545498);
        // Child 0 is the calculator page, with the reps row on top and the formula table below it.
        flipper.addView(tablePanel, flipParams);
        RelativeLayout.LayoutParams calcParams = ViewFactory.createRelativeParams();
        calcParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        calcParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        calcParams.topMargin = ViewFactory.dpSizes[3];
        tablePanel.addView(repsRow, calcParams);
        RelativeLayout.LayoutParams columnParams = ViewFactory.createRelativeParams();
        // The id 9670 set in buildRepsInputRow anchors the table below that row.
        columnParams.addRule(RelativeLayout.BELOW, repsRow.getId());
        columnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tablePanel.addView(calcTable, columnParams);

        // add the record view
        LinearLayout recordsPanel = viewFactory.createVerticalLayout();
        recordsPanel.setId(545499);
        recordsPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        // Child 1 is the records page.
        flipper.addView(recordsPanel, flipParams);
        LinearLayout.LayoutParams recordsParams
        = ViewFactory.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        recordsParams.gravity = Gravity.CENTER_HORIZONTAL;
        recordsPanel.addView(recordsHeader, recordsParams);
    	LinearLayout.LayoutParams footerRowsParam = new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerRowsParam.gravity = Gravity.CENTER_HORIZONTAL;
        footerRowsParam.topMargin = ViewFactory.dpSizes[4];
        recordsPanel.addView(recordsTable, footerRowsParam);

    	// add stray views to the flipper last

        // add the input row
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        inputParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Child 2 is the keypad page that onClick opens for edits.
        flipper.addView(inputPanel.getRootView(),inputParams);
        graphPanel = new RepGraphController();
        // Child 3 is the graph.
        flipper.addView(graphPanel.createChart(context), inputParams);
        graphPanel.refresh();
        
        // add the help page  
        helpPage = new HelpPopup(container, (Activity) context, isLargeScreen(), "OneRepMaxNew.html");
        helpPage.show();
        // Child 4 is the help page.
        flipper.addView(helpPage.webView, inputParams);

    	// update records so user sees a set ready to use
    	reloadRecords();

        return root;
	}

    /**
     * Reruns each selected formula with the selected lift's reps and weight, then redraws the
     * table through updateTotals. Unselected formulas keep their old estimates, but updateTotals
     * skips them.
     */
    final void recalculateFormulas()
	{
        // Get selected and reps and perform formula estimates
		final int reps = LiftStore.getSelectedLift().getReps();
		final int weight = LiftStore.getSelectedLift().getWeight();

        for (int i = 0; i < formulas.size(); ++i) {

            if (formulas.get(i).selected) {
            	formulas.get(i).estimate(reps, weight, true);
            }
        }
        updateTotals();
	}

	/**
	 * Returns the id of the displayed flipper child, e.g. 545498 for the calculator page or 545499
	 * for records; refreshIfVisible compares it with the keypad's id.
	 */
	final int currentPage() {
		return flipper.getCurrentView().getId();
	}
	
	/**
	 * True for large and extra-large screens, because the masked size value is compared as at
	 * least LARGE.
	 */
	protected final boolean isLargeScreen() { 
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Reloads the selected lift's weight and estimates, then brings the reps spinner to that
	 * lift's reps at position reps - 2, so 5 reps is position 3.
	 */
	final void onCalculatorTab() {
		selectEntry(LiftStore.getSelectedLift().getWeight());
    	final int index = repsSpinner.getSelectedItemPosition();
    	// If the spinner is already at that position, setSelection would change nothing, so the
    	// estimates are rerun directly; otherwise only the selection is moved here.
    	if (index == LiftStore.getSelectedLift().getReps() - 2) {
    		recalculateFormulas(); // recalc without event being fired
    	} else {
    		repsSpinner.setSelection(LiftStore.getSelectedLift().getReps() - 2);
    	}
	}
	
	public final void refreshGraph() {
		// called when a graph index changed
		graphPanel.refresh();
	}
	
	/**
	 * Rebuilds the spinner items from LiftStore.lifts and reselects LiftStore.selectedIndex, so it
	 * must be called again whenever that list or the selected index changes.
	 */
	void refreshExerciseSpinner() {
        ArrayAdapter<CharSequence> a = (ArrayAdapter<CharSequence>) exerciseSpinner.getAdapter();
        a.clear();
        final ArrayList<LiftEntry> lifts = LiftStore.lifts;
        for (int i = 0; i < lifts.size(); i++) a.add(lifts.get(i).getName());
        exerciseSpinner.setSelection(LiftStore.selectedIndex);
    }
    
    /**
     * Routes clicks by view id: 300 is the weight field and 700 is Add Record. Everything else is
     * decoded as a record-row id, where the id minus its range base, minus one, gives the set
     * index.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch(view.getId()) {
            case 300: // weight field click
                // The keypad starts from the weight stored on the lift, not from the text in the
                // field.
                weightSpec.values[0] = LiftStore.getSelectedLift().getWeight();
                inputPanel.setData(weightSpec);
                inputPanel.updateNavButtons();
                // jump to the keypad page
                flipper.setDisplayedChild(2);
                break;
            case 700: // add record click
                // The new set appears once reloadRecords binds a row for it.
                LiftStore.getSelectedLift().addSet();
                reloadRecords();
                break;
            default: // if set id is clicked show edit pane
                LiftEntry e = LiftStore.getSelectedLift();
                int rowPosition = 0;   // which row position of 3 details
                // Date buttons have ids rowId + 1500, so id 1503 selects set 2. selectSet is
                // called before the dialog opens because onDateSet then changes the lift's
                // getCurrent() set.
                if(id > 1500 && id < 2500) { // date row
                    // show android date dialog
                    LiftRecord set = e.selectSet(id - 1500 - 1);
                    datePicker.updateDate(set.date.getYear(),
                            set.date.getMonth(), set.date.getDayOfMonth());
                    datePicker.show();
                    return;
                }
                
                // Checked before the value cells because delete ids (rowId + 5500) would also pass
                // the id >= 4500 test below.
                if(id >= 5500) { // delete click
                    final LiftRecord r = e.selectSet(id - 5500 - 1);
                    // Empty records are removed at once. Others go through a confirmation dialog
                    // whose Yes button is handled by ConfirmRecordDeleteListener.
                    if(r.isEmpty()) { // empty sets dont need to be confirmed for deletion
                    	// removeCurrent acts on the set just chosen by selectSet.
                    	e.removeCurrent();
                        reloadRecords();
                    } else {
                        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        confirmBuilder = alert;
                        alert.setMessage("Delete Record:\n" + r.toDisplayString() + "?")
                             .setTitle("Confirm Delete");
                        alert.setPositiveButton("Yes", new ConfirmRecordDeleteListener(this, e));
                        alert.setNegativeButton("Cancel", new CancelRecordDeleteListener(this));
                
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                    return;
                }	
                
                // by this point we know the user clicked one of a record's value cells;
                // find the record and which of its three values was clicked
                LiftRecord r = null;
                // Tested from the highest range down so that each id falls into only one range:
                // rowId + 4500 is the 1 rep max, + 3500 the weight, + 2500 the reps.
                if(id >= 4500) {
                    r = e.selectSet(id - 4500 - 1);
                    rowPosition = 2;
                }
                else if(id >= 3500) {
                    r = e.selectSet(id - 3500 - 1);
                    rowPosition = 1;
                }
                else if(id >= 2500) {
                    r = e.selectSet(id - 2500 - 1);
                }

                // update edit exercise form
                fullSpec.values[0] = r.getReps();
                fullSpec.values[1] = r.getWeight();
                fullSpec.values[2] = r.getOneRepMax();
                fullSpec.label = r.date.formatSelected();

                // The spec now holds the set's three values and date label; index makes the keypad
                // open on the value that was clicked.
                inputPanel.setData(fullSpec);
                // A rowPosition of 0, 1 or 2 picks the reps, weight or 1 rep max entry.
                inputPanel.index = rowPosition;
                inputPanel.updateNavButtons();
                // jump to full edit dialog 
                flipper.setDisplayedChild(2);
        }
    }

	/**
	 * Writes the picked date to the lift's current set. Only when setDate reports a change are the
	 * sets resorted and the rows rebound, since the new date can move the set to another row.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, 
			int monthOfYear, int dayOfMonth) {

		if (!view.isShown()) { // stop multiple events being fired somehow
			return;
		}
		if (LiftStore.getSelectedLift().getCurrent().setDate(year, monthOfYear, dayOfMonth)) {
			LiftStore.getSelectedLift().sortSets();
			reloadRecords();
		}
	}
	
	/**
	 * Sorts the selected lift's sets, binds set i - 1 to row i in order, and hides any rows left
	 * over from a longer list. Returns the number of sets.
	 */
	int reloadRecords() {
		LiftStore.getSelectedLift().sortSets();
		ArrayList<LiftRecord> sets = LiftStore.getSelectedLift().sets;
		// show at least one set
		if (sets.size() == 0) {
			// Makes sure a lift with no sets still has a row to edit.
			LiftStore.getSelectedLift().addSet();
		}
		// Binding in increasing order matters, because bindRecordRow appends a new row only when
		// rowId equals the current child count.
		for (int i = 1, j = sets.size(); i <= j; bindRecordRow(i, sets.get(i - 1)), i ++);
		
		final int recordChildCount = recordsTable.getChildCount();
		// For example, a table holding the header plus 5 rows, now showing 3 sets, hides children
		// 4 and 5. Rows are hidden rather than removed, so they can be reused later.
		for (int i = sets.size() + 1; i != recordChildCount; 
				recordsTable.getChildAt(i++).setVisibility(View.GONE));
		return sets.size();
	}
	
	// finish the keypad input if the keypad page is showing
	final void refreshIfVisible() {
		// When the keypad page is showing, pressDone is called first and then cancel.
		if (currentPage() == inputPanel.getCurrentId())
		{
			inputPanel.pressDone();
			inputPanel.cancel();
		}
	}

	// change exercise
	final void navigateExercise(int back_next) {

		// get the currently selected exercise
    	int position = exerciseSpinner.getSelectedItemPosition();
    	// Any back_next other than 800 or 900 is used directly as the new spinner position.
    	int index = back_next;
    	switch(back_next)
    	{
    	case 900: 
    		// Next wraps from the last lift to the first: with 4 lifts, position 3 goes to 0.
    		index = (position == LiftStore.liftCount() - 1) ? 0 : position + 1; 
    		break;
    	case 800: 
    		// Previous wraps from the first lift to the last: with 4 lifts, position 0 goes to 3.
    		index = (position == 0) ? LiftStore.liftCount() - 1 : position - 1; 
    		break;

    	}
    	// The keypad is finished first, so its pending input is handled before the exercise
    	// changes.
    	refreshIfVisible();
    	exerciseSpinner.setSelection(index);
	}
	
	/**
	 * Shows formula rows 1 to count and hides the rest of the seven. The footer is shown only when
	 * more than one formula is selected, the same condition updateTotals uses to fill it.
	 */
	final void updateRowVisibility() {

        final int count = Formula.countSelected(formulas);
		final boolean showAverage = count > 1;
		
		// Will always be 7 rows, so just show or hide them
		
		for (int i = 0; i < count; i++) { // show from row 1 to 7
            formulaTable.getChildAt((i + 1)).setVisibility(View.VISIBLE);
	    } 
	    // For example, a count of 3 hides rows 4 to 7.
	    for (int i = count; i < 7; formulaTable.getChildAt(i + 1).setVisibility(View.GONE), i++);
		
		// Add in the average too.
        formulaTable.getChildAt(8).setVisibility(showAverage ? View.VISIBLE : View.GONE);
	}
    
	/**
	 * Binds a set to table row rowId, which is 1-based because row 0 is the header. rowId must not
	 * exceed the child count: when it is equal, a new row with a date button, three value cells
	 * and a Delete button is appended; when it is lower, the existing row is reused. Ids are rowId
	 * plus 1500, 2500, 3500, 4500 and 5500, the ranges onClick decodes.
	 */
	private void bindRecordRow(int rowId, LiftRecord set) {
		// check if the row already bound/exists
		TextView tv1, tv2, tv3;
		final int tableChildCount = recordsTable.getChildCount();

		if (rowId == tableChildCount) {
			
			// need to add a full row
			TableRow row = new TableRow(context);
			// Only the first data row, added when the table holds just the header, uses
			// columnParams without the top margin.
			recordsTable.addView(row, (tableChildCount > 1) ? rowParams :
                columnParams);
			
			Button dateButton = this.viewFactory.createButton(set.date.formatSelected(), rowId + 1500);
            row.addView(dateButton, cellParams);

			tv1 = tv2 = tv3 = null;
			
			for (int i = 0; i < 3; i++) {
				EditText cell = new EditText(context);
                cell.setGravity(Gravity.CENTER);
                cell.setBackgroundResource(R.drawable.edittxt);
                // The cells are display-only; a click goes to onClick, which opens the keypad.
                cell.setKeyListener(null);
                cell.setFocusable(false); // no cursor
				switch(i) {
				case 0:	
					tv1 = cell;  
					tv1.setId(rowId + 2500);
					break;
				case 1: 
					tv2 = cell;
					tv2.setId(rowId + 3500); 
					break;
				case 2: 
					tv3 = cell; 
					tv3.setId(rowId + 4500); 
					break;
				}
                cell.setOnClickListener(this);
                row.addView(cell, cellParams);
			}
			
			// add the delete button
			row.addView(this.viewFactory.createButton("Delete", rowId + 5500), cellParams);
		} else {
		
			// use the existing row
			TableRow aRow = (TableRow) recordsTable.getChildAt(rowId);
			aRow.setVisibility(View.VISIBLE); // reset in case of removal
			((Button) aRow.getChildAt(0)).setText(set.date
					.formatSelected());
			tv1 = (EditText) aRow.getChildAt(1);
			tv2 = (EditText) aRow.getChildAt(2);
			tv3 = (EditText) aRow.getChildAt(3);
		}

		// populate the row

        tv1.setText(set.getReps() == 0 ? "" : set.getReps() + "");
        // Like the reps cell above, zero weight and zero 1 rep max show as blanks, so a new empty
        // set reads as empty.
        tv2.setText(set.getWeight() == 0 ? "" : set.getWeight() + "");
        tv3.setText(set.getOneRepMax() == 0 ? "" : set.getOneRepMax() + "");
	}

    /**
     * Builds the previous and next buttons around the exercise spinner; buildContent passes ids
     * 800 and 900, the cases navigateExercise tests. The spinner has a weight of 1 and zero width,
     * so it takes the space the buttons leave.
     */
    private View buildExercisePicker(int leftsideId,
                                     int rightsideId,
                                     int width,
                                     int startId) {
        LinearLayout pickerLayout = new LinearLayout(context);
        pickerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        pickerLayout.setId(startId + 443322);
        LinearLayout.LayoutParams buttonParams = ViewFactory.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams pickerParams = ViewFactory.createWeightedLayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        Button leftButton = this.viewFactory.createButton("<", leftsideId);
        pickerLayout.addView(leftButton, buttonParams);
        leftButton.setPadding(ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3]);
        leftButton.setMinEms(3);

        exerciseSpinner = this.viewFactory.createSpinner(width, true , context.getResources().getColor(accentColor));

        pickerLayout.addView(exerciseSpinner, pickerParams);

        Button rightButton = this.viewFactory.createButton(">", rightsideId);
        pickerLayout.addView(rightButton, buttonParams);
        rightButton.setPadding(ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3], ViewFactory.dpSizes[3]);
        rightButton.setMinEms(3);

        // Fills the spinner right away so the picker lists the lifts as soon as it is built.
        refreshExerciseSpinner();

        return pickerLayout;
    }

    /**
     * Writes the keypad's reps, weight and 1 rep max into the current set, truncating the floats
     * to ints. It then updates that set's row, at index + 1 after the header, showing zeros as
     * blanks just as bindRecordRow does.
     */
    private void applyInput(float[] values) {
        LiftStore.getSelectedLift().getCurrent().setValues((int) values[0], (int) values[1], (int) values[2]);
        // update the values in the view
        for(int i = 0; i < 3; i++) {
            String s = values[i] == 0 ? "" : (int)values[i] + "";
            TableRow r = (TableRow) recordsTable.getChildAt(LiftStore.getSelectedLift().indexOfCurrent() + 1);
            ((EditText) r.getChildAt(i + 1)).setText(s);
        }
    }

    /**
     * Called by the keypad when editing ends; applied tells whether the values should be saved.
     * For tabs 400 to 402 the flipper then leaves the keypad for the page named by currentTab,
     * whether or not anything was saved.
     */
    @Override
    public void onValuesChanged(boolean applied, float[] values) {

        // LiftStore.currentTab tells which page opened the keypad. 400 means weightSpec was
        // loaded and 401 means fullSpec; after handling, the flipper returns to that page's
        // position.
        switch (LiftStore.currentTab) {
            case 400: // weight dialog shown
                // selectEntry stores the new weight and reruns the estimates.
                if (applied) selectEntry((int) weightSpec.values[0]);
                flipper.setDisplayedChild(0);
                break;
            case 401: // reps, weight, 1rm dialog shown
                if (applied) applyInput(fullSpec.values);
                flipper.setDisplayedChild(1);
                break;
            case 402: // chart tab shown
                // The graph has no values to save, so it is only refreshed.
                graphPanel.refresh();
                flipper.setDisplayedChild(3);
                break;
        }
    }

}
