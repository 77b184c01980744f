/*
 * Gathers weight and height from two spinners, with radio buttons choosing the units, and opens
 * BmiDisplayActivity with the computed result. A bottom navigation bar switches between the
 * calculator, a reference page loaded from app assets into a WebView, and an about layout by
 * toggling their visibility. Three static fields track a run counter and the user's rating
 * choices. onResume loads them from shared preferences, the rating dialog changes them, and
 * onPause saves them back, so a dialog choice persists only at the next pause.
 */
package in.telroren.bmicalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
  /**
   * ARGB colour strings for Color.parseColor, used by BmiDisplayActivity to colour each BMI band.
   */
  public static final String holo_red = "#ffcc0000";
  public static final String holo_orange = "#ffff8800";
  public static final String holo_green = "#ff99cc00";
  private Button calculateButton;
  private RadioGroup radioGroupWeight;
  private RadioGroup radioGroupHeight;
  private RadioButton radioButtonKgs;
  private RadioButton radioButtonLbs;
  private RadioButton radioButtonFeet;
  private RadioButton radioButtonMetres;
  Spinner weightSpinner, heightSpinner;
  private LinearLayout mainLayout;
  private ConstraintLayout referenceLayout, aboutLayout;
  private WebView bmiReferenceWebView;
  /**
   * Static so the static rating dialog can set them; onResume reloads them from preferences and
   * onPause writes them back.
   */
  public static boolean hasUserRated;
  public static long numOfRuns;
  public static boolean neverAskUserForRating;
  
  ArrayAdapter<CharSequence> weightAdapter;
  ArrayAdapter<CharSequence> heightAdapter;
  
  private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
          = new BottomNavigationView.OnNavigationItemSelectedListener() {
    
    @Override
    public boolean onNavigationItemSelected( @NonNull MenuItem item )
    {
      // Returning true marks the tapped item as selected, while unknown item ids return false and
      // change nothing. After each handled tap exactly one of the three layouts is visible.
      switch( item.getItemId() )
      {
        case R.id.navigation_home:
          mainLayout.setVisibility( View.VISIBLE );
          referenceLayout.setVisibility( View.INVISIBLE );
          aboutLayout.setVisibility( View.INVISIBLE );
          return true;
        case R.id.navigation_reference:
          mainLayout.setVisibility( View.INVISIBLE );
          referenceLayout.setVisibility( View.VISIBLE );
          aboutLayout.setVisibility( View.INVISIBLE );
          return true;
        case R.id.navigation_about:
          mainLayout.setVisibility( View.INVISIBLE );
          referenceLayout.setVisibility( View.INVISIBLE );
          aboutLayout.setVisibility( View.VISIBLE );
          return true;
      }
      return false;
    }
  };
  
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_main );
    BottomNavigationView navigation = findViewById( R.id.navigation );
    navigation.setOnNavigationItemSelectedListener( mOnNavigationItemSelectedListener );
    
    radioGroupWeight = findViewById( R.id.radioGroupWeight );
    radioGroupHeight = findViewById( R.id.radioGroupHeight );
  
    radioButtonKgs = findViewById( R.id.radioButtonKgs );
    radioButtonLbs = findViewById( R.id.radioButtonLbs );
    radioButtonFeet = findViewById( R.id.radioButtonFeet );
    radioButtonMetres = findViewById( R.id.radioButtonMetres );
  
    weightSpinner = findViewById( R.id.weightSpinner );
    heightSpinner = findViewById( R.id.heightSpinner );
    
    mainLayout = findViewById( R.id.mainLayout );
    referenceLayout = findViewById( R.id.referenceLayout );
    aboutLayout = findViewById( R.id.aboutLayout );
  
    calculateButton = findViewById( R.id.calculateButton );
  
    bmiReferenceWebView = findViewById( R.id.bmiReferenceWebView );
    
    
    weightAdapter = ArrayAdapter.createFromResource( this, R.array.weight_list, android.R.layout.simple_spinner_item );
    weightAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
    weightSpinner.setAdapter( weightAdapter );
    // Preselects index 65 of the weight list with animation; the index must stay within the
    // weight_list array.
    weightSpinner.setSelection( 65,true );
  
    heightAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.height_feet_inches,
            android.R.layout.simple_spinner_item
    );
    heightAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item ) ;
    heightSpinner.setAdapter( heightAdapter );
    // Index 46 is the default for the feet-and-inches list and is reused when the user switches
    // back to feet.
    heightSpinner.setSelection( 46, true );
  
    bmiReferenceWebView.loadUrl( "file:///android_asset/bmi_reference.html" );
  
    radioGroupHeight.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged( RadioGroup group, int checkedId )
      {
        // The height list depends on the unit, so each switch builds a fresh adapter and resets
        // the selection, discarding the previous choice; the metres list defaults to index 100.
        if( radioButtonMetres.isChecked() )
        {
          heightAdapter = ArrayAdapter.createFromResource(
                  getBaseContext(),
                  R.array.height_meters,
                  android.R.layout.simple_spinner_item
          );
          
          heightAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
          heightSpinner.setAdapter( heightAdapter );
          heightSpinner.setSelection( 100, true );
        }
        
        else if( radioButtonFeet.isChecked() )
        {
          heightAdapter = ArrayAdapter.createFromResource(
                  getBaseContext(),
                  R.array.height_feet_inches,
                  android.R.layout.simple_spinner_item
          );
    
          heightAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
          heightSpinner.setAdapter( heightAdapter );
          heightSpinner.setSelection( 46, true );
        }
      }
    } );

    calculateButton.setOnClickListener( new View.OnClickListener() {
      @Override
      public void onClick( View view )
      {
        // One branch runs when one weight and one height button are checked. If none matches, bmi
        // stays 0 and idealWeightRange stays null, which the display shows as Severe Thinness with
        // empty ideal-weight text.
        Bmi bmi = new Bmi();
        if( radioButtonKgs.isChecked() && radioButtonMetres.isChecked() )
        {
          // Spinner items are parsed as doubles and narrowed to float, so metre and weight entries
          // must be plain numbers or parseDouble throws NumberFormatException.
          bmi.bmiKgsMetres(
                  (float) Double.parseDouble( weightSpinner.getSelectedItem().toString() ),
                  (float) Double.parseDouble( heightSpinner.getSelectedItem().toString() )
          );
        }
        else if( radioButtonLbs.isChecked() && radioButtonMetres.isChecked() )
        {
          bmi.bmiLbsMetres(
                  (float) Double.parseDouble( weightSpinner.getSelectedItem().toString() ),
                  (float) Double.parseDouble( heightSpinner.getSelectedItem().toString() )
          );
        }
        else if( radioButtonKgs.isChecked() && radioButtonFeet.isChecked() )
        {
          // For feet, the raw spinner text goes to Bmi, which parses feet and inches from fixed
          // character positions.
          bmi.bmiKgsFeets(
                  (float) Double.parseDouble( weightSpinner.getSelectedItem().toString() ),
                  heightSpinner.getSelectedItem().toString()
          );
        }
        else if( radioButtonLbs.isChecked() && radioButtonFeet.isChecked() )
        {
          bmi.bmiLbsFeets(
                  (float) Double.parseDouble( weightSpinner.getSelectedItem().toString() ),
                  heightSpinner.getSelectedItem().toString()
          );
        }
  
        Intent intent = new Intent( getApplicationContext(), BmiDisplayActivity.class );
        // These extra keys must match the names BmiDisplayActivity reads.
        intent.putExtra( "bmiVal", bmi.bmi );
        intent.putExtra( "idealWeight", bmi.idealWeightRange );
        startActivity( intent );
      }
    } );
  }
  
  public static void showRateDialog(final Context context)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder( context )
            .setIcon( R.mipmap.scale )
            .setTitle( "Rate " + context.getResources().getString( R.string.app_name ) )
            .setMessage( "Would you like to rate " + context.getResources().getString( R.string.app_name ) + " at Play Store?" )
            .setPositiveButton( "Rate", new DialogInterface.OnClickListener() {
              @Override
              public void onClick( DialogInterface dialog, int which )
              {
                if( context != null )
                {
                  String url = "market://details?id=";
                  
                  try
                  {
                    // Looks up this app's own package; if that lookup fails, the store web address
                    // replaces the market scheme.
                    context.getPackageManager().getPackageInfo( context.getPackageName(), 0);
                  }
                  catch (PackageManager.NameNotFoundException e)
                  {
                    e.printStackTrace();
                    url = "https://play.google.com/store/apps/details?id=";
                  }
                  
                  context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url + context.getPackageName() ) ) );
                  // Set only after the store activity is started, and saved at the next onPause.
                  hasUserRated = true;
                }
              }
            } )
            .setNegativeButton( "Later", null )
            .setNeutralButton( "Never Ask", new DialogInterface.OnClickListener() {
              @Override
              public void onClick( DialogInterface dialog, int which )
              {
                if( context != null )
                {
                  neverAskUserForRating = true;
                }
              }
            } );
    builder.show();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // Counts every pause, not only launches, so rotating or leaving the screen also raises the
    // count.
    numOfRuns++;
    // The preference file name and keys must match those read in onResume.
    SharedPreferences.Editor editor = getSharedPreferences( "BMICalculator", MODE_PRIVATE ).edit();
    editor.putLong( "numOfRuns", numOfRuns );
    editor.putBoolean( "hasUserRated", hasUserRated );
    editor.putBoolean( "neverAskUserForRating", neverAskUserForRating );
    // apply writes asynchronously, so the pause is not blocked on disk.
    editor.apply();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    
    SharedPreferences sharedPrefs = getSharedPreferences( "BMICalculator", MODE_PRIVATE );
    numOfRuns = sharedPrefs.getLong( "numOfRuns", 0 );
    hasUserRated = sharedPrefs.getBoolean( "hasUserRated", false );
    neverAskUserForRating = sharedPrefs.getBoolean( "neverAskUserForRating", false );
    
    Random rand = new Random();
    
    // After more than five counted pauses, each resume has a one-in-five chance of showing the
    // dialog, since nextInt(5) returns 0 to 4. The dialog is skipped if the user has rated or
    // chose Never Ask.
    if( numOfRuns > 5 && ( rand.nextInt( 5 ) == 1 ))
    {
      if( !neverAskUserForRating && !hasUserRated )
        showRateDialog( this );
    }
  }
};
