/*
 * Loads LiftStore from a temporary folder, saves it and reads it back, checking the config file
 * and the per-lift record files byte for byte, and checks that bad record lines are dropped on
 * load. resetState between the save and the second getInstance clears the statics, so every
 * asserted value comes from the files.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiftStoreTest extends AppTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private List<String> names() {
    List<String> names = new ArrayList<>();
    for (LiftEntry lift : LiftStore.lifts)
      names.add(lift.getName());
    return names;
  }

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()));
  }

  @Test
  public void aMissingConfigGivesDefaultsAndASaveIsReadBack() throws Exception {
    LiftStore.getInstance(folder.getRoot());
    assertEquals(Arrays.asList("Bench Press", "Dead Lift", "Squat"), names());
    LiftEntry deadLift = LiftStore.lifts.get(1);
    deadLift.setReps(5);
    deadLift.setWeight(200);
    deadLift.sets.add(new LiftRecord(1, 5, 2017, 5, 200, 233));
    LiftStore.selectedIndex = 1;
    LiftDate.dateFormat = 2;
    CalculatorScreen.formulas.get(3).selected = false;
    assertTrue(LiftStore.saveAll(350));
    // The config starts with the max weight 350, selected lift 1 and date format 2, holds one t or
    // f per formula with formula 3 cleared, then ends with name, reps and weight for each lift;
    // Dead Lift, index 1, writes its records to 11rm.dat.
    assertEquals("350,1,2,1,tttfttt,Bench Press,2,0,Dead Lift,5,200,Squat,2,0", read("1rmcfg.dat"));
    // The record line packs month, day, year, reps, weight and one rep max as 01 05 2017 05 0200
    // 0233.
    assertEquals("010520170502000233\n", read("11rm.dat"));

    resetState();
    LiftStore.getInstance(folder.getRoot());
    assertEquals(Arrays.asList("Bench Press", "Dead Lift", "Squat"), names());
    assertEquals(350, LiftStore.maxWeight);
    assertEquals(2, LiftDate.dateFormat);
    assertFalse(CalculatorScreen.formulas.get(3).selected);
    LiftEntry lift = LiftStore.getSelectedLift();
    assertEquals(5, lift.getReps());
    assertEquals(200, lift.getWeight());
    LiftRecord record = lift.sets.get(0);
    assertEquals("Feb  5 2017 5 200 233", String.join(" ", record.date.formatPadded(),
        "" + record.getReps(), "" + record.getWeight(), "" + record.getOneRepMax()));
  }

  @Test
  public void shortOrDamagedRecordLinesAreSkipped() throws Exception {
    // The config lists only Squat, so its records come from 01rm.dat; of the four lines, the
    // too-short one and the one with x are skipped, leaving two, the second with 165.
    Files.write(new File(folder.getRoot(), "1rmcfg.dat").toPath(),
        "400,0,0,1,ttttttt,Squat,3,100".getBytes());
    Files.write(new File(folder.getRoot(), "01rm.dat").toPath(),
        "010520170502000233\n0105\n01x520170502000233\n021020170301500165\n".getBytes());
    LiftStore.getInstance(folder.getRoot());
    assertEquals(Arrays.asList("Squat"), names());
    List<LiftRecord> sets = LiftStore.lifts.get(0).sets;
    assertEquals(2, sets.size());
    assertEquals(165, sets.get(1).getOneRepMax());
  }
}
