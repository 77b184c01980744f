/*
 * Shows a BMI passed in through the starting Intent on a tube speedometer and a text view,
 * coloured and labelled by BMI band, together with the ideal-weight text from the same Intent.
 * onCreate reads both extras and moves the gauge. It then picks one band and hands that band's
 * colour and label to decorateLayoutAsPerBmi, which colours the gauge and fills both text views.
 */
package in.telroren.bmicalculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.anastr.speedviewlib.TubeSpeedometer;

public class BmiDisplayActivity extends Activity {
  private TubeSpeedometer tubeBmi;
  private TextView bmiValueTextView, idealWeightTextView;
  private String idealWeight;
  
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.bmi_display_layout );
    
    // Disable Dim
    getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
    
    // Assign speedometer to Tube Speedometer & BMI Value Text View
    tubeBmi = findViewById( R.id.tubeBmi );
    bmiValueTextView = findViewById( R.id.bmiValue );
    idealWeightTextView = findViewById( R.id.idealWeight );
    
    // Get the intent
    Intent intent = getIntent();
    
    // Get the BMI Value & Ideal Weight Range
    float bmiVal = intent.getFloatExtra( "bmiVal", 0 );
    idealWeight = intent.getStringExtra( "idealWeight" );
    
    // Set the type face for the Speedometer
    tubeBmi.setSpeedTextTypeface( Typeface.MONOSPACE );
  
    tubeBmi.speedTo( bmiVal );
    
                /* 0.0 to 15.99 ; Underweight - Severe Thinness
                       16.0 to 16.99 ; Underweight - Moderate Thinness
                       17.0 to 18.49 ; Underweight - Mild Thinness
                       18.5 to 24.99 ; Normal BMI Range
                       25.0 to 29.99 ; Pre-Obese (Overweight)
                       30.0 to 34.99 ; Obese - Class I
                       35.0 to 39.99 ; Obese - Class II
                       40.0 to 50.0 ; Obese - Class III
                       Above 50.0 ; Super Obese */
    
    if( bmiVal < 16.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_red, "Underweight\n(Severe Thinness)" );
    }
    else if( bmiVal >= 16.0 && bmiVal < 17.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_red, "Underweight\n(Moderate Thinness)" );
    }
    else if( bmiVal >= 17.0 && bmiVal < 18.5 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_orange, "Underweight\n(Mild Thinness)" );
    }
    else if( bmiVal >= 18.5 && bmiVal < 25.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_green, "Normal\nBMI Range" );
    }
    else if( bmiVal >= 25.0 && bmiVal < 30.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_orange, "Overweight\n(Pre-Obese)" );
    }
    else if( bmiVal >= 30.0 && bmiVal < 35.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_red, "Obese\n(Class I)" );
    }
    else if( bmiVal >= 35.0 && bmiVal < 40.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_red, "Obese\n(Class II)" );
    }
    else if( bmiVal >= 40.0 && bmiVal <= 50.0 )
    {
      decorateLayoutAsPerBmi( MainActivity.holo_red, "Obese\n(Class III)" );
    }
    else
    {
      decorateLayoutAsPerBmi( MainActivity.holo_red, "BMI > 50" + "\n(" + bmiVal + ")" );
    }
  }
  
  /**
   * holo must be a colour string that Color.parseColor accepts, such as MainActivity's #AARRGGBB
   * constants. The same colour goes to all three speed segments, so the whole tube shows one band
   * colour.
   */
  void decorateLayoutAsPerBmi( String holo, String txtViewText )
  {
    tubeBmi.setSpeedTextColor( Color.parseColor( holo ) );
    tubeBmi.setLowSpeedColor( Color.parseColor( holo ) );
    tubeBmi.setMediumSpeedColor( Color.parseColor( holo ) );
    tubeBmi.setHighSpeedColor( Color.parseColor( holo ) );
    
    bmiValueTextView.setText( txtViewText );
    bmiValueTextView.setTextColor( Color.parseColor( holo ) );
    idealWeightTextView.setText( this.idealWeight );
  }
};
