/*
 * Checks how LiftRecord orders by date, how LiftDate formats a date in each of the three formats
 * and when setting a date marks a record dirty. Months are zero-based, so month 1 is February.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LiftRecordTest {
  @After
  public void resetFormat() {
    // dateFormat is static and shared with other tests, so it goes back to 0.
    LiftDate.dateFormat = 0;
  }

  @Test
  public void recordsOrderByDayWithinAYearAndByYearAcrossYears() {
    LiftRecord dec2016 = new LiftRecord(11, 31, 2016, 1, 1, 1);
    LiftRecord jan2017 = new LiftRecord(0, 2, 2017, 1, 1, 1);
    LiftRecord feb2017 = new LiftRecord(1, 1, 2017, 1, 1, 1);
    LiftRecord jan2018 = new LiftRecord(0, 1, 2018, 1, 1, 1);
    List<LiftRecord> records = new ArrayList<>(Arrays.asList(jan2018, feb2017, dec2016, jan2017));
    // Dec 31 2016 sorts before Jan 2 2017, and Feb 1 2017 before Jan 1 2018: the year decides
    // first, then the day within the year.
    Collections.sort(records);
    assertEquals(Arrays.asList(dec2016, jan2017, feb2017, jan2018), records);
    assertEquals(LiftDate.DateComparison.LESS, dec2016.date.compareDate(jan2017.date));
    assertEquals(LiftDate.DateComparison.GREATER, jan2018.date.compareDate(feb2017.date));
    LiftDate today = new LiftDate();
    assertTrue(today.isSameDay(new LiftDate()));
    assertEquals(LiftDate.DateComparison.LESS, today.compareDate(new LiftRecord(0, 1, 2099, 1, 1, 1).date));
  }

  @Test
  public void datesShowInTheThreeFormats() {
    LiftDate date = new LiftRecord(1, 5, 2017, 1, 1, 1).date;
    String[] expected = {"Feb  5 2017", " 5 Feb 2017", "2017 Feb  5"};
    for (int format = 0; format < 3; ++format) {
      LiftDate.dateFormat = format;
      assertEquals(expected[format], date.formatSelected());
    }
    assertEquals("Feb 05 2017", date.formatShortDate());
    // A date in 2099 gets placeholder dashes from formatShortDate.
    date.setDate(2099, 0, 1);
    assertEquals("--- -- ----", date.formatShortDate());
  }

  @Test
  public void onlyAChangedDateMarksARecordDirty() {
    LiftRecord record = new LiftRecord(1, 5, 2017, 5, 200, 233);
    record.dirty = true;
    // setDate returns true and sets dirty only for a new date; an unchanged date leaves dirty as
    // it was, true or false.
    assertFalse(record.setDate(2017, 1, 5));
    assertTrue(record.dirty);
    record.dirty = false;
    assertFalse(record.setDate(2017, 1, 5));
    assertFalse(record.dirty);
    assertTrue(record.setDate(2017, 1, 6));
    assertTrue(record.dirty);
  }
}
