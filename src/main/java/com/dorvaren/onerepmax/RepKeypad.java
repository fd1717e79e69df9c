/*
 * Builds a numeric keypad in a table and uses it to edit a list of numeric entries one at a time.
 * setData supplies the entries. The shown entry's text is stored back on every move between
 * entries and on Done, and Done then hands the whole values array to the callback, while Cancel
 * reports false with no values. Digit, Delete, Clear and navigation keys all go through handleKey,
 * keyed by the view IDs given in buildLayout. The data object is static, so every keypad shares
 * it, and index selects the current slot in its arrays.
 */
package com.dorvaren.onerepmax;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

@SuppressLint("ResourceType")
class RepKeypad
{
    private final Context context;
    private final ViewFactory factory;
    private TableLayout table;
    private EditText valueInput;
    private TextView nameLabel, titleLabel;
    private final ValuesListener callback;
    /**
     * Static, so calling setData on any keypad replaces the data every keypad reads, and it must
     * be set before any method that reads entries runs.
     */
    private static ExerciseData exerciseData;
    /**
     * Position of the shown entry in the data's arrays; moves between entries wrap around at both
     * ends.
     */
    int index = 0;
    private final View.OnClickListener keyListener;

    RepKeypad(ViewFactory factory, Activity context, ValuesListener callback)
    {
        this.context = context;
        this.factory = factory;
        this.callback = callback;
        // One listener, built around this keypad, is shared by every key created in buildLayout,
        // so it must exist before the layout is built.
        keyListener = new HostClickListener(this);
        buildLayout();
    }

