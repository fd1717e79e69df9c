/*
 * Tests the keypad's digit limit, editing keys, Cancel and Done on the weight field, the
 * three-value record entry and RepKeypad's parsers.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;

import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RepKeypadTest extends AppTest {

  @Test
  public void keysLimitDigitsEditFromTheEndAndCancelKeepsTheOldValue() {
    start();
    click(300);
    // A fifth digit is refused with a toast; view 95015 is the keypad's display.
    keys("12345");
    assertEquals("1234", text(view(95015)));
    assertEquals("Maximum 4 digits. Tap Clear or Delete", ShadowToast.getTextOfLatestToast());
    keys("B");
    assertEquals("123", text(view(95015)));
    keys("X");
    assertEquals("", text(view(95015)));
    // Cancel drops the typed 7 and returns to the calculator with 0 still shown, while Done on a
    // cleared display saves 0.
    keys("7C");
    assertEquals(0, this.<ViewFlipper>view(9898).getDisplayedChild());
    assertEquals("0", text(view(300)));
    click(300);
    keys("150D");
    assertEquals("150", text(view(300)));
    click(300);
    keys("XD"); // blank saves 0
    assertEquals("0", text(view(300)));
  }

  @Test
  public void recordKeypadWrapsBetweenItsThreeValues() {
    start();
    click(401);
    click(2501);
    assertEquals(new LiftDate().formatPadded(), text(view(5932)));
    assertEquals("Reps", text(view(95012)));
    // Reps take two digits, so the 3 is refused; < from Reps wraps to 1 Rep Max and > wraps back,
    // keeping the typed 12.
    keys("123");
    assertEquals("12", text(view(95015)));
    keys("<");
    assertEquals("1 Rep Max", text(view(95012)));
    keys(">");
    assertEquals("Reps", text(view(95012)));
    assertEquals("12", text(view(95015)));
  }

  @Test
  public void blankTextParsesToZeroAndBadTextToMinusOne() {
    // For both reps and weight, blank text parses to 0 and text that is not a number to -1.
    assertEquals(0, RepKeypad.parseReps(""));
    assertEquals(-1, RepKeypad.parseReps("1x"));
    assertEquals(0f, RepKeypad.parseWeight(""), 0);
    assertEquals(-1f, RepKeypad.parseWeight("abc"), 0);
    assertEquals(12.5f, RepKeypad.parseWeight("12.5"), 0);
  }
}
