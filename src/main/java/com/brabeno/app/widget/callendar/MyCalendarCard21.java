/*
 * Draws a one-month calendar as an Android View: a title band with the year and month, then a grid
 * of six rows and seven columns of day numbers, starting at column weekOfFirstDay. measureWidth
 * and measureHeight record the view size and derive the cell size dx and dy, which onDraw and the
 * touch handler both rely on. When canClick is set, lifting a touch maps it to a grid cell, stores
 * that day as the checked day, reports it to the choose listener and redraws. Three int arrays of
 * day numbers choose which days get a small status bitmap under their number. None of the setters
 * call invalidate, so a caller must trigger the redraw.
 */
package com.brabeno.app.widget.callendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabeno.app.R;

@SuppressLint({ "ResourceAsColor", "DrawAllocation", "DrawAllocation" })
public class MyCalendarCard21 extends View{
	private int mBackground=0xffffffff;
	// Column index, counted in weekName order, where day 1 sits; onDraw leaves the first-row cells
	// before it empty and the touch mapping subtracts it.
	private int weekOfFirstDay=1;
	
	// Day number drawn in blue; the default 0 matches no entry of allDays, because those start at
	// 1.
	private int today=0;
	
	private String TAG="MyCalendarCard";
	private String[] weekName={"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	private Paint mNumPaint;
	private Context context;

	private boolean firstClick=false;
	// -2 never equals a day number, so no day is drawn as selected until a valid cell is tapped.
	private int firstCheckDay=-2;
	private CalendarUtils calendar;
	private int year=2000;
	private int month=3;
	
	private int mViewWidth;
	private int mViewHeight;
	private boolean canClick=false;
	
	private boolean clickLeft =false;
	private boolean clickRight =false;
	private OnTurnPageListener turnPageListener;
	
	private OnChooseListener chooseListener;
	private int NowDay;
	private int NowYear;
	private int NowMonth;
	// Vertical unit: the grid starts at 10/52 of the height and each row is 7/52, so six rows end
	// at 10+6*7 = 52/52, the full height.
	private int perHeight=52;
	// Both are computed while mViewWidth and mViewHeight are still 0, so they start at 0 and get
	// real values only from measureWidth and measureHeight.
	private int dx=mViewWidth/7;
	private int dy=mViewHeight*7/perHeight;
	private  boolean pressedLeftArrow =false;
	private  boolean pressedRightArrow =false;
	// Day numbers 1..n shown in grid order; the two attribute-set constructors leave it null, so
	// setAllDays must be called before the first draw.
	private int[] allDays=null;
	private int ttop;
	private int tbottom;
	private int tdx;
	
	// Each array holds day numbers, not indexes; a day found in an array gets that array's marker
	// on every draw.
	private int[] finished ={1,3,4,5}; //绿色打勾的
	private int[] unFinished ={2,11,13,19};//没打勾的
	private int[] exCeption ={20,21,7,15};//有异常

	// init runs after the arguments are stored and replaces weekOfFirstDay with the current
	// month's value, so call setWeekOfFirstDay afterwards to use another.
	public MyCalendarCard21(Context ctx,int numOfDay,int weekOfFirstDay,int today){
		super(ctx);
		this.weekOfFirstDay=weekOfFirstDay;
		this.today=today;
		allDays=getAllDays(numOfDay);
		init(ctx);		
	}
	
	// Example: numOfDay 3 gives {1,2,3}; 0 gives an empty array, and the grid then draws nothing.
	private int[] getAllDays( int numOfDay){
		int[] allDays=new int[numOfDay];
		for(int i=0;i<numOfDay;i++){
			allDays[i]=i+1;
		}
		return allDays;
		
	}
	
	public void setCanClick(boolean canClick){
		this.canClick=canClick;
	}
	
	public void setAllDays(int num){
		this.allDays=getAllDays(num);
	}
	
	
	public void setmBackground(int mBackground) {
		this.mBackground = mBackground;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year =year;
	}
	public void setToday(int today){
		this.today=today;
	}
	public void setWeekOfFirstDay(int weekOfFirstDay){
		this.weekOfFirstDay=weekOfFirstDay;
	}

	public MyCalendarCard21(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init(ctx);
	}

	public MyCalendarCard21(Context ctx, AttributeSet attrs, int defStyle) {
		
		super(ctx, attrs, defStyle);
		init(ctx);
	}

	// Starts the displayed year and month at the current ones from CalendarUtils; the shared paint
	// is made once here and reset by every draw helper.
	private void init(Context ctx) {
		context=ctx;
		calendar = new CalendarUtils();
		year=calendar.getCurrentYear();
		month=calendar.getCurrentMonth();
		NowDay=calendar.getCurrentDate();
		NowMonth=calendar.getCurrentMonth();
		NowYear=calendar.getCurrentYear();
		weekOfFirstDay=calendar.getCurrentFirstWeekdayOfMoth();
		mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setOnChooseListener(OnChooseListener listener) {
		chooseListener = listener;
	}
	
	public void setOnTurnPageListener(OnTurnPageListener turnPageListener) {
		this.turnPageListener = turnPageListener;
	}
	


	// Returns the stored array itself, so changes made by the caller show on the next draw.
	public int[] getFinished() {
		return finished;
	}

	public void setFinished(int[] finished) {
		this.finished = finished;
	}

	public int[] getUnFinished() {
		return unFinished;
	}

	public void setUnFinished(int[] unFinished) {
		this.unFinished = unFinished;
	}

	public int[] getExCeption() {
		return exCeption;
	}

	public void setExCeption(int[] exCeption) {
		this.exCeption = exCeption;
	}

	// Drawing reads dx and dy from the last measure pass, so the view must be measured before it
	// is drawn.
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mBackground);	
		int backgroundColor;
		// Title band bounds, e.g. height 520: ttop = 520*20/52/4 = 50 and tbottom = 520*30/52/4 =
		// 75; tdx*20 is about the full width.
		tdx =mViewWidth/20;
		ttop =mViewHeight*20/perHeight/4;
		tbottom =mViewHeight*10*3/perHeight/4;
		
		// Width 700 and a band of 25: min(100, 50)*5/7 = 35.
		int textSize= Math.min(mViewWidth/7, (tbottom-ttop)*2)*5/7;			
		drawText(year+"年"+month+"月", textSize, 0,ttop, tdx*20,tbottom, Color.BLACK, canvas);		
		backgroundColor =Color.parseColor("#c3c4c5");
		
		/* Draw Calendar */
		int right;
		int top =mViewHeight*10/perHeight;
		int bottom =mViewHeight*10/perHeight +dy;
		int left;
		// Half of the smaller cell side, e.g. a 100x70 cell gives 35.
		textSize=Math.min(mViewWidth/7, bottom-top)/2;
		int day=0;
		int theday=0;
		boolean isToday=false;
		boolean isCheckDay=false;

		// day indexes allDays across the grid; in the first row counting starts at column
		// weekOfFirstDay, e.g. 3 puts days 1 to 4 in columns 3 to 6.
		for(int j=0;j<6;j++){
			top =mViewHeight*10/perHeight +dy*j;
			bottom =mViewHeight*10/perHeight +dy*(j+1);
			for(int i=0;i<7;i++){
				left =i*dx;
				right =(i+1)*dx;
				if(0==j){
					if(i>=weekOfFirstDay){
						// Once the days run out, break ends this row, and every later row breaks
						// at its first cell.
						if(day>allDays.length-1){//数组越界
							break;
						}
						 theday=allDays[day];
						isToday =(theday==today) ? true :false;
						
						// Today is drawn in blue first, then drawn again below; the checked day's
						// purple takes precedence over today's blue.
						if(isToday) {
							drawText(theday+"", textSize, left,top,right,bottom, Color.parseColor("#0d6bfb"), canvas);//当天空心变蓝
						}
						
						isCheckDay =(theday==firstCheckDay) ? true :false;
						
						if(isCheckDay) {
							drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.parseColor("#9a47f5"), canvas);//选中
						}else if(isToday){
							drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.parseColor("#0d6bfb"), canvas);//再次绘制当天,当天选中,选中颜色优先
						}else{
							drawText(theday+"", textSize, left,top,right,bottom, Color.parseColor("#646566"), canvas);//默认灰色
						}
						
						//有打钩的
					    if(finished!=null){
					    	for(int k=0;k<finished.length;k++){
								 // Today is skipped, so it keeps its blue look whatever its
								 // status; a day listed in several arrays is redrawn once per
								 // match and the last match, orange, sets the text color.
								 if(!isToday&&theday==finished[k]){
										drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.GREEN, canvas);
								    }
				
							 }
					    }
						
						//有没有打钩的
						if(unFinished!=null){
							for(int k=0;k<unFinished.length;k++){
								 if(!isToday&&theday==unFinished[k]){
					 					drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.RED, canvas);
								    }
				
							 }
						}
						
						//有异常的
						if(exCeption!=null){
							for(int k=0;k<exCeption.length;k++){
								 if(!isToday&&theday==exCeption[k]){
					 					drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.parseColor("#F69101"), canvas);
								    }
				
							 }
						}
						