    /** @noinspection deprecation*/
    private void buildLayout()
    {
        this.table = factory.createScrollableTable(true, 120000);
        table.setStretchAllColumns(false);
        int cream = context.getResources().getColor(R.color.cream);
        // Define reusable layout params that span one, two, or four columns.
        TableRow.LayoutParams params1 = new TableRow.LayoutParams();
        // Every cell fills the full row height; params4 spans all four key columns.
        params1.height = TableRow.LayoutParams.MATCH_PARENT;
        // params2 spans two columns and is used for the name label, the input box, and the Done
        // and Cancel buttons.
        TableRow.LayoutParams params2 = new TableRow.LayoutParams();
        params2.height = TableRow.LayoutParams.MATCH_PARENT;
        params2.span = 2;
        TableRow.LayoutParams params4 = new TableRow.LayoutParams();
        params4.height = TableRow.LayoutParams.MATCH_PARENT;
        params4.span = 4;

        // First row of the table will hold the title label.
        final TableRow titleRow = new TableRow(context);
        // Added as row 0; setTitleVisible looks the title up by child index 0, so this row must
        // stay first.
        table.addView(titleRow);
        titleRow.setGravity(Gravity.CENTER);

        // Title label is set to fill all cells in a row and displayed only
        // under certain conditions.
        titleLabel = factory.createTextView("", 5932);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setTextColor(cream);
        titleLabel.setTypeface(null, Typeface.BOLD);
        titleLabel.setBackgroundResource(R.drawable.blulbl);
        titleLabel.setPadding(ViewFactory.dpSizes[4], ViewFactory.dpSizes[4], ViewFactory.dpSizes[4],
                ViewFactory.dpSizes[4]);
        titleLabel.setMinEms(4);
        titleRow.addView(titleLabel, params4);

        // Next row will contain the left navigation button, the nameLabel,
        // and the right navigation button.
        TableRow tr = new TableRow(context);
        // Row 1; updateNavButtons hides children 0 and 2 of this row, so the < and > buttons must
        // stay at those positions.
        table.addView(tr);
        tr.setGravity(Gravity.CENTER);

        Button button1;
        // Left-most button (<) navigates backward and spans one column.
        button1 = new CenteredButton(context, keyListener, "<", 95010, R.drawable.blusl).withMinEms(4);
        button1.setTextColor(cream);
        button1.setTypeface(null, Typeface.BOLD);
        tr.addView(button1, params1);

        // Center block of two cells contains the nameLabel, which displays
        // the name of the currently-selected item.
        nameLabel = new TextView(context);
        nameLabel.setTextColor(cream);
        nameLabel.setTypeface(null, Typeface.BOLD_ITALIC);
        nameLabel.setBackgroundResource(R.drawable.blulbl);
        nameLabel.setPadding(ViewFactory.dpSizes[4], ViewFactory.dpSizes[4], ViewFactory.dpSizes[4],
                ViewFactory.dpSizes[4]);
        nameLabel.setGravity(Gravity.CENTER);
        nameLabel.setId(95012);
        nameLabel.setMinEms(4);
        tr.addView(nameLabel, params2);

        // Right-most button (>) navigates forward and spans one column.
        button1 = new CenteredButton(context, keyListener, ">", 95011, R.drawable.blusl).withMinEms(4);
        button1.setTextColor(cream);
        button1.setTypeface(null, Typeface.BOLD);
        tr.addView(button1, params1);

        // Third row shows the Clear button, the input box and the Delete button.
        tr = new TableRow(context);
        table.addView(tr);
        tr.setGravity(Gravity.CENTER);
        // The Clear button spans one column.
        button1 = new CenteredButton(context, keyListener, "Clear", 95013, R.drawable.blusl).withMinEms(4);
        button1.setTextColor(cream);
        button1.setTypeface(null, Typeface.BOLD);
        tr.addView(button1, params1);

        valueInput = new EditText(context);
        valueInput.setTextColor(cream);
        valueInput.setTypeface(null, Typeface.BOLD);
        valueInput.setBackgroundResource(R.drawable.numedittxt);
        // With no key listener the box takes no typed input, so its text changes only through the
        // keypad's keys.
        valueInput.setKeyListener(null);
        valueInput.setGravity(Gravity.CENTER);
        button1.setPadding(ViewFactory.dpSizes[4], ViewFactory.dpSizes[4], ViewFactory.dpSizes[4],
                ViewFactory.dpSizes[4]);
        valueInput.setMinEms(4);
        valueInput.setId(95015);
        // Add the value input to the view table.
        tr.addView(valueInput, params2);
        // Delete button is placed beside input.
        button1 = new CenteredButton(context, keyListener, "Delete", 95014, R.drawable.blusl);
        button1.setTextColor(cream);
        button1.setTypeface(null, Typeface.BOLD);
        button1.setBackgroundResource(R.drawable.blusl);
        tr.addView(button1, params1);
        // The next two rows display the buttons labeled 0-7.
        for (int i = 0; i <= 4; i += 4)
        {
            tr = new TableRow(context);
            table.addView(tr);
            tr.setGravity(Gravity.CENTER);
            // Each pass makes one row of four digits: i = 0 gives 0-3 and i = 4 gives 4-7. Each ID
            // is 95000 plus the digit, which handleKey turns back into the digit.
            for (int j = i; j <= i + 3; j++)
            {
                button1 = new CenteredButton(context, keyListener, j + "", j + 95000, R.drawable.blusl).withMinEms(4);
                button1.setTextColor(cream);
                button1.setTypeface(null, Typeface.BOLD);
                tr.addView(button1, params1);
            }
        }
        tr = new TableRow(context);
        table.addView(tr);
        tr.setGravity(Gravity.CENTER);
        for (int j = 8; j <= 9; j++)
        {
            button1 = new CenteredButton(context, keyListener, j + "", j + 95000, R.drawable.blusl).withMinEms(4);
            button1.setTextColor(cream);
            button1.setTypeface(null, Typeface.BOLD);
            tr.addView(button1, params1);
        }
        // Invisible placeholders fill the rest of the row beside 8 and 9.
        CenteredButton blank = new CenteredButton(context, keyListener, "", 23981);
        // INVISIBLE, unlike GONE, keeps the cells' space so 8 and 9 keep the width of the other
        // digit keys; these IDs match no case in handleKey.
        blank.setVisibility(View.INVISIBLE);
        tr.addView(blank, params1);
        blank = new CenteredButton(context, keyListener, "", 1919);
        blank.setVisibility(View.INVISIBLE);
        tr.addView(blank, params1);

        // Last row contains the Done button.
        tr = new TableRow(context);
        table.addView(tr);
        tr.setGravity(Gravity.CENTER);
        button1 = new CenteredButton(context, keyListener, "Done", 95016, R.drawable.blusl);
        button1.setTextColor(cream);
        button1.setTypeface(null, Typeface.BOLD);
        // Done and Cancel each span two columns, filling the four-column width.
        tr.addView(button1, params2);
        // Cancel button aborts current operation.
        button1 = new CenteredButton(context, keyListener, "Cancel", 95017, R.drawable.blusl);
        button1.setTypeface(null, Typeface.BOLD);
        button1.setTextColor(cream);
        tr.addView(button1, params2);
    }

