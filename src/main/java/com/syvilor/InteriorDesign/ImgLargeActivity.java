/*
 * Shows one image, chosen from a path array by a "position" extra, at its own pixel size in a
 * portrait-locked screen, with a banner ad loaded into a container layout. Move events go from
 * onTouchEvent to picMove, which turns closely spaced finger samples into small scroll steps of
 * the image view's content. The options menu either opens setPhoneActivity with the current path
 * or resizes the bitmap through WallUtil and sets it as wallpaper on a worker thread. pngBM is
 * decoded in setMainLayout, read by the wallpaper thread and recycled on Back.
 */
package com.syvilor.InteriorDesign;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public class ImgLargeActivity extends Activity{	

	/**
	 * Only picMove1 reads these pixel sizes.
	 */
	private float intScreenX,intScreenY;		//屏幕尺寸
	
	private Bitmap pngBM;
	
	private ImageView imgvViewLarge;
	private int iPosition,iTotalCount;
	private AdView adView;

	
	private String[] paths=null;		//图片路径
	private String TAG = "ImgViewLarge";
	
	private Bundle bundle;
	
	//判断点击层调用
	private Long lLastTime = null;
	/**
	 * Last accepted touch point; it is only meaningful once lLastTime is non-null.
	 */
	private float iLastX,iLastY;

	/**
	 * Hint text, hidden the first time a move is seen.
	 */
	private TextView tv_click_screen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_view_single_large);
		tv_click_screen = (TextView)findViewById(R.id.tv_click_screen);
		
		// The extras must carry the "paths" array; paths.length dereferences it. A missing
		// "position" reads as 0.
		bundle = getIntent().getExtras();
		iPosition = bundle.getInt("position");
		paths=bundle.getStringArray("paths");
		iTotalCount = paths.length;
		
	    //获取Activity中widget大小相关
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到屏幕宽和高
        intScreenX = dm.widthPixels;
        intScreenY = dm.heightPixels;
		//设置为竖屏显示
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
    	Log.v(TAG, TAG+"onCreate called");
		//取得Admod
		adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        // The admobview1 container must exist in img_view_single_large for the banner to be
        // attached.
        LinearLayout layout = (LinearLayout) findViewById(R.id.admobview1);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        adView.loadAd(adRequest);

        // Runs after paths and iPosition are set, since it indexes paths with iPosition.
        setMainLayout();
	}
	
	//恢复显示数据设置图片
	public void setMainLayout(){
		//获取ImageView
		imgvViewLarge = (ImageView)findViewById(R.id.imgv_single_large);

        imgvViewLarge.setBackgroundColor(Color.BLACK);
        Log.v("setImg", "iPosition = "+iPosition);
        // The path must decode to a bitmap, because the size reads below dereference the result.
        pngBM = BitmapFactory.decodeFile((paths[iPosition]));
        Log.v("setImg", "pngBM.getHeight() = "+pngBM.getHeight());
        Log.v("setImg", "pngBM.getWidth() = "+pngBM.getWidth());
        
        // The view takes the bitmap's own size, e.g. 1200 by 1920 for such an image, so parts
        // beyond the screen are reached by scrollBy.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(pngBM.getWidth(), pngBM.getHeight());
        imgvViewLarge.setLayoutParams(params);
        imgvViewLarge.setImageBitmap(pngBM);
	}

	
    //监听返回键
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch (keyCode){   
            case KeyEvent.KEYCODE_BACK:
                Log.i("----back----", "-----back-----");
                // The isRecycled check keeps a second Back press from recycling twice.
                if (pngBM!=null&&!pngBM.isRecycled()) {
                	pngBM.recycle();
				}
				finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
    //移动图片
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	
	float fX,fY;
    	fX = event.getX(); 
        fY = event.getY(); 
                
    	try{
    		// Only ACTION_MOVE is handled; returning true keeps the view receiving the rest of the
    		// gesture.
    		switch (event.getAction()) {
            	case MotionEvent.ACTION_MOVE:
                    picMove(fX,fY);
                    break;
            	default:
            		break;
            		
           }
            
      
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	return true;
    }
    
	  /**
     * 回调图片移动. 
     *
     * @param fX the f x
     * @param fY the f y
     */
    private void picMove(float fX,float fY){
    	// Moves closer than 200 ms apart scroll by the negated finger delta; a longer gap only
    	// stores a new reference point. Example: x 300 then 320 within 200 ms gives dx = -20.
    	float scrollfactor = 1.0f;
    	
		Calendar cal=Calendar.getInstance();//使用日历类
		Date mydate= cal.getTime();
		Long lTime = mydate.getTime();
		Log.v("picMove1", "gettime = "+lTime+" "+fX+" "+fY);
		// lLastTime is null only before the first move, so the hint is hidden once.
		if (lLastTime == null) {
			tv_click_screen.setVisibility(View.GONE);
		}
    	if(lLastTime!=null&&(lTime-lLastTime)<=200){
    		int dx,dy;
    		dx = (int) (-(fX - iLastX)*scrollfactor);
    		dy = (int) (-(fY - iLastY)*scrollfactor);
    		
    		Log.v("picMove1", "gettime x= "+fX);
    		Log.v("picMove1", "gettime iLastX= "+iLastX);
    		
    		// The reference point and time move forward even when the step is then rejected below.
    		iLastX = fX;
    		iLastY = fY;
    		lLastTime=lTime;
    		Log.v("picMove1", "gettime = "+dx+" "+dy);
    		
    		// Steps larger than 50 pixels on either axis are dropped, so a jump after a lost
    		// sample does not scroll.
    		if (dx <=50 && dx >=-50 && dy <=50 && dy >=-50) {
    			imgvViewLarge.scrollBy(dx, dy);
			}
    	}else{
    		lLastTime=lTime;
    		iLastX = fX;
    		iLastY = fY;
    	}
    }
    
    /**
     * Scrolls in proportion to the touch's offset from screen centre: a touch at the centre gives
     * 0, and a touch at the right edge gives ox = intScreenX/2, so dx = -30.
     */
    private void picMove1(float fX,float fY){			//移动图片背景
    	float scrollfactor = 30.0f;
		Log.v("picMove", "x = "+fX+" intScreenX = " + intScreenX);
		Log.v("picMove", "y = "+fY+" intScreenY = " + intScreenY);
		float ox = fX - intScreenX/2;
    	float oy = fY - intScreenY/2;
		
    	int dx = (int) (-ox*scrollfactor/(intScreenX/2.0));
    	int dy = (int) (-oy*scrollfactor/(intScreenY/2.0));
    	imgvViewLarge.scrollBy(dx, dy);
    }

		//menu按钮
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.wp_menu,menu);
			return super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);
			
			// Every item, known or not, returns true, so the event counts as handled.
			switch (item.getItemId()) {
			case R.id.set_wallpaper:
				setWallpaperFun();
				break;
			case R.id.set_phone:
				setPhone();
				break;

			default:
				break;
			}

			return true;
		}
		
	
		public void setPhone(){
			Intent intent = new Intent();
			intent.setClass(ImgLargeActivity.this, setPhoneActivity.class);
			// The receiving activity gets the current image path under "thumb_img".
			intent.putExtra("thumb_img", paths[iPosition]);
			startActivity(intent);
		}
		public void setWallpaperFun(){
			// The dialog is shown before the thread starts, so the worker can dismiss it when it
			// finishes.
			progressDialog = ProgressDialog.show(ImgLargeActivity.this, getResources().getString(R.string.file_view_setWallpaper_title), 
					getResources().getString(R.string.file_view_setWallpaper_going), true);
			
			// Resizing and setting the wallpaper run off the UI thread. The dialog is dismissed
			// even when an IOException is thrown; showInfoWallPaper then offers to try again.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// This uses the bitmap decoded in setMainLayout; it is recycled only on
						// Back, which also finishes the activity.
						Bitmap bm = resizeBitMap(pngBM);
	                    setWallpaper(bm);
					} catch (IOException e) {
						e.printStackTrace();
						// The failure dialog must be built on the UI thread, so it is posted there
						// from the worker.
						runOnUiThread(new Runnable() {
							public void run() {
								showInfoWallPaper(getResources().getString(R.string.file_view_setWallpaper_title),
										getResources().getString(R.string.file_view_setWallpaper_failed));
							}
						});
					}
					progressDialog.dismiss();
				}
				
			}).start();

			Log.v("setWallpaperFun", "setWallpaperFun ");
		}
		
        /**
         * A new WallUtil is built with this activity as context on each call; the sizing rule is
         * resizeBitmapByPhone's.
         */
        public Bitmap resizeBitMap(Bitmap bmInput){
	    	WallUtil wputil=new WallUtil(this);
	    	return wputil.resizeBitmapByPhone(bmInput);
        }
	    /**
	     * 回调过程显示进度条. 
	     */
	    private ProgressDialog progressDialog = null;
	    
	    /**
	     * The override only passes the stream on; the call in setWallpaperFun passes a Bitmap and
	     * so uses the Bitmap overload.
	     */
	    @Override
	    public void setWallpaper(InputStream data) throws IOException {
	    	
	    	super.setWallpaper(data);
	    }

    
	/**
	 * OK starts setWallpaperFun again, so failures can be retried repeatedly; Cancel just closes
	 * the dialog.
	 */
	public void showInfoWallPaper(String msgTitle,String msgString){
		new AlertDialog.Builder(this)
        .setTitle(msgTitle)
        .setMessage(msgString)
        .setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	setWallpaperFun();
            }
        })
        .setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .show();
	}
    
}
