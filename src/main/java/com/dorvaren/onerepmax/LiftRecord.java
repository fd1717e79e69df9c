package com.dorvaren.onerepmax;

class LiftRecord implements Comparable<LiftRecord>
{
    LiftDate date;
    private int reps, weight, oneRepMax;
    // Set when a record's fields change.
    boolean dirty = true;
    // Status flags for the record.
    byte flags;

    LiftRecord()
    {
        date = new LiftDate();
        reps = weight = oneRepMax = 0;
        flags = 0;
    }

    /**
     * Sets the values and marks the record dirty when they change.
     */
    final void setValues(int reps, int weight, int oneRepMax)
    {
        // Only a real change marks the record dirty. Passing the current values leaves dirty as it
        // is.
        if (this.reps != reps
                || weight != this.weight
                || oneRepMax != this.oneRepMax)
        {
            this.reps = reps;
            this.weight = weight;
            this.oneRepMax = oneRepMax;
            dirty = true;
        }
    }

    final boolean setDate(int totalDays, int year, int day)
    {
        // An unchanged date leaves dirty as it was; a changed one sets it.
        boolean changed = date.setDate(totalDays, year, day);
        dirty |= changed;
        return changed;
    }

    final int getOneRepMax()
    {
        return oneRepMax;
    }

    /**
     * @return Line for exercise file is written with a trailing newline.
     */
    final String toDataLine()
    {
        // The widths are minimums. 5 reps, weight 85 and 1 Rep Max 100 give "0500850100", but 100
        // reps add a digit.
        return String.format("%s%02d%04d%04d\n", date.formatMonthDayYear(),
                reps, weight, oneRepMax);
    }

    final int getReps()
    {
        return reps;
    }

    final int getWeight()
    {
        return weight;
    }

    final boolean isEmpty()
    {
        return reps == 0 && weight == 0 && oneRepMax == 0;
    }

    /**
     * Formats the record's date and values for display.
     */
    final String toDisplayString()
    {
        return String.format("%s %2d %4d %3d", date.formatSelected(),
                reps, weight, oneRepMax);
    }

    /**
     * Creates a record from a date and its values.
     */
    LiftRecord(int month, int day, int year, int reps,
            int weight, int oneRepMax)
    {
        date = new LiftDate();
        date.set(year, month, day);
        this.reps = reps;
        this.weight = weight;
        this.oneRepMax = oneRepMax;
    }

    final String formatRow(String label)
    {
        // Any dateFormat other than 0, 1 or 2 yields an empty string.
        switch (LiftDate.dateFormat)
        {
            case 0: // Month, day, year
                return String.format("%-16s %5s %3d %4d %4d %5d %6d\n", label,
                        date.getMonthName(), date.getDayOfMonth(), date.getYear(),
                                       reps, weight, oneRepMax);
            case 1: // Day, month, year
                return String.format("%-16s %3d %5s %4d %4d %5d %6d\n", label,
                        date.getDayOfMonth(), date.getMonthName(), date.getYear(),
                                       reps, weight, oneRepMax);
            case 2: // Year, month, day
                return String.format("%-16s %4d %5s %3d %4d %5d %6d\n", label,
                        date.getYear(), date.getMonthName(), date.getDayOfMonth(),
                                       reps, weight, oneRepMax);
        }
        return "";
    }

    LiftRecord(LiftRecord record)
    {
        date = new LiftDate();
        date.copyDateFrom(record.date);
        reps = record.reps;
        weight = record.weight;
        oneRepMax = record.oneRepMax;
    }

    @Override
    public int compareTo(LiftRecord record)
    {
        int thisValue, thatValue;
        // Within one year, records are ordered by day of year; across years only the year counts.
        // Two years apart gives ±2.
        if (date.getYear() == record.date.getYear())
        {
            thisValue = date.getDayOfYear();
            thatValue = record.date.getDayOfYear();
        }
        else
        {
            thisValue = date.getYear();
            thatValue = record.date.getYear();
        }
        return thisValue - thatValue;
    }
}