    private void reload()
    {
        // index is reset only when there is a single entry; otherwise it keeps its old position.
        setTitleVisible(exerciseData.showTitle);
        if (exerciseData.values.length == 1)
            index = 0;
    }

    private boolean isFractional()
    {
        // Decides float or integer parsing and display for the current entry.
        return exerciseData.fractional[index];
    }

    private void showValue()
    {
        // A stored zero shows as an empty box, so a cleared entry and an empty one look the same.
        nameLabel.setText(exerciseData.names[index]);
        if (isFractional())
        {
            // Short format gives two places of precision.
            String str = exerciseData.values[index] == 0 ? "" : String.format("%6.2f", exerciseData.values[index]);
            valueInput.setText(str + "");
        }
        else
        {
            // Casting drops any fraction, so 12.0 shows as 12.
            String str = exerciseData.values[index] == 0 ? "" : (int) exerciseData.values[index] + "";
            valueInput.setText(str);
        }
        // The cursor moves to the end only for positive values, so a stored -1 from a failed parse
        // is shown without moving it.
        if (exerciseData.values[index] > 0)
            valueInput.setSelection(valueInput.getText().length());
    }

    /** @noinspection UnusedReturnValue*/
    private boolean saveValue()
    {
        // An empty box saves 0 and unparsable text saves -1 through parseWeight or parseReps; the
        // result is always true, so moves between entries always proceed.
        String temp = valueInput.getText().toString().trim();
        float value = isFractional() ? parseWeight(temp) : parseReps(temp);
        exerciseData.values[index] = value;
        return true;
    }

    /** Event handlers and their helper methods. */
    final void pressDone()
    {
        // Same as tapping the Done key.
        handleKey(95016);
    }

    final int getCurrentId()
    {
        return getRootView().getId();
    }

    final TableLayout getTable()
    {
        return table;
    }

    final int getEntryCount()
    {
        return exerciseData.values.length;
    }

    final View getRootView()
    {
        // Two getParent calls: the view returned is the table's grandparent, cast to View, and
        // getCurrentId reads its ID.
        return (View) table.getParent().getParent();
    }

    final void nextEntry()
    {
        if (saveValue())
        {
            index++;
            // Wraps forward: with three entries, index 2 becomes 3 and then resets to 0.
            if (index == getEntryCount())
                index = 0;
            showValue();
        }
    }

    final void previousEntry()
    {
        if (saveValue())
        {
            // Wraps backward: with three entries, index 0 becomes 3 and the decrement then gives
            // 2.
            if (index == 0)
                index = getEntryCount();
            index--;
            showValue();
        }
    }

    final void updateNavButtons()
    {
        showValue();
        // Child 1 is the navigation row built in buildLayout.
        TableRow tr = (TableRow) table.getChildAt(1);
        if (getEntryCount() == 1)
        {
            // INVISIBLE keeps the arrows' cells, so the row keeps its layout when they are hidden.
            tr.getChildAt(0).setVisibility(View.INVISIBLE);
            tr.getChildAt(2).setVisibility(View.INVISIBLE);
        }
        else
        {
            tr.getChildAt(0).setVisibility(View.VISIBLE);
            tr.getChildAt(2).setVisibility(View.VISIBLE);
        }
    }

