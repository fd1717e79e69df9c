package com.dorvaren.onerepmax;

class LiftRecord implements Comparable<LiftRecord>
{
    LiftDate date;
    private int weightKg, repCount, setCount;
    // Set when a record's fields change.
    boolean dirty = true;
    // Status flags for the record.
    byte flags;

    LiftRecord()
    {
        date = new LiftDate();
        weightKg = repCount = setCount = 0;
        flags = 0;
    }

    /**
     * Sets the values and marks the record dirty when they change.
     */
    final void setValues(int weightKg, int repCount, int setCount)
    {
        // Only a real change marks the record dirty. Passing the current values leaves dirty as it
        // is.
        if (this.weightKg != weightKg
                || repCount != this.repCount
                || setCount != this.setCount)
        {
            this.weightKg = weightKg;
            this.repCount = repCount;
            this.setCount = setCount;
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

    final int getSetCount()
    {
        return setCount;
    }

    /**
     * @return Line for exercise file is written with a trailing newline.
     */
    final String toDataLine()
    {
        // The widths are minimums. Weight 85, 5 reps and 3 sets give "8500050003", but a weight of
        // 120 adds a digit.
        return String.format("%s%02d%04d%04d\n", date.formatMonthDayYear(),
                weightKg, repCount, setCount);
    }

    final int getWeightKg()
    {
        return weightKg;
    }

    final int getRepCount()
    {
        return repCount;
    }

    final boolean isEmpty()
    {
        return weightKg == 0 && repCount == 0 && setCount == 0;
    }

    /**
     * Formats the record's date and values for display.
     */
    final String toDisplayString()
    {
        return String.format("%s %2d %4d %3d", date.formatSelected(),
                weightKg, repCount, setCount);
    }

    /**
     * Creates a record from a date and its values.
     */
    LiftRecord(int month, int day, int year, int weightKg,
            int repCount, int setCount)
    {
        date = new LiftDate();
        date.set(year, month, day);
        this.weightKg = weightKg;
        this.repCount = repCount;
        this.setCount = setCount;
    }

    final String formatRow(String label)
    {
        // Any dateFormat other than 0, 1 or 2 yields an empty string.
        switch (LiftDate.dateFormat)
        {
            case 0: // Month, day, year
                return String.format("%-16s %5s %3d %4d %4d %5d %6d\n", label,
                        date.getMonthName(), date.getDayOfMonth(), date.getYear(),
                                       weightKg, repCount, setCount);
            case 1: // Day, month, year
                return String.format("%-16s %3d %5s %4d %4d %5d %6d\n", label,
                        date.getDayOfMonth(), date.getMonthName(), date.getYear(),
                                       weightKg, repCount, setCount);
            case 2: // Year, month, day
                return String.format("%-16s %4d %5s %3d %4d %5d %6d\n", label,
                        date.getYear(), date.getMonthName(), date.getDayOfMonth(),
                                       weightKg, repCount, setCount);
        }
        return "";
    }

    LiftRecord(LiftRecord record)
    {
        date = new LiftDate();
        date.copyDateFrom(record.date);
        weightKg = record.weightKg;
        repCount = record.repCount;
        setCount = record.setCount;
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
