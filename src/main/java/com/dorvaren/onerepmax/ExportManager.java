package com.dorvaren.onerepmax;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

/**
 * Writes the records of all lifts to onerepmax.txt under Downloads/com/example/onerepmax. The
 * static status is set by the first step that fails.
 */
final class ExportManager {

    enum ExportStatus {SUCCESS, NONWRITEABLE, DIR_CREATE_FAIL, WRITE_FAIL, DWNLOAD_DIR_FAIL,YONK_DIR_FAIL}

    private static ExportStatus exportStatus = ExportStatus.SUCCESS;
    static String exportDir;

    /**
     * Sub-dir structure in Downloads that contains the file that is
     * exported. If the export was successful, the resulting file is "onerepmax.txt".
     *
     * @return the status of the export
     */

    static final ExportStatus exportRecords() {
        // Reset so a failure from an earlier export does not carry over.
        exportStatus = ExportStatus.SUCCESS;
        if (isStorageMounted()) {
            File dir = prepareExportDir();
            if (dir != null) {
                writeExportFile(dir,true);
            }
        }
        else
            exportStatus = ExportStatus.NONWRITEABLE;

        return exportStatus;
    }

    /*
     * Make sure we have our data save directory
     */
    private static File prepareExportDir() {
        // First create the Downloads directory if it doesn't exist
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        exportDir = dir.getAbsolutePath();
        // mkdirs is tried only when the directory is missing. A null result means no file is
        // written.
        if (!dir.exists() && !dir.mkdirs()) {
            exportStatus = ExportStatus.DWNLOAD_DIR_FAIL;
            return null;
        }
        // Then make the app's sub-directory
        exportDir += "/com/example/onerepmax";
        dir = new File(exportDir);
        if (!dir.exists() && !dir.mkdirs()) {
            exportStatus = ExportStatus.YONK_DIR_FAIL;
            return null;
        }
        Log.d("XXImportExport","getExportDir "+exportDir);
        return dir;
    }

    private static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
    }

    /**
     * Export the records for all lifts to a text file.
     */
    private static void writeExportFile(File directory, boolean downloads) {
        // Loads the store if needed. A null argument leaves any data directory already set.
        LiftStore.getInstance(null);
        File tempFile = new File(directory + "/onerepmax.tmp");
        File finalFile = new File(directory + "/onerepmax.txt");
        FileWriter fw = null;
        BufferedWriter bw = null;

        try {
            // We write to the temp first, then only at the end after SUCCESS is it copied
            // to the final.
            if (tempFile.exists())
                tempFile.delete();

            fw = new FileWriter(tempFile);
            bw = new BufferedWriter(fw);

            int df = LiftDate.dateFormat;
            // The header's column order follows LiftDate.dateFormat 0, 1 or 2. Any other value
            // writes no header line.
            switch(df) {
                case 0:
                    bw.write(  "#Lift            Month Day Year Reps Weight 1 Rep Max" + "\n");
                    break;
                case 1:
                    bw.write(  "#Lift            Day Month Year Reps Weight 1 Rep Max" + "\n");
                    break;
                case 2:
                    bw.write(  "#Lift            Year Month Day Reps Weight 1 Rep Max" + "\n");
                    break;
            }
            // Data lines for all lifts
            for (int i=0; i < LiftStore.lifts.size(); i++) {
                LiftEntry liftEntry = LiftStore.lifts.get(i);
                Iterator<LiftRecord> itr = liftEntry.sets.iterator();
                while (itr.hasNext()) {
                    LiftRecord record = itr.next();
                    // Skip writing empty records, but remove any from the list
                    // if they crept in.
                    if (record.isEmpty()) {
                        // Removing through the iterator avoids ConcurrentModificationException,
                        // and it also drops empty records from the store's own lists.
                        itr.remove();
                        continue;
                    }
                    bw.write(record.formatRow(liftEntry.getName()));
                }
            }
            // Closing flushes the buffer, so a failed write reaches the catch before the rename.
            bw.close();
            // All lifts and records have been written for export,
            // so the old final file is replaced by the temp file.
            if (finalFile.exists()) {
                // The old export is deleted first, so the rename does not depend on overwriting an
                // existing file.
                finalFile.delete();
            }
            tempFile.renameTo(finalFile);
        } catch (Exception e) {
            e.printStackTrace();
            exportStatus = ExportStatus.WRITE_FAIL;
        }
        finally {
            try {
                // Close errors are ignored and leave the status as it is.
                if (bw != null)
                    bw.close();
                if (fw != null)
                    fw.close();
            } catch (Exception ex) {
            }

            // On any failure both files are removed, so neither a partial export nor an older one
            // remains.
            if (exportStatus != ExportStatus.SUCCESS) {
                if (tempFile.exists())
                    tempFile.delete();
                if (finalFile.exists())
                    finalFile.delete();
            }
        }
    }
}
