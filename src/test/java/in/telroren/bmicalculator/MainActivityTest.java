/*
 * Drives MainActivity under Robolectric: its default unit and spinner selections, the intent the
 * calculate button sends to BmiDisplayActivity, and how the bottom navigation switches layouts. It
 * also covers the rate prompt that pause/resume cycles bring up and that the "BMICalculator"
 * preferences record. JUnit creates a new instance for each test, so every test starts from its
 * own freshly set-up activity. Helpers wrap the unit and calculate clicks, the pause/resume loops
 * and the dialog button clicks.
 */
package in.telroren.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.github.anastr.speedviewlib.TubeSpeedometer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith( RobolectricTestRunner.class )
public class MainActivityTest {
  /**
   * setup leaves the activity resumed, so a test can go straight into pause().resume() cycles.
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).setup();
  private final MainActivity activity = controller.get();
  
  @Test
  public void startsWithKgAndFeetAt70And5Feet10()
  {
    assertTrue( ( (RadioButton) activity.findViewById( R.id.radioButtonKgs ) ).isChecked() );
    assertTrue( ( (RadioButton) activity.findViewById( R.id.radioButtonFeet ) ).isChecked() );
    assertEquals( "70", activity.weightSpinner.getSelectedItem() );
    assertEquals( "5 feet 10 inches", activity.heightSpinner.getSelectedItem() );
    assertEquals( View.VISIBLE, activity.findViewById( R.id.mainLayout ).getVisibility() );
  }
  
  @Test
  public void calculateSendsBmiAndIdealWeightInTheChosenUnits()
  {
    Intent result = calculate( R.id.radioButtonKgs, R.id.radioButtonFeet );
    // 5 feet 10 inches is 70 inches, or 1.778 m: 70 / 3.1613 ≈ 22.14.
    assertEquals( 22.14f, result.getFloatExtra( "bmiVal", 0 ), 0.01f );
    assertEquals( "Ideal Weight:\n58.5 to 79.0 kg", result.getStringExtra( "idealWeight" ) );
    // The gauge draws the BMI as text with one decimal, so 22.14 shows as 22.1.
    assertTrue( drawnText( Robolectric.buildActivity( BmiDisplayActivity.class, result ).setup().get() ).contains( "22.1" ) );
    
    result = calculate( R.id.radioButtonLbs, R.id.radioButtonFeet );
    // The weight spinner still reads 70, now taken as pounds: 70 lb ≈ 31.75 kg, and 31.75 / 3.1613
    // ≈ 10.04.
    assertEquals( 10.04f, result.getFloatExtra( "bmiVal", 0 ), 0.01f );
    assertEquals( "Ideal Weight:\n129.0 to 174.2 lb", result.getStringExtra( "idealWeight" ) );
    
    result = calculate( R.id.radioButtonKgs, R.id.radioButtonMetres );
    // 70 / 1.75² = 70 / 3.0625 ≈ 22.86.
    assertEquals( 22.86f, result.getFloatExtra( "bmiVal", 0 ), 0.01f );
    assertEquals( "Ideal Weight:\n56.7 to 76.5 kg", result.getStringExtra( "idealWeight" ) );
    
    result = calculate( R.id.radioButtonLbs, R.id.radioButtonMetres );
    assertEquals( 10.37f, result.getFloatExtra( "bmiVal", 0 ), 0.01f );
    assertEquals( "Ideal Weight:\n124.9 to 168.8 lb", result.getStringExtra( "idealWeight" ) );
  }
  
  @Test
  public void heightUnitSwapsTheHeightList()
  {
    activity.findViewById( R.id.radioButtonMetres ).performClick();
    assertEquals( "1.75", activity.heightSpinner.getSelectedItem() );
    activity.findViewById( R.id.radioButtonFeet ).performClick();
    assertEquals( "5 feet 10 inches", activity.heightSpinner.getSelectedItem() );
  }
  
  @Test
  public void tabsShowExactlyOneLayout() throws Exception
  {
    BottomNavigationView navigation = activity.findViewById( R.id.navigation );
    int[] tabs = { R.id.navigation_home, R.id.navigation_reference, R.id.navigation_about };
    int[] layouts = { R.id.mainLayout, R.id.referenceLayout, R.id.aboutLayout };
    // Walks from About back to Home, so each call selects a tab other than the current one and the
    // loop ends on Home.
    for( int tab = 2; tab >= 0; tab-- )
    {
      navigation.setSelectedItemId( tabs[tab] );
      for( int layout = 0; layout < layouts.length; layout++ )
        assertEquals( layout == tab ? View.VISIBLE : View.INVISIBLE, activity.findViewById( layouts[layout] ).getVisibility() );
    }
    
    WebView reference = activity.findViewById( R.id.bmiReferenceWebView );
    assertEquals( "file:///android_asset/bmi_reference.html", shadowOf( reference ).getLastLoadedUrl() );
    try( InputStream page = activity.getAssets().open( "bmi_reference.html" ) )
    {
      // The "\\A" delimiter makes next() return the whole asset as one token.
      assertTrue( new Scanner( page ).useDelimiter( "\\A" ).next().contains( "Obese (Class III)" ) );
    }
  }
  
  @Test
  public void pausesAreCountedAndTheRatePromptComesNowAndThenAfterFive()
  {
    for( int pause = 1; pause <= 5; pause++ )
    {
      controller.pause().resume();
      assertNull( ShadowAlertDialog.getLatestAlertDialog() );
    }
    assertEquals( 5, preferences().getLong( "numOfRuns", 0 ) );
    
    int prompts = 0;
    // After five pauses the prompt comes at random, so the test only requires that some, but not
    // all, of 100 resumes show it.
    for( int resume = 0; resume < 100; resume++ )
    {
      controller.pause().resume();
      if( ShadowAlertDialog.getLatestAlertDialog() != null )
        prompts++;
      // Clearing the latest dialog makes each resume count on its own.
      ShadowAlertDialog.reset();
    }
    assertTrue( "prompts: " + prompts, prompts > 0 && prompts < 100 );
  }
  
  @Test
  public void rateOpensTheStoreAndStopsPrompts()
  {
    // The positive button rates the app: it starts a market intent for this package, sets
    // hasUserRated, and no prompt follows.
    click( prompt(), DialogInterface.BUTTON_POSITIVE );
    Intent store = shadowOf( activity ).getNextStartedActivity();
    assertEquals( "market://details?id=in.telroren.bmicalculator", store.getDataString() );
    assertNoMorePrompts();
    assertTrue( preferences().getBoolean( "hasUserRated", false ) );
  }
  
  @Test
  public void neverAskStopsPromptsAndLaterLeavesThem()
  {
    // The negative button leaves prompts on, because the next prompt() must still find a dialog or
    // click would fail on null. The neutral button then sets neverAskUserForRating and stops the
    // prompts without marking the app as rated.
    click( prompt(), DialogInterface.BUTTON_NEGATIVE );
    click( prompt(), DialogInterface.BUTTON_NEUTRAL );
    assertNoMorePrompts();
    assertTrue( preferences().getBoolean( "neverAskUserForRating", false ) );
    // With a default of true, this check passes only if false was actually stored.
    assertFalse( preferences().getBoolean( "hasUserRated", true ) );
  }
  
  private Intent calculate( int weightUnit, int heightUnit )
  {
    // Only the units change here; the calculate click reads the current selections, which are 70
    // and the default height of the chosen unit's list.
    activity.findViewById( weightUnit ).performClick();
    activity.findViewById( heightUnit ).performClick();
    activity.findViewById( R.id.calculateButton ).performClick();
    // Takes the intent that the calculate click started and checks that it targets
    // BmiDisplayActivity.
    Intent started = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
    assertEquals( BmiDisplayActivity.class.getName(), started.getComponent().getClassName() );
    return started;
  }
  
  private static List<String> drawnText( BmiDisplayActivity display )
  {
    final List<String> texts = new ArrayList<>();
    TubeSpeedometer gauge = display.findViewById( R.id.tubeBmi );
    // The anonymous Canvas records each drawText string instead of drawing it; the 100 by 100
    // bitmap only gives the gauge a surface to draw on.
    gauge.draw( new Canvas( Bitmap.createBitmap( 100, 100, Bitmap.Config.ARGB_8888 ) ) {
      @Override
      public void drawText( String text, float x, float y, Paint paint )
      {
        texts.add( text );
      }
    } );
    return texts;
  }
  
  private SharedPreferences preferences()
  {
    return activity.getSharedPreferences( "BMICalculator", MainActivity.MODE_PRIVATE );
  }
  
  /** Pauses and resumes until the rate dialog shows; a resume after five pauses prompts one time in five. */
  private AlertDialog prompt()
  {
    ShadowAlertDialog.reset();
    // The 200-resume cap ends the loop if no prompt ever comes, and null is then returned.
    for( int resume = 0; resume < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; resume++ )
      controller.pause().resume();
    return ShadowAlertDialog.getLatestAlertDialog();
  }
  
  private static void click( AlertDialog dialog, int button )
  {
    dialog.getButton( button ).performClick();
    // Idling the main looper runs whatever the click posted, so its effects are in place before
    // the test checks them.
    shadowOf( Looper.getMainLooper() ).idle();
  }
  
  private void assertNoMorePrompts()
  {
    ShadowAlertDialog.reset();
    // At one prompt in five, 50 resumes with prompts still on would almost surely show one:
    // (4/5)^50 ≈ 0.00001.
    for( int resume = 0; resume < 50; resume++ )
      controller.pause().resume();
    assertNull( ShadowAlertDialog.getLatestAlertDialog() );
  }
}
