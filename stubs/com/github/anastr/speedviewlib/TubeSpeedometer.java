/*
 * Stand-in for TubeSpeedometer of the speedviewlib library (com.github.anastr:speedviewlib), which
 * the package registry here does not serve. It holds only what BmiDisplayActivity calls: it keeps
 * the speed that it is moved to and draws a tube gauge, an arc filled in proportion to that speed
 * over 0 to 100, in the low, medium or high colour of that third of the range, with the speed as
 * text in the given typeface and colour.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class TubeSpeedometer extends View {
  private static final float maxSpeed = 100f;
  private final Paint tubePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
  private final Paint textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
  private final RectF tube = new RectF();
  private float speed;
  private int lowSpeedColor = Color.GREEN, mediumSpeedColor = Color.YELLOW, highSpeedColor = Color.RED;
  
  public TubeSpeedometer( Context context, AttributeSet attrs )
  {
    super( context, attrs );
    tubePaint.setStyle( Paint.Style.STROKE );
    textPaint.setTextAlign( Paint.Align.CENTER );
  }
  
  public void speedTo( float speed )
  {
    this.speed = speed;
    invalidate();
  }
  
  public void setSpeedTextTypeface( Typeface typeface )
  {
    textPaint.setTypeface( typeface );
    invalidate();
  }
  
  public void setSpeedTextColor( int color )
  {
    textPaint.setColor( color );
    invalidate();
  }
  
  public void setLowSpeedColor( int color )
  {
    lowSpeedColor = color;
    invalidate();
  }
  
  public void setMediumSpeedColor( int color )
  {
    mediumSpeedColor = color;
    invalidate();
  }
  
  public void setHighSpeedColor( int color )
  {
    highSpeedColor = color;
    invalidate();
  }
  
  @Override
  protected void onDraw( Canvas canvas )
  {
    float tubeWidth = Math.min( getWidth(), getHeight() ) / 8f;
    float fraction = Math.max( 0f, Math.min( speed / maxSpeed, 1f ) );
    
    // The tube sweeps 270 degrees clockwise from the lower left; the filled part is the speed's share.
    tube.set( tubeWidth, tubeWidth, getWidth() - tubeWidth, getHeight() - tubeWidth );
    tubePaint.setStrokeWidth( tubeWidth );
    tubePaint.setColor( Color.LTGRAY );
    canvas.drawArc( tube, 135, 270, false, tubePaint );
    tubePaint.setColor( fraction < 1 / 3f ? lowSpeedColor : fraction < 2 / 3f ? mediumSpeedColor : highSpeedColor );
    canvas.drawArc( tube, 135, 270 * fraction, false, tubePaint );
    
    textPaint.setTextSize( tubeWidth );
    canvas.drawText( String.format( "%.1f", speed ), getWidth() / 2f, getHeight() / 2f, textPaint );
  }
}
