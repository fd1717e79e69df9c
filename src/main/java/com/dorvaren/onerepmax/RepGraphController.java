package com.dorvaren.onerepmax;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Draws one bar per non-empty record of the selected lift. createChart must run before refresh,
 * since only createChart assigns the chart.
 */
final class RepGraphController implements OnChartValueSelectedListener {

    private BarChart chart;
    ArrayList<LiftRecord> records = new ArrayList<>();
    private boolean noData;

    /**
     * While false, a lift with no non-empty records gets no bars instead of the sample records.
     */
    private boolean useDefaults = false;

    /*
     * Sample data if no data for a given lift is available
     */
    private void addDefaultRecords() {
        // Ten records of 10 reps one week apart, starting two months back. weight runs 210 to 300
        // in steps of 10 and oneRepMax runs 240 to 375 in steps of 15.
        int oneRepMax = 240;
        int weight = 210;
        LiftDate ldate = new LiftDate();
        ldate.add(Calendar.MONTH, -2);
        int CNT = 10;
        for (int i = 0; i < CNT; ++i) {
            records.add(new LiftRecord(ldate.getMonth(),ldate.getDayOfMonth(),ldate.getYear(),10,weight,oneRepMax));
            ldate.add(Calendar.DAY_OF_YEAR,7);
            weight += 10;
            oneRepMax += 15;
        }
    }

    /*
     * Convert the record array into a data set with 1 entry for each member
     * where the X value is fixed at the appropriate index.
     */
    private List<BarEntry> buildDataPoints() {
        // X is the list index, not the date, so gaps between dates take no space. Y is the 1 Rep
        // Max.
        List<BarEntry> entries = new ArrayList<BarEntry>();
        int sz = records.size();

        for (int i=0; i < sz; i++)
            entries.add(new BarEntry(i,records.get(i).getOneRepMax()));
        return entries;
    }

    private void updateDescription() {
        chart.getDescription().setEnabled(noData);
        if (noData) {
            chart.getDescription().setText("Sample 1 Rep Max Graph");
            chart.getDescription().setTextColor(Color.RED);
        }
    }

    private String buildChartLabel() {
        // records must be non-empty or get(0) throws. With 3 records the label is "<first date> -
        // <last date>   3 Records"; one record gives only its date.
        String lbl = records.get(0).date.formatShortDate();
        if (records.size() > 1) {
            lbl += " - "+
                    records.get(records.size()-1).date.formatShortDate() + "   "
                    +records.size()+ " Records";
        }
        return lbl;
    }

    // Refresh based on new data
    final void refresh() {
        chart.clear();
        // Data is from the selected lift
        noData = filterRecords(LiftStore.getSelectedLift().sets);
        // Without data the chart is redrawn and no new data set is attached.
        if (noData) {
            chart.invalidate();
            return;
        }
        updateDescription();
        BarDataSet dataSet = buildDataSet(buildDataPoints());
        BarData data = new BarData(dataSet);
        chart.setData(data);
        chart.invalidate();
    }

    /*
     * Build a new array of records that are non-empty.
     */
    private boolean filterRecords(ArrayList<LiftRecord> rawRecords) {
        // Records with a 1 Rep Max of 0 are left out.
        noData = false;

        if (rawRecords == null || rawRecords.size() == 0)
            noData = true;

        records.clear();
        for (LiftRecord lr : rawRecords) {
            if (lr.getOneRepMax() > 0)
                records.add(new LiftRecord(lr));
        }

        if (records.size() == 0)
            noData = true;

        // Sample records fill an empty result only when useDefaults is set, and noData is cleared
        // so they get drawn.
        if (useDefaults && records.size() == 0) {
            noData = false;
            addDefaultRecords();
        }
        return noData;
   }

    private BarDataSet buildDataSet(List<BarEntry> values) {
        BarDataSet dataSet = new BarDataSet(values,buildChartLabel());
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setDrawValues(true);
        dataSet.setColor(Color.GREEN);
        dataSet.setHighLightColor(Color.CYAN);
        return dataSet;
    }

    /**
     * Registers this as the selection listener; its callbacks do nothing.
     */
    View createChart(Context ctx) {
        chart = new BarChart(ctx);
        chart.getLegend().setTextColor(Color.WHITE);

        chart.setPinchZoom(true);
        chart.setDragEnabled(true);
        chart.setBackgroundColor(ctx.getResources().getColor(R.color.graphbg));
        chart.setOnChartValueSelectedListener(this);

        XAxis xl = chart.getXAxis();
        xl.setGranularity(1f);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(true);

        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextColor(Color.WHITE);
        xl.setValueFormatter(new ChartAxisFormatter(this,xl));

        chart.getAxisLeft().setTextColor(Color.WHITE);

        chart.getAxisRight().setTextColor(Color.WHITE);

        return chart;
    }

    /**
     * Required by the listener interface; selecting a bar has no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
