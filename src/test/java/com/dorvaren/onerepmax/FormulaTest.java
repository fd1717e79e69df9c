package com.dorvaren.onerepmax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormulaTest {
  /** The seven formulas in the order that gives each its estimate, as CalculatorScreen makes them. */
  private static Formula[] formulas() {
    Formula.resetOrdinal();
    Formula[] formulas = new Formula[7];
    for (int i = 0; i < 7; ++i)
      formulas[i] = new Formula("f" + i);
    return formulas;
  }

  @Test
  public void eachEstimateMatchesItsFormula() {
    // 10 reps of 100: 100*36/27, 100*10/30+100, 10000/(101.3-26.7123), 100*10^0.1,
    // 10000/(52.2+41.9e^-0.55), 100*1.25, 10000/(48.8+53.8e^-0.75)
    int[] expected = {133, 133, 134, 125, 130, 125, 134};
    Formula[] formulas = formulas();
    for (int i = 0; i < 7; ++i)
      assertEquals(formulas[i].label, expected[i], formulas[i].estimate(10, 100, false));
  }

  @Test
  public void percentagesRunFromOneHundredDownToFiftyRounded() {
    Formula[] formulas = formulas();
    assertEquals(200, formulas[0].estimate(1, 200, true));
    assertArrayEquals(new int[] {200, 190, 180, 170, 160, 150, 140, 130, 120, 110, 100},
        formulas[0].percentages);
    // 125.89 is truncated for the estimate and rounded for the columns.
    assertEquals(125, formulas[3].estimate(10, 100, true));
    assertArrayEquals(new int[] {126, 120, 113, 107, 101, 94, 88, 82, 76, 69, 63},
        formulas[3].percentages);
  }
}
