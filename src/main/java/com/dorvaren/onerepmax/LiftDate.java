/*
 * Calendar date that compares by a day count since 1900, ignoring time of day, and formats itself
 * in several fixed layouts; formatSelected picks one by the static dateFormat the settings screen
 * writes. Year 2099 marks an open-ended date: it gets a fixed day index and dashed text from
 * formatShortDate and formatPadded.
 */
package com.dorvaren.onerepmax;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

class LiftDate extends GregorianCalendar {
  private static final String[] monthNames =
      {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
  private static final String[] dayNames =
      {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
  /**
   * Days before January 1 of each year, indexed by year minus 1900 (1900 to 2101, the date
   * picker's years and one more); entry 202 stands for open-ended dates and comes after them all.
   */
  private static final int[] cumulativeDays = new int[203];
  static {
    // Entry i adds the length of year 1899+i, the year before 1900+i, to the previous entry: 1900
    // is not a leap year, so entry 1 is 365 and entry 2 is 730.
    GregorianCalendar calendar = new GregorianCalendar();
    for (int i = 1; i < cumulativeDays.length; ++i)
      cumulativeDays[i] = cumulativeDays[i - 1] + (calendar.isLeapYear(1899 + i) ? 366 : 365);
  }
  private static String blank = new String();
  private static LiftDate sharedInstance = new LiftDate();
  static int dateFormat = 0;
  static final String[] dateFormats = {"Jan 14 2017", "14 Jan 2017", "2017 Jan 14"};
  private final Locale locale = Locale.getDefault();
  private int maxDayOfMonth = getActualMaximum(Calendar.DAY_OF_MONTH);

  /**
   * Adds the day of year to the days before the year; expects a year from 1900 to 2101. Example:
   * Jan 1 1901 gives 365 + 1 = 366.
   */
  private final int getDayIndex() {
    return (get(Calendar.YEAR) == 2099) ? cumulativeDays[202]
        : cumulativeDays[get(Calendar.YEAR) - 1900] + get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Only the sign of the day-index difference matters, so two times on the same day are EQUAL.
   */
  final LiftDate.DateComparison compareDate(LiftDate d2) {
    int signum = (getDayIndex() - d2.getDayIndex());
    if (signum < 0)
      return LiftDate.DateComparison.LESS;
    return (signum > 0) ? LiftDate.DateComparison.GREATER : LiftDate.DateComparison.EQUAL;
  }

  /**
   * Copies only year, month and day; this calendar's time fields stay as they were.
   */
  void copyDateFrom(LiftDate date) {
    set(Calendar.YEAR, date.get(Calendar.YEAR));
    set(Calendar.MONTH, date.get(Calendar.MONTH));
    set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
  }

  final boolean isSameDay(LiftDate date2) {
    return compareDate(date2) == LiftDate.DateComparison.EQUAL;
  }

  /**
   * Needs the same day, the same 12-hour clock time and the same AM or PM; o must be a LiftDate.
   */
  @Override
  public boolean equals(Object o) {
    LiftDate date2 = (LiftDate) o;

    return (isSameDay(date2) && isSameTime(date2));
  }

  final boolean isSameTime(LiftDate date2) {
    return (getHour() == date2.getHour() &&
        getMinute() == date2.getMinute() &&
        getSecond() == date2.getSecond() &&
        isAm() == date2.isAm());
  }

  final String formatDayMonthYear() {
    return String.format("%2d %s %d", getDayOfMonth(), getMonthName(), getYear());
  }

  /**
   * dateFormat 0, 1 and 2 match the settings list rows; any other value gives an empty string.
   */
  final String formatSelected() {
    switch (dateFormat) {
      case 0:
        return formatPadded();
      case 1:
        return formatDayMonthYear();
      case 2:
        return formatYearFirst();
    }
    return "";
  }

  final int getDayOfMonth() {
    return get(Calendar.DAY_OF_MONTH);
  }

  final int getDayOfYear() {
    return get(Calendar.DAY_OF_YEAR);
  }

  final int getHour() {
    return get(Calendar.HOUR);
  }

  /**
   * Month is Calendar's zero-based value, so Feb 5 2017 gives 01052017.
   */
  final String formatMonthDayYear() {
    return String.format(locale, "%02d%02d%4d", getMonth(), get(Calendar.DAY_OF_MONTH), getYear());
  }

  String formatMonthDay() {
    return String.format("%s %02d", getMonthName(), getDayOfMonth());
  }

  /**
   * Differs from formatPadded only in zero-padding the day: Feb 5 2017 gives "Feb 05 2017" here
   * and "Feb  5 2017" there.
   */
  final String formatShortDate() {
    return isOpenEnded() ? "--- -- ----"
        : String.format(locale, "%3s %02d %d", getMonthName(), get(Calendar.DAY_OF_MONTH), getYear());
  }

  final String formatPadded() {
    return isOpenEnded() ? "--- -- ----"
        : String.format(locale, "%3s %2d %d", getMonthName(), get(Calendar.DAY_OF_MONTH), getYear());
  }

  final int getMinute() {
    return get(Calendar.MINUTE);
  }

  final int getMonth() {
    return get(Calendar.MONTH);
  }

  final String getMonthName() {
    return monthNames[get(Calendar.MONTH)];
  }

  final int getSecond() {
    return get(Calendar.SECOND);
  }

  final String formatYearFirst() {
    return String.format("%d %s %2d", getYear(), getMonthName(), getDayOfMonth());
  }

  final int getYear() {
    return get(Calendar.YEAR);
  }

  boolean isAm() {
    return !(get(Calendar.AM_PM) == Calendar.PM);
  }

  final boolean isOpenEnded() {
    return get(Calendar.YEAR) == 2099;
  }

  /**
   * Returns false and changes nothing when the date already matches; otherwise sets the three
   * fields and returns true.
   */
  final boolean setDate(int year, int month, int day) {
    if (year == getYear() && month == getMonth() && day == get(Calendar.DAY_OF_MONTH)) {
      return false;
    }
    set(Calendar.YEAR, year);
    set(Calendar.MONTH, month);
    set(Calendar.DAY_OF_MONTH, day);
    return true;
  }

  enum DateComparison {
    LESS,
    EQUAL,
    GREATER
  }
}
