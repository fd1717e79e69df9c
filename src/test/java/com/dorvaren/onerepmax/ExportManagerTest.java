/*
 * Checks the text file the exporter writes into ExportManager.exportDir and the status it returns
 * when a step fails. Storage state and the public directory come from Robolectric's
 * ShadowEnvironment, and the store is loaded from a temporary folder so no earlier files take
 * part.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ExportManagerTest extends AppTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void theHeaderFollowsTheDateFormatAndEmptyRecordsAreLeftOut() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // An empty folder gives the three default lifts.
    LiftStore.getInstance(folder.getRoot());
    // A blank record on lift 0 is left out, so each export has just the header, which follows the
    // date format, and Squat's line.
    LiftStore.lifts.get(0).sets.add(new LiftRecord());
    LiftStore.lifts.get(2).sets.add(new LiftRecord(1, 5, 2017, 5, 200, 233));
    String[] headers = {"Month Day Year", "Day Month Year", "Year Month Day"};
    for (int format = 0; format < 3; ++format) {
      LiftDate.dateFormat = format;
      assertEquals(ExportManager.ExportStatus.SUCCESS, ExportManager.exportRecords());
      List<String> lines =
          Files.readAllLines(new File(ExportManager.exportDir, "onerepmax.txt").toPath());
      assertEquals("#Lift            " + headers[format] + " Reps Weight 1 Rep Max", lines.get(0));
      assertEquals(2, lines.size());
      assertTrue(lines.get(1).startsWith("Squat "));
    }
    // The export also removes the blank record from its lift's list.
    assertTrue(LiftStore.lifts.get(0).sets.isEmpty());
  }

  @Test
  public void aFailedStepIsReported() throws Exception {
    // Unmounted storage ends the export at once with NONWRITEABLE.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
    assertEquals(ExportManager.ExportStatus.NONWRITEABLE, ExportManager.exportRecords());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowEnvironment.setExternalStoragePublicDirectory(folder.getRoot().toPath());
    // Once storage is mounted, a plain file named com in Downloads stands where the export folder
    // would be made, so the export stops with YONK_DIR_FAIL.
    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com")
        .createNewFile(); // a file where the app's folder goes
    assertEquals(ExportManager.ExportStatus.YONK_DIR_FAIL, ExportManager.exportRecords());
  }
}
