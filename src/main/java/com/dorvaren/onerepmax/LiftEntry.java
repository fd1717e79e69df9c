package com.dorvaren.onerepmax;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A lift's name, reps, weight and records. modified covers only name, reps and weight; record
 * changes are tracked by each record's dirty flag.
 */
final class LiftEntry {

    /**
     * Taken from a static counter starting at 1. serialize leaves it out, so serials only identify
     * lifts within one run.
     */
    final int serial = nextSerial++;
    private static int nextSerial = 1;

    private String name = "";
    private int reps = 2, weight = 0;
    private LiftRecord current;
    ArrayList<LiftRecord> sets = new ArrayList<LiftRecord>();
    private boolean modified = false;

    LiftEntry() {
    }

    LiftEntry(String liftName) {
        name = liftName;
    }

    LiftEntry(String liftName, int reps, int weight) {
        this.reps = reps;
        this.weight = weight;
        this.name = liftName;
    }

    final int getWeight() {
        return weight;
    }
    final int getReps() {
        return reps;
    }

    final void setName(String newName) {
        // An empty name is ignored and the old one kept. A null name throws.
        if (newName.equals(""))
            return;
        if (!newName.equals(name)) {
            name = newName;
            modified = true;
        }
    }

    final void setWeight(int newWeight) {
        if (weight != newWeight) {
            modified = true;
            weight = newWeight;
        }
    }

    final void setReps(int newReps) {
        if (reps != newReps) {
            modified = true;
            reps = newReps;
        }
    }

    final LiftRecord addSet() {
        current = new LiftRecord();
        sets.add(current);
        // The sort can move the new record, so use indexOfCurrent for its position.
        sortSets();
        return current;
    }

    final int indexOfCurrent() {
        return sets.indexOf(current);
    }

    final LiftRecord selectSet(int index) {
        // Pads with empty records until index exists, e.g. index 3 on a 1-record list adds 3
        // records.
        while (sets.size() <= index)
            sets.add(new LiftRecord());
        current = sets.get(index);
        return current;
    }

    final LiftRecord getCurrent() {
        return current;
    }

    final String getName() {
        return name;
    }

    final String serialize() {
        // e.g. "Squat,2,0", read back as a triple by LiftStore.loadData.
        return name+","+reps+","+weight;
    }

    final boolean isNameEmpty() {
        return name.length() == 0;
    }

    final boolean hasUnsavedChanges() {
        // The modified flag indicates that the name, the reps or the weight is changed
        if (modified)
            return true;
        // Scan record entries
        int i = sets.size()-1;
        // Walks from the end and stops at the first dirty record.
        while (i != -1  && !sets.get(i).dirty)
            --i;
        // Returns true if at least 1 record is changed
        return i != -1;
    }

    final void sortSets() {
        Collections.sort(sets);
    }

    final void removeCurrent() {
        sets.remove(current);
        // getCurrent returns null until addSet or selectSet runs.
        current = null;
    }

}