    static final int parseReps(String str)
    {
        // Empty text means 0; text that Integer.parseInt rejects, such as 12.5, gives -1 instead
        // of throwing.
        if (str.length() == 0) return 0;
        try
        {
            return Integer.parseInt(str);
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    final void setData(ExerciseData data)
    {
        exerciseData = data;
        reload();
    }

    final void setTitleVisible(boolean visible)
    {
        // GONE frees the row's space rather than leaving a blank band.
        getTable().getChildAt(0).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
        {
            // The label text comes from the current data, so setData must have run first.
            TextView label = (TextView) ((TableRow) getTable().getChildAt(0)).getChildAt(0);
            label.setText(exerciseData.label);
        }
    }

    final void cancel()
    {
        // Reports a cancel with no values array.
        callback.onValuesChanged(false, null);
    }

    /**
     * Handles a key press. Digit keys (95000-95009) and the decimal key append
     * to the value string; the other keys navigate, clear, delete, finish or
     * cancel.
     *
     * @param code View ID of the pressed key
     */
    void handleKey(final int code)
    {
        // Codes 95000 to 95009 are the digit keys; code minus 95000 is the digit, so 95007 appends
        // 7.
        if ((code >= 95000) && (code < 95000 + 10))
        {
            // Attempt to append integer, if decimal already entered.
            String currentText = valueInput.getText().toString().trim();
            int len = currentText.length();
            int pos = currentText.indexOf('.');
            if (pos == -1) // No decimal point in string.
            {
                // Whole numbers stop at the entry's digit limit: with a limit of 3, the text 225
                // refuses a fourth digit.
                if (len == exerciseData.maxDigits[index])
                {
                    factory.showToast("Maximum " + exerciseData.maxDigits[index] + " digits. Tap Clear or Delete");
                }
                else
                {
                    valueInput.append((code - 95000) + "");
                }
            }
            else
            {
                // With a point present, a digit is refused at seven characters or when two digits
                // already follow the point: 82.5 takes a 5 to give 82.55, which then refuses more
                // because the point sits three places from the end.
                if ((len != 7) && (pos != currentText.length() - 3))
                    valueInput.append((code - 95000) + "");
                else
                    factory.showToast("Tap Clear or Delete to Change");
            }
            // Digit keys end here and never reach the switch.
            return;
        }
        switch (code)
        {
            case 95014: // Delete
            {
                // Delete works on the untrimmed text and drops its last character, leaving the
                // cursor at the new end; the stored value changes only when the text is next
                // saved.
                String string = valueInput.getText().toString();
                int len = string.length();
                if (len > 0)
                {
                    valueInput.setText(string.substring(0, len - 1));
                    valueInput.setSelection(len - 1);
                }
                break;
            }
            case 95013: // Clear
                // Clear resets the stored value directly, and showValue then renders an empty box.
                exerciseData.values[index] = 0.0f;
                showValue();
                break;
            case 95016: // Done
                // The shown text is saved first so the last edit is included in the array passed
                // on.
                saveValue();
                callback.onValuesChanged(true, exerciseData.values);
                break;
            case 95017: // Cancel
                cancel();
                break;
            case 95010: // Previous
                previousEntry();
                break;
            case 95011: // Next
                nextEntry();
                break;
            case 95018: // Decimal point
                // Only fractional entries take a point, and at most one.
                if (isFractional())
                {
                    String temp = valueInput.getText().toString();
                    if (temp.indexOf('.') == -1)
                        valueInput.append(".");
                }
                else
                {
                    factory.showToast(exerciseData.names[index] + " may not be fractional.");
                }
                break;
        }
    }

    final static float parseWeight(String str)
    {
        // Empty text means 0 and unparsable text gives -1, matching parseReps.
        if (str.length() == 0) return 0;
        try
        {
            return Float.parseFloat(str);
        }
        catch (Exception e)
        {
            return -1;
        }
    }
}
