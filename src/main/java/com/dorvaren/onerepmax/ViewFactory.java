package com.dorvaren.onerepmax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This suppresses lint warnings for the literal int ids passed to setId.
 */
@SuppressLint("ResourceType")
class ViewFactory {
	
	//LayoutParams that get shared between layouts
	static LinearLayout.LayoutParams wrapWrap, wrapFill, fillWrap, fillFill;
	
	//dpSizes[i] is the px equivalent of (i + 1)dp
	static int[] dpSizes = new int[24];
	
	//used for generating px sizes
	private static float density = -1;
	
	// copy of caller Activity's context
	private Context context = null;
	
	//Save screen orientation, so we don't have to check it constantly.
	final boolean landscape;
	
	//Constructor for ViewFactory(), gets app context
	@SuppressWarnings("deprecation")
	ViewFactory(Context theAppContext) {
		super();
		context = theAppContext;
		// The density and dpSizes are computed once per process, because -1 marks them as not yet
		// set. For example, density 2.0 gives dpSizes[0] = 2 and dpSizes[23] = 48.
		if(density == -1) {
			density = context.getResources().getDisplayMetrics().density;
			for(int i = 0; i < dpSizes.length; i++) {
				dpSizes[i] = Math.round((i + 1) * density);
			}
		}
		// These shared params are replaced each time a factory is built. Views that already hold
		// the old objects keep them, and any change to a shared object affects every view using
		// it.
		wrapWrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wrapFill = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		fillWrap = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fillFill = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);		
		// Orientation is read once at construction and does not follow later configuration
		// changes.
		landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
 
	//Helper function to make logging less of a pain
	static final void logDebug(String theLogName, boolean theDebugEnabled,
			String theLogLine) {
		if(theDebugEnabled) {
			Log.d(theLogName,theLogLine);
		}
	}
	
	// Create a discrete (not shared) RelativeLayout.LayoutParams object
	static RelativeLayout.LayoutParams createRelativeParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	// Again, create a discrete LinearLayout.LayoutParams w/o any relationally shared properties
	static LinearLayout.LayoutParams createLayoutParams(int theWidth, int theHeight) {
		return new LinearLayout.LayoutParams(theWidth, theHeight);
	}
	
	// Yet again, create a discrete/unshared LinearLayout.LayoutParams object, this time with a weight.
	static LinearLayout.LayoutParams createWeightedLayoutParams(int theWidth, int theHeight, float theWeight) {
		return new LinearLayout.LayoutParams(theWidth, theHeight, theWeight);
	}
	
	//Shows a Toast with the appropriate Context and Length info.
	void showToast(String theToastMessage) {
		Toast.makeText(context,theToastMessage,Toast.LENGTH_SHORT).show();
	}

	// Creates a Button with the given text and id; the context is its click listener.
	Button createButton(String theButtonName, int theId) {
		Button myButton = new Button(context);
		myButton.setText(theButtonName);
		myButton.setId(theId);
		// The context must implement View.OnClickListener, or this cast throws ClassCastException.
		myButton.setOnClickListener((View.OnClickListener)context);
		return myButton;
	}
	
	// Just a basic LinearLayout creation (default horizontal)
	LinearLayout createLinearLayout() {
		return new LinearLayout(context);
	}
	
	// Basic LinearLayout creator (that is vertical)
	LinearLayout createVerticalLayout() {
		LinearLayout myLinearLayout = new LinearLayout(context);
		myLinearLayout.setOrientation(LinearLayout.VERTICAL);
		return myLinearLayout;
	}
	
	// Give it the text & desired id values and get a TextView object in return.
	TextView createTextView(String text, int thisId) {
		TextView myTextView = new TextView(context);
		myTextView.setText(text);
		myTextView.setId(thisId);
		return myTextView;
	}

	// creates a Spinner and sets the id, then attaches the adapter (and the context as listener
	// if the boolean says so), then tints the background.
	Spinner createSpinner(int layoutId, boolean withListener, int tint) {
		Spinner myView = new Spinner(context);
		ArrayAdapter<CharSequence> myArrayAdapter = new ArrayAdapter<CharSequence>(context,android.R.layout.simple_spinner_item);
		myView.setId(layoutId);
		myView.setAdapter(myArrayAdapter);
		if(withListener) {
			// The context must implement AdapterView.OnItemSelectedListener when withListener is
			// true, or this cast throws.
			myView.setOnItemSelectedListener((AdapterView.OnItemSelectedListener)context);
		}
		tintBackground(myView,tint);
		return myView;
	}
	
