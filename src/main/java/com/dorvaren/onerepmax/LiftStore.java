/*
 * Holds every lift, the selected lift and the max weight in static fields, filled once by
 * getInstance and written back by saveAll or saveConfig. The config line also carries the date
 * format, default tab and formula choices kept by other classes. Each write goes to tmp.dat first
 * and is then renamed over its target.
 */
package com.dorvaren.onerepmax;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static store for all lifts. 1rmcfg.dat holds one config line. Each lift's records are in
 * "<index>1rm.dat", named by list position; every save rewrites or clears the file at each lift's
 * position, so after removing or reordering lifts each file follows its lift.
 */
final class LiftStore {

    /**
     * List order is each lift's file index, so reordering here changes which records file a lift
     * reads on the next load.
     */
    static ArrayList<LiftEntry> lifts = new ArrayList<LiftEntry>();
    /**
     * Position in lifts; clamping against an empty list makes it -1.
     */
    static int selectedIndex = 0;
    // The main screen's shown tab, 400 to 403.
    static int currentTab = 400;
    private static LiftStore instance;
    static int maxWeight = 400;
    /**
     * Set only by the getInstance call that creates the instance, and only if its argument is not
     * null.
     */
    private static File dataDir;

    final static String[] defaultLiftNames = {"Bench Press", "Dead Lift", "Squat"};

    private LiftStore() {}

    /**
     * Later calls return the existing instance and ignore appDir, so the first caller decides the
     * data directory.
     */
    static LiftStore getInstance(File appDir) {
        if (instance == null) {
            if (appDir != null)
                dataDir = appDir;
            instance = new LiftStore();
            selectedIndex = 0;
            loadData();
        }
        return instance;
    }

    /**
     * Used only when no config file can be read, giving three lifts with reps 2 and weight 0.
     */
    private static void resetLifts() {
        lifts.clear();
        for (String name : defaultLiftNames) {
            lifts.add(new LiftEntry(name));
        }
    }

    /**
     * Returns false only when the config file is missing, empty or unreadable; parse errors are
     * swallowed and still report true. Loaded lifts are appended to the list, not swapped in.
     */
    private static boolean loadData() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            File datafile = resolveFile("1rmcfg.dat",true);
            if (datafile == null) {
                resetLifts();
                return false;
            }

