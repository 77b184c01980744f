/*
 * Checks Bmi.bmiKgsFeets on feet-only and one-digit-inch height items, reading its bmi and
 * idealWeightRange fields after each call.
 */
package in.telroren.bmicalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BmiTest {
  @Test
  public void feetItemsWithoutInchesOrWithOneDigitInches()
  {
    Bmi bmi = new Bmi();
    // "5 feet" is 1.524 m.
    bmi.bmiKgsFeets( 70, "5 feet" );
    // 70 / 1.524² = 70 / 2.3226 ≈ 30.14.
    assertEquals( 30.14f, bmi.bmi, 0.01f );
    assertEquals( "Ideal Weight:\n43.0 to 58.0 kg", bmi.idealWeightRange );
    // "5 feet 1 inch" is 61 inches, 1.5494 m.
    bmi.bmiKgsFeets( 70, "5 feet 1 inch" );
    assertEquals( 29.16f, bmi.bmi, 0.01f );
    assertEquals( "Ideal Weight:\n44.4 to 60.0 kg", bmi.idealWeightRange );
  }
}