	// Create ListView of the preferred modality (options: ListView.CHOICE_MODE_SINGLE,
	// ListView.CHOICE_MODE_MULTIPLE).
	@SuppressWarnings({ "unchecked", "rawtypes" })
	final ListView createListView(final int theChoiceMode) {
		final int theLayout;
		ListView theListView = new ListView(context);
		// Any mode other than single, including CHOICE_MODE_NONE, gets the multiple-choice row
		// layout.
		if(theChoiceMode == ListView.CHOICE_MODE_SINGLE) {
			theLayout = android.R.layout.simple_list_item_single_choice;			
		} else {
			theLayout = android.R.layout.simple_list_item_multiple_choice;
		}
		ArrayAdapter myArrayAdapter = new ArrayAdapter(context,theLayout);
		theListView.setAdapter(myArrayAdapter);
		theListView.setItemsCanFocus(false);
		theListView.setChoiceMode(theChoiceMode);
		return theListView;
	}
	
	// helper to quickly set background to tint.  Giving the Magic Number 12345678 as the tint
	// results in no tint being set.
	void tintBackground(View theView, int theTint) {
		//Check for Magic#.
		if(theTint != 12345678) {
			Drawable myDrawable = theView.getBackground();
			// mutate() stops the color filter from spreading to other views that share this
			// drawable's state.
			myDrawable.mutate();
			PorterDuffColorFilter myColorFilter = new PorterDuffColorFilter(theTint,PorterDuff.Mode.MULTIPLY);
			myDrawable.setColorFilter(myColorFilter);
		}
	}
	
	//Creates a ScrollView with an interior TableLayout, and optionally wraps the ScrollView in
	//a HorizontalScrollView.  Provide an id for the HSV/SV (whichever is the outer container tier).
	@SuppressWarnings("deprecation")
	public final TableLayout createScrollableTable(boolean addHorizontalScroll, int paramForId) {
		
		//Create a ScrollView, add scroll bars and show fading edges for completeness
		ScrollView theVScrollView = new ScrollView(context);
		theVScrollView.setVerticalScrollBarEnabled(true);
		theVScrollView.setHorizontalScrollBarEnabled(true);
		theVScrollView.setScrollContainer(true);
		theVScrollView.setHorizontalFadingEdgeEnabled(true);
		theVScrollView.setVerticalFadingEdgeEnabled(true);
		theVScrollView.setFillViewport(true);
		
		//If we want horizontal scroll too, put the ScrollView inside a HorizontalScrollView
		if(addHorizontalScroll) {
			HorizontalScrollView theHScrollView = new HorizontalScrollView(context);
			theHScrollView.setVerticalScrollBarEnabled(true);
			theHScrollView.setHorizontalScrollBarEnabled(true);
			theHScrollView.setHorizontalFadingEdgeEnabled(true);
			theHScrollView.setFillViewport(true);
			theHScrollView.addView(theVScrollView);
			// With horizontal scrolling, the outer HorizontalScrollView takes paramForId and the
			// inner ScrollView takes a fixed id. The caller only gets the table back, so it
			// reaches the outer container through getParent().
			theHScrollView.setId(paramForId);
		}
		
		//Create a TableLayout
		TableLayout theTableLayout = new TableLayout(context);
		// Every table made here gets this same fixed id.
		final int theTableLayoutId = 245904;
		theTableLayout.setId(theTableLayoutId);
		theVScrollView.addView(theTableLayout);
		// Without horizontal scrolling, the ScrollView is the outer container and takes
		// paramForId.
		int theVScrollViewId = addHorizontalScroll?986134:paramForId;
		theVScrollView.setId(theVScrollViewId);
		theTableLayout.setHorizontalScrollBarEnabled(true);
		theTableLayout.setHorizontalFadingEdgeEnabled(true);
		theTableLayout.setScrollContainer(true);
		theTableLayout.setVerticalFadingEdgeEnabled(true);
		theTableLayout.setVerticalScrollBarEnabled(true);
		
		return theTableLayout;
	}
}