            fr = new FileReader(datafile);
            br = new BufferedReader(fr);
            String dataLine = br.readLine();
            if (dataLine != null) {
                // Line format: maxWeight,selectedIndex,dateFormat,defaultTab,7 t/f flags, then
                // name,reps,weight triples, e.g. "400,0,0,0,tttffff,Squat,2,0". Too few fields
                // throws, and the catch below keeps what was loaded.
                String chunks[] = dataLine.split(",");
                maxWeight = Integer.parseInt(chunks[0]);
                selectedIndex = Integer.parseInt(chunks[1]);
                LiftDate.dateFormat = Integer.parseInt(chunks[2]);
                ActPrefs.defaultTab = Integer.parseInt(chunks[3]);
                // chunks[4] needs at least seven characters; any character other than 't' counts
                // as false.
                for (int i=0; i < 7; ++i) {
                    boolean b = chunks[4].charAt(i) == 't';
                    CalculatorScreen.formulas.get(i).selected = b;
                }

                // A trailing partial triple makes the index run past the array and ends loading in
                // the outer catch, keeping the lifts added so far.
                for (int i=5; i < chunks.length; i+=3) {
                    lifts.add(new LiftEntry(chunks[i],
                                            Integer.parseInt(chunks[i+1]),
                                            Integer.parseInt(chunks[i+2])));
                }

                // The saved index may point past the loaded lifts; for example, 3 with two lifts
                // becomes 1.
                clampSelected();

                closeReaders(fr, br);
            }
            log("Loading 1 rm recs...");
            // Index i maps to the file "i1rm.dat", so index 0 reads "01rm.dat"; a missing or empty
            // file leaves that lift with no records.
            for (int i=lifts.size()-1; i != -1; --i) {
                datafile = resolveFile(i+"1rm.dat",true);
                if (datafile == null)
                    continue;
                fr = new FileReader(datafile);
                br = new BufferedReader(fr);
                ArrayList<LiftRecord> liftSet = lifts.get(i).sets;
                String line;
                while ((line = br.readLine()) != null) {
                    try {
                        log("Extracting "+line);
                        int month, day, year,  reps, weight, oneRepMax;
                        // Each line is fixed width: two digits each for month and day, four for
                        // year, two for reps, and four each for weight and 1 Rep Max, so a weight
                        // field of "0100" parses to 100.
                        month  = Integer.parseInt(line.substring(0, 2));
                        day    = Integer.parseInt(line.substring(2, 4));
                        year   = Integer.parseInt(line.substring(4, 8));
                        reps   = Integer.parseInt(line.substring(8, 10));
                        weight = Integer.parseInt(line.substring(10, 14));
						oneRepMax = Integer.parseInt(line.substring(14,18));
                        liftSet.add(new LiftRecord(month, day, year, reps, weight, oneRepMax));
                    } catch (Exception e) {
                        // Lines that cannot be parsed are skipped
                    }
                }
                closeReaders(fr, br);
            }
            return true;
        } catch (Exception e) {
            // A damaged file keeps whatever was loaded up to that point
        }
        finally {
            closeReaders(fr, br);
        }
        return true;
    }

    private static void clampSelected() {
        if (selectedIndex >= lifts.size()) {
            selectedIndex = lifts.size() - 1;
        }
    }

    static LiftEntry getSelectedLift() {
        clampSelected();
        return lifts.get(selectedIndex);
    }

    /**
     * Scans from the end and leaves selectedIndex at the match, so finding a lift also selects it.
     */
    static LiftEntry findLiftById(int serial) {
        selectedIndex = lifts.size()-1;
        while (selectedIndex != -1) {
            if (lifts.get(selectedIndex).serial == serial)
                break;
            --selectedIndex;
        }
        return lifts.get(selectedIndex);
    }

    /**
     * Writes only the config line with the current maxWeight; lift record files are left as they
     * are, and the result is dropped.
     */
    static void saveConfig() {
        writeConfig(maxWeight);
    }

    /**
     * Sorts each lift's records and rewrites the file at its position, last lift first. It returns
     * false on the first write error, leaving the files of lower positions unchanged.
     */
    private static boolean saveLiftFiles() {
        FileWriter fw = null;
        BufferedWriter bw = null;

        try {
            for (int i=lifts.size()-1; i != -1; --i) {
                LiftEntry liftEntry = lifts.get(i);
                liftEntry.sortSets();
                ArrayList<LiftRecord> liftData = liftEntry.sets;
                if (liftData.size() > 0) {
                    // Opening tmp.dat for writing deletes any copy left by an earlier failed save.
                    File tmpFile = resolveFile("/tmp.dat",false);
                    fw = new FileWriter(tmpFile);
                    bw = new BufferedWriter(fw);

                    Iterator<LiftRecord> itr = liftData.iterator();
                    while (itr.hasNext()) {
                        LiftRecord record = itr.next();
                        // Skip writing empty records, but remove any from the list
                        // if they crept in.
                        if (record.isEmpty()) {
                            itr.remove();
                            continue;
                        }
                        bw.write(record.toDataLine());
                    }
                    // Close resources
                    closeWriters(fw, bw);
                    // Replace the original with content from tmp and remove tmp
                    replaceFile(dataDir + "/"+i+"1rm.dat",tmpFile);
                }
                else {
                    // There is no data for this lift, so delete the file at its position, which
                    // may hold the records of a lift that stood there before.
                    File oldFile = new File(dataDir + "/"+i+"1rm.dat");
                    if (oldFile.exists())
                        oldFile.delete();
                }
            }
        } catch (Exception e)
        {
            // If we are here, the saving of the lift data did not happen.
            return false;
        }
        finally
        {
            // After an exception this closes the open writer; tmp.dat stays, and that lift's data
            // file is not replaced.
            closeWriters(fw,bw);
        }
        return true;
    }

    private static void log(String s) {
    }

    /**
     * Lift files are written only after the config line succeeds; either failure returns false.
     */
    static boolean saveAll(int maxWeight) {
        boolean ok = true;
        LiftStore.maxWeight = maxWeight;
        ok = writeConfig(LiftStore.maxWeight);
        if (ok)
            ok = saveLiftFiles();
        return ok;
    }

    private static boolean writeConfig(int maxWeight) {
        FileWriter fw = null;
        BufferedWriter bw = null;
        File tmpFile = null;
        try {
            tmpFile = resolveFile("/tmp.dat",false);
            fw = new FileWriter(tmpFile);
            bw = new BufferedWriter(fw);
            StringBuilder sb = new StringBuilder();
            sb.append(maxWeight + ",");
            sb.append(selectedIndex + ",");
            sb.append(LiftDate.dateFormat+",");
            sb.append(ActPrefs.defaultTab+",");

            for (int i=0; i < 7; ++i)
                sb.append(CalculatorScreen.formulas.get(i).selected ? 't' : 'f');
            sb.append(',');
            // Every lift but the last is followed by a comma, so lifts Squat(2,0) and Bench(5,100)
            // end the line with "Squat,2,0,Bench,5,100", the triples loadData reads in steps of
            // three. With no lifts, lifts.get(-1) throws and the method returns false.
            for (int i=0; i < lifts.size()-1; i++)
                sb.append(lifts.get(i).serialize()+",");
            sb.append(lifts.get(lifts.size()-1).serialize());
            bw.write(sb.toString());
        } catch (Exception e) {
            // Returning here skips replaceFile, so the old config survives a failed write; finally
            // still closes the writers.
            return false;
        } finally {
            closeWriters(fw,bw);
        }
        // The config file is only replaced once the temp file was fully written
        replaceFile(dataDir + "/1rmcfg.dat",tmpFile);

        return true;
    }

    /**
     * Deletes the target first, then renames source onto its path, so the target holds the new
     * content once the rename succeeds.
     */
    private static void replaceFile(String target,File source) {
        File oldF = new File(target);
        if (oldF.exists())
            oldF.delete();
        source.renameTo(oldF);
    }

    /**
     * With mustExist set, returns null for a missing, empty or unreadable file; without it,
     * deletes any existing file and returns a handle for a fresh write.
     */
    private static File resolveFile(String filename, boolean mustExist) {
        File f = new File(dataDir + "/" + filename);
        log("Opening " + dataDir + "/" + filename);
        if (mustExist) {
            if (!f.exists() || f.length() == 0) {
                log("NON-Exist or 0 len "+f.getAbsolutePath());
                return null;
            }
            return !f.canRead() ? null : f;
        }
        if (f.exists())
            f.delete();
        return f;
    }

    private static void closeReaders(FileReader fr, BufferedReader br) {
        if (br != null) {
            try {
                br.close();
            }
            catch (IOException e) {}
        }
        if (fr != null) {
            try {
                fr.close();
            }
            catch (IOException e) {}
        }
    }

    private static void closeWriters(FileWriter fw, BufferedWriter bw) {
        if (bw != null) {
            try {
                bw.close();
            }
            catch (IOException e) {}
        }
        if (fw != null) {
            try {
                fw.close();
            }
            catch (IOException e) {}
        }
    }

    static int liftCount() {
        return lifts.size();
    }

    static void removeSelectedLift() {
        // After removal the selection resets to the first lift, and an empty list gets a
        // placeholder named "lift" so writeConfig has a last lift to serialize.
        LiftEntry le = lifts.get(selectedIndex);
        lifts.remove(le);
        selectedIndex = 0;
        if (lifts.size() == 0)
            lifts.add(new LiftEntry("lift"));
    }

    static LiftEntry addLift() {
        // Appends an unnamed lift with reps 2 and weight 0 and leaves selectedIndex unchanged.
        lifts.add(new LiftEntry());
        return lifts.get(lifts.size()-1);
    }
}
