/*
 * Converts a weight and height given in any of four unit pairs to kilograms and metres and stores
 * them. From those it computes a BMI and a formatted ideal-weight text. Each public method sets
 * both fields first, then calls calculateBmi and generateIdealWeightRangeString, which read those
 * fields. Callers read bmi and idealWeightRange afterwards.
 */
package in.telroren.bmicalculator;

public class Bmi {
  /**
   * Pounds per kilogram: dividing pounds by it gives kilograms and multiplying kilograms by it
   * gives pounds, so 154 lb becomes about 69.84 kg.
   */
  private static final float lbsToKgsUnit = 2.205f;
  private static final float inchesToMetresUnit = 0.0254f;
  private static final int feetToInchesUnit = 12;
  
  private float height;
  private float weight;
  /**
   * Kilograms per square metre, e.g. 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.86; float division
   * makes a zero height yield Infinity or NaN rather than an exception.
   */
  float bmi;
  String idealWeightRange;
  
  // Methods for Calculating BMI
  // Kgs - Metres
  public void bmiKgsMetres( float weight, float height )
  {
    this.weight = weight;
    this.height = height;
    
    calculateBmi();
    generateIdealWeightRangeString( "Kg" );
  }
  
  // Lbs - Metres
  public void bmiLbsMetres( float weight, float height )
  {
    this.weight = weight / lbsToKgsUnit;
    this.height = height;
    
    calculateBmi();
    generateIdealWeightRangeString( "Lb" );
  }
  
  // Kgs - Feet
  public void bmiKgsFeets( float weight, String heightString )
  {
    this.weight = weight;
    this.height = convertFeetStringToMetres( heightString );
    
    calculateBmi();
    generateIdealWeightRangeString( "Kg" );
  }
  
  // Lbs - Feet
  public void bmiLbsFeets( float weight, String heightString )
  {
    this.weight = weight / lbsToKgsUnit;
    this.height = convertFeetStringToMetres( heightString );
    
    calculateBmi();
    generateIdealWeightRangeString( "Lb" );
  }
  
  /**
   * Feet come from the first character only, and inches from characters 7 and 8 when the string is
   * longer than 7 characters, otherwise 0; 5 feet 10 inches gives 70 × 0.0254 = 1.778 m.
   */
  private float convertFeetStringToMetres( String heightString )
  {
    int heightAsInches;
    int feets = Integer.parseInt( heightString.substring( 0, 1 ) );
    int inches = ( (heightString.length() >7) ? Integer.parseInt( heightString.substring( 7, 9 ).trim() ) : 0);
    
    heightAsInches = feets*feetToInchesUnit + inches;
  
    return heightAsInches*inchesToMetresUnit;
  }
  
  private void generateIdealWeightRangeString( String units )
  {
    float idealWeight_lbs_min, idealWeight_lbs_max;
    float idealWeight_kgs_min, idealWeight_kgs_max;
  
    // Inverts the BMI formula at 18.5 and 24.99, so for 1.778 m (h² ≈ 3.161) the range is about
    // 58.5 to 79.0 kg.
    idealWeight_kgs_min = 18.5f * height * height;
    idealWeight_kgs_max = 24.99f * height * height;
  
    idealWeight_lbs_min = idealWeight_kgs_min * lbsToKgsUnit;
    idealWeight_lbs_max = idealWeight_kgs_max * lbsToKgsUnit;
    
    // Units other than kg or lb, in any letter case, leave idealWeightRange unchanged.
    switch( units.toLowerCase() )
    {
      case "kg":
        this.idealWeightRange =
                "Ideal Weight:\n" +
                        String.format( "%.01f", idealWeight_kgs_min) + " to " + String.format( "%.01f",idealWeight_kgs_max) + " kg";
        break;
  
      case "lb":
        this.idealWeightRange =
                "Ideal Weight:\n" + String.format( "%.01f",idealWeight_lbs_min ) + " to " + String.format( "%.01f",idealWeight_lbs_max) + " lb";
        break;
    }
  }
  
  private void calculateBmi()
  {
    this.bmi = this.weight / ( this.height * this.height );
  }
};
