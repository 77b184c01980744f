/*
 * Checks how BmiDisplayActivity turns a "bmiVal" float extra into a band label and a text colour,
 * and that it shows the "idealWeight" extra unchanged. The first test builds a fresh activity from
 * its own intent for each table row; the second starts the activity with no extras at all.
 */
package in.telroren.bmicalculator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class BmiDisplayActivityTest {
  @Test
  public void showsTheBandLabelAndColourFromEachEdge()
  {
    // Each row holds a BMI, the expected label and the expected colour constant. The values sit on
    // band edges: 16.0 must already read Moderate Thinness and 18.5 Normal, while 50.0 still
    // counts as Class III and 50.5 switches to a label that quotes the value.
    Object[][] bands = {
            { 16.0f, "Underweight\n(Moderate Thinness)", MainActivity.holo_red },
            { 17.0f, "Underweight\n(Mild Thinness)", MainActivity.holo_orange },
            { 18.5f, "Normal\nBMI Range", MainActivity.holo_green },
            { 25.0f, "Overweight\n(Pre-Obese)", MainActivity.holo_orange },
            { 30.0f, "Obese\n(Class I)", MainActivity.holo_red },
            { 35.0f, "Obese\n(Class II)", MainActivity.holo_red },
            { 40.0f, "Obese\n(Class III)", MainActivity.holo_red },
            { 50.0f, "Obese\n(Class III)", MainActivity.holo_red },
            { 50.5f, "BMI > 50\n(50.5)", MainActivity.holo_red },
    };
    for( Object[] band : bands )
    {
      Intent intent = new Intent( RuntimeEnvironment.getApplication(), BmiDisplayActivity.class )
              .putExtra( "bmiVal", (float) band[0] )
              .putExtra( "idealWeight", "Ideal Weight:\n56.7 to 76.5 kg" );
      BmiDisplayActivity display = Robolectric.buildActivity( BmiDisplayActivity.class, intent ).setup().get();
      TextView bmiValue = display.findViewById( R.id.bmiValue );
      assertEquals( band[1], bmiValue.getText().toString() );
      // The colour constants are strings, so they are parsed into the int form that
      // getCurrentTextColor returns.
      assertEquals( Color.parseColor( (String) band[2] ), bmiValue.getCurrentTextColor() );
      assertEquals( "Ideal Weight:\n56.7 to 76.5 kg", ( (TextView) display.findViewById( R.id.idealWeight ) ).getText().toString() );
    }
  }
  
  @Test
  public void startWithNoExtrasShowsSevereThinness()
  {
    // With no extras, the activity falls into the lowest band and leaves the ideal weight text
    // empty.
    BmiDisplayActivity display = Robolectric.buildActivity( BmiDisplayActivity.class ).setup().get();
    assertEquals( "Underweight\n(Severe Thinness)", ( (TextView) display.findViewById( R.id.bmiValue ) ).getText().toString() );
    assertEquals( "", ( (TextView) display.findViewById( R.id.idealWeight ) ).getText().toString() );
  }
}