						day=day+1;

					}
				}else{
					// Rows after the first repeat the first-row rules without a starting offset.
					if(day>allDays.length-1){
						break;
					}
					theday=allDays[day];
					isToday =(theday==today) ?true :false;
					
					if(isToday) {
						drawText(theday+"", textSize, left,top,right,bottom, Color.parseColor("#0d6bfb"), canvas);//今天空心变蓝					
					}
					
					isCheckDay =(theday==firstCheckDay) ? true :false;
					
					if(isCheckDay) {
						drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.parseColor("#9a47f5"), canvas);//选中
					}else if(isToday){
						drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.parseColor("#0d6bfb"), canvas);//再次绘制当天,当天选中,选中颜色优先
					}else{
						drawText(theday+"", textSize, left,top,right,bottom, Color.parseColor("#646566"), canvas);
					}
					
					//有打钩的
				    if(finished!=null){
				    	for(int k=0;k<finished.length;k++){
							 if(!isToday&&theday==finished[k]){
									drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.GREEN, canvas);
							    }
			
						 }
				    }
					
					//有没有打钩的
					if(unFinished!=null){
						for(int k=0;k<unFinished.length;k++){
							 if(!isToday&&theday==unFinished[k]){
				 					drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.RED, canvas);
							    }
			
						 }
					}
					
					//有异常的
					if(exCeption!=null){
						for(int k=0;k<exCeption.length;k++){
							 if(!isToday&&theday==exCeption[k]){
				 					drawTextWithCircle(theday+"", textSize, left,top,right,bottom, Color.parseColor("#F69101"), canvas);
							    }
			
						 }
					}
					
					day=day+1;
				}			
			}
		}			
	}
	

	// Multiplies by densityDpi and rounds half up, e.g. 2 dp at 320 dpi gives 640.
	public int dp2px( Context ctx, float dp){
		float density =ctx.getResources().getDisplayMetrics().densityDpi;
		float rawPixel =dp*density;
		return (int)(rawPixel +0.5f);
	}
	
	// The paint is shared, so reset clears whatever the last helper left on it; the baseline
	// centers the glyphs, e.g. a cell from 100 to 170 with font top -40 and bottom 10 gives
	// (270-10+40)/2 = 150.
	private void drawText(String iconText, int iconSize,
			int left, int top, int right, int bottom, int color, Canvas canvas){
		Rect targetRect = new Rect(left, top, right, bottom);
        mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(iconSize/10);
		mNumPaint.setTextSize(iconSize);
		mNumPaint.setColor(color);
		mNumPaint.setAntiAlias( true );
		FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
		int baseline = (targetRect.bottom+targetRect.top-fontMetrics.bottom-fontMetrics.top)/2;
		mNumPaint.setTextAlign(Align.CENTER);
		canvas.drawText( iconText, targetRect.centerX(), baseline , mNumPaint);
	}
	// Draws no circle: it puts a bitmap in the middle quarter of the cell's bottom quarter and
	// then the number on top, e.g. a 100x70 cell at (0,100) gets the box x 37..63, y 152..170.
	private void drawTextWithCircle(String iconText, int iconSize,
			int left, int top, int right, int bottom, int color, Canvas canvas){
		Rect targetRect = new Rect(left, top, right, bottom);
        mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStrokeWidth(iconSize/10);
		mNumPaint.setTextSize(iconSize);
		mNumPaint.setColor(color);
		FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
		int baseline = (targetRect.bottom+targetRect.top-fontMetrics.bottom-fontMetrics.top)/2;
		mNumPaint.setTextAlign(Align.CENTER);
	    mNumPaint.setAntiAlias( true );    
		mNumPaint.setStyle(Paint.Style.STROKE);
		
		int resid=R.drawable.calendar_green_news;
		// Only yellow, red and green are matched; any other color, such as the blue, purple and
		// orange passed by onDraw, falls back to the green resource.
		if(color==Color.YELLOW){
			resid=R.drawable.calendar_yellow_news;
		}else if(color==Color.RED){
			resid=R.drawable.calendar_wihte_news;
		}else if(color==Color.GREEN){
			resid=R.drawable.calendar_green_news;
		}
		// The bitmap is decoded again on every call.
		Bitmap bmp =BitmapFactory.decodeResource(this.getResources(), resid);
		int int1,int2,int3,int4,neww,newh;
		neww=right-left;
		newh=bottom-top;
		int1=left+(neww*3/8);
		int2=top+(newh*3/4);
		int3=right-(neww*3/8);
		int4=bottom;			
		Rect targetRect1 = new Rect(int1, int2, int3, int4);
		canvas.drawBitmap(bmp, null, targetRect1, mNumPaint);
		// Back to FILL so the number is drawn solid rather than outlined.
		mNumPaint.setStyle(Paint.Style.FILL);
		canvas.drawText( iconText, targetRect.centerX(), baseline , mNumPaint);
	}
	// Fills a triangle pointing left, then covers it with a narrower white one, which leaves a
	// band of borderWidth/4 in the given color.
	private void drawTriangleLeft(int iconSize,
			int left, int top, int right, int bottom, int color, Canvas canvas) {
		mNumPaint.reset();
		mNumPaint.setAntiAlias( true );
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(iconSize/10);
		mNumPaint.setColor(color);
		int borderWidth =right -left;
		int borderHeight =bottom -top;
		Path path =new Path();
		path.moveTo(left+borderWidth/2, top);
		path.lineTo(left, top+borderHeight/2);
		path.lineTo(left+borderWidth/2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);
		mNumPaint.setColor(Color.WHITE);
		Path path2 =new Path();
		path2.moveTo(left+borderWidth/2, top);
		path2.lineTo(left+borderWidth/4, top+borderHeight/2);
		path2.lineTo(left+borderWidth/2, bottom);
		path2.close();
		canvas.drawPath(path2, mNumPaint);
	}
	// Same as drawTriangleLeft, mirrored to point right.
	private void drawTriangleRight(int iconSize,
			int left, int top, int right, int bottom, int color, Canvas canvas) {
		mNumPaint.reset();
		mNumPaint.setAntiAlias( true );
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(iconSize/10);
		mNumPaint.setColor(color);
		int borderWidth =right -left;
		int borderHeight =bottom -top;
		Path path =new Path();
		path.moveTo(left+borderWidth/2, top);
		path.lineTo(right, top+borderHeight/2);
		path.lineTo(left+borderWidth/2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);
		mNumPaint.setColor(Color.WHITE);
		Path path2 =new Path();
		path2.moveTo(left+borderWidth/2, top);
		path2.lineTo(right-borderWidth/4, top+borderHeight/2);
		path2.lineTo(left+borderWidth/2, bottom);
		path2.close();
		canvas.drawPath(path2, mNumPaint);
	}
	// Returns true for every event, whether or not canClick is set, so this view takes the whole
	// gesture; only ACTION_UP changes state.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
     float touchX = event.getX();
     float       touchY = event.getY();
	if(canClick){

		int theX = 0;
		int theY = 0;
		int num = 0;
		int day =0;
        switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                 {
                	if((touchY<mViewHeight*10/perHeight) && (touchY>0)){
                    	if((touchX<tdx*4) && (touchX>0)){                    		
                    	}
                    	if((touchX<tdx*(10)) && (touchX>tdx*(7))){
                    	}
                }
                     break;
                }
                 case MotionEvent.ACTION_UP:
                 {
                	pressedRightArrow =false;
            		pressedLeftArrow =false;
                	if(clickLeft) {
                	}
                	if(clickRight) {
                	}
                	firstClick=false;  
                	// map the touch position to a cell of the day grid below the title
		            theX = Math.min((int) (touchX / dx), 6);
		            // Example: height 520, dx 100, dy 70, touch (350, 240): theX = 3, theY =
		            // (240-100)/70 = 2, and with weekOfFirstDay 3, num = 14, which is day 15.
		            theY =  (int) ((touchY-mViewHeight*10/perHeight) / dy);
			
		            num = theY * 7 + theX - weekOfFirstDay;
		            // Empty leading cells and cells after the last day fall outside allDays and
		            // become num -2.
		            if ((num >= 0) && (num <= allDays.length -1)) {
		            	day =allDays[num];	
		            }else{
		            	num = -2;
		            	day =0;
		            }
		            float cellX =dx*theX +dx/2;
		            float cellY =dy*theY +dy/2;

					// Integer division rounds toward zero, so a touch just above the grid, e.g. y
					// 50, gives theY 0; this explicit check rejects it.
					if ((num == -2) || (touchY<mViewHeight*10/perHeight)) {
					} 
					else
						{						
						 	firstClick=true;
					        firstCheckDay =day;                       
					}
				 	 // firstClick is cleared above, so the listener fires only for a valid cell,
				 	 // and it must have been set by then; weekName[theX] is the tapped column's
				 	 // name.
				 	 if(firstClick) {
								chooseListener.onDaySelecte(firstCheckDay, month, year,weekName[theX]);
				     }                   
				 	 break;
				 }
                 default:
					 break;
			}
        // Redraws so the new purple selection shows.
        invalidate();
        }
		return true;
	  }
		
	// Clears the selection without redrawing, so the caller must invalidate.
	public void resetClick (){
		this.firstClick=false;
		this.firstCheckDay=-2;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width=measureWidth(widthMeasureSpec);
		int height=measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	   // AT_MOST adds padding and then clamps to specSize, so the result equals specSize;
	   // UNSPECIFIED keeps the padding, e.g. size 0 with 8+8 gives 16. It also updates mViewWidth
	   // and dx.
	   private int measureWidth(int measureSpec){
           int specMode =MeasureSpec.getMode(measureSpec);
           int specSize =MeasureSpec.getSize(measureSpec);
           int desireSize =specSize;
           int width;
           switch(specMode){
           case MeasureSpec.EXACTLY:
                  width =desireSize;break;
           case MeasureSpec.AT_MOST:
        	   desireSize +=getPaddingLeft() +getPaddingRight();
                  width =Math.min(desireSize, specSize);break;
           case MeasureSpec.UNSPECIFIED:
           default:
        	   desireSize +=getPaddingLeft() +getPaddingRight();
                  width =desireSize;break;
           }
           mViewWidth =width;
           dx =mViewWidth/7;
           return width;
    }
// Same modes as measureWidth; it also sets dy, e.g. height 520 gives 520*7/52 = 70.
private int measureHeight(int measureSpec){
           int specMode =MeasureSpec.getMode(measureSpec);
           int specSize =MeasureSpec.getSize(measureSpec);
           int desireSize =specSize;
           int height;
           switch(specMode){
           case MeasureSpec.EXACTLY:
                  height =desireSize;break;
           case MeasureSpec.AT_MOST:
        	   desireSize +=getPaddingTop() +getPaddingBottom();
                  height =Math.min(desireSize, specSize);break;
           case MeasureSpec.UNSPECIFIED:
           default:
        	   desireSize +=getPaddingTop() +getPaddingBottom();
                  height =desireSize;break;
           }
           mViewHeight =height;
           dy =mViewHeight*7/perHeight;
           return height;
    }
}
