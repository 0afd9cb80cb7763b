/*
 * Shows one image from a list of file paths full screen, lets the user drag it with one finger and
 * pinch-zoom it with two, and offers buttons to hand the image to the system as attachable data or
 * to crop it into a wallpaper. onCreate stores the screen size in AppParam, wires the buttons,
 * loads an ad banner, then initData decodes the chosen file and posts a message whose handler
 * centres the image using that size. The handler and the touch listener share one Matrix and the
 * bitmap's pixel size; every gesture edits the matrix with post-operations and re-applies it to
 * the ImageView. The wallpaper flow runs from setClipWallpaper through the CropWallpaper activity
 * to onActivityResult with request code 2, which reads the cropped file back from tmpSavePath.
 */
package com.syvilor.InteriorDesign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvilor.InteriorDesign.crop.CropWallpaper;
import com.syvilor.InteriorDesign.crop.ScSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImgLargerActivity extends Activity {
    private ImageView imgWallpaperSrc = null;

    private boolean isMove = false;
    private PointF lastPoint = new PointF();  // 上次触点位置
    /**
     * True only between a one-finger DOWN and the following UP; any two-finger event clears it, so
     * a finger left on screen after a pinch does not drag the image until it is lifted and put
     * down again.
     */
    private boolean isSingleTouchModle = false;    //是否为单触屏模式

    // 相关变量
    private Matrix matrix = new Matrix();
    /**
     * Pixel size of the decoded bitmap, filled in by the handler; the touch code multiplies these
     * by the matrix scale to get the displayed size, and they stay 0 until the handler has run.
     */
    private float drawableWidth = 0;
    private float drawableHeight = 0;
    /**
     * Finger spacing at the last applied zoom step; set when the second finger goes down and
     * updated after each scale, so each step scales relative to the previous one.
     */
    private float oldDistance = 0;
    private Bundle bundle;
    private int iTotalCount;  // 总页数
    private String paths[] = null;
    /**
     * Index into paths of the image on screen; initData, setPhone and setClipWallpaper all read
     * it.
     */
    private int iPosition;
    private View view = null;
    private ProgressDialog progressDialog = null;
    private Bitmap pngBM;
    private AdView adView;
    Button imgsetpeople;
    Button imgsetwallpaper;
    /**
     * Crop output file; it must be set before setClipWallpaper runs, because the crop intent
     * writes there and onActivityResult decodes from the same path.
     */
    String tmpSavePath;
    /**
     * Static, so its value is shared by every instance; true crops one screen width in SINGLE
     * mode, false crops two screen widths in SCROLL mode.
     */
    public static boolean singleStatus = true;

    
    // 图片加载后居中显示
    private Handler handler = new Handler() {
        // Runs on the message queue after initData posts to it, so centring happens after onCreate
        // returns rather than inline.
        @Override
        public void handleMessage(Message msg) {
            if (pngBM != null) {
                drawableWidth = pngBM.getWidth();
                drawableHeight = pngBM.getHeight();
                // 初始化位置 居中
                matrix.reset();
                // Centres by offsetting half the spare space: on a 1080x1920 screen a 540x960
                // bitmap moves by (270, 480); a bitmap larger than the screen gets negative
                // offsets, which still line up its centre with the screen's.
                matrix.postTranslate((AppParam.SCREEN_w - drawableWidth) / 2, (AppParam.SCREEN_h - drawableHeight) / 2);
                imgWallpaperSrc.setImageMatrix(matrix);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order matters.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去除状态栏
        setContentView(R.layout.show);
        // 获取屏幕分辨率
        Display display = getWindowManager().getDefaultDisplay();
        // Stored in static AppParam fields, which the handler and the touch listener read for
        // every centring and edge check.
        AppParam.SCREEN_w = display.getWidth();
        AppParam.SCREEN_h = display.getHeight();

        imgWallpaperSrc = (ImageView) findViewById(R.id.imgWallpaperSrc);
        imgsetpeople=(Button)findViewById(R.id.imgsetpeople);
        imgsetpeople.setOnClickListener(new Button.OnClickListener() {

			
			public void onClick(View v) {
				setPhone();
				
			}
		});  
        imgsetwallpaper=(Button)findViewById(R.id.imgsetwallpaper);
        
        imgsetwallpaper.setOnClickListener(new Button.OnClickListener() {

			
			public void onClick(View v) {
				// Set on each press, before the crop intent is built from it.
				tmpSavePath = "/sdcard/jjj.jpg";
				 setClipWallpaper();
				 System.out.println("有没有执行");
			}
		});  
        view = findViewById(R.id.view);

      //加入广告
       adView = new AdView(ImgLargerActivity.this);
       // Banner ad added into the admobview1 container of the layout and loaded with a default
       // request.
       adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
       adView.setAdSize(AdSize.BANNER);
       LinearLayout linearLayout = (LinearLayout)findViewById(R.id.admobview1);   
       linearLayout.addView(adView);
       AdRequest adRequest = new AdRequest.Builder().build(); 
       adView.loadAd(adRequest); 
        
        // Views must already be found here, since initData sets the bitmap on the ImageView and
        // setListener attaches listeners to it and to the background view.
        initData();
        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	System.out.println("有没有接受返回值");
        // Cancelled or failed results go to the superclass; an OK result with request code 1, from
        // setPhone, matches no case and is ignored.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                case 2:
                    try {
                        // If the file cannot be decoded, bitmap is null. The exception from
                        // getWidth lands in the catch, the wallpaper stays unchanged and a
                        // message says so.
                        Bitmap bitmap = BitmapFactory.decodeFile(tmpSavePath);
                        
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ImgLargerActivity.this);
                        // Asks for the cropped image's own size as the wallpaper size, e.g.
                        // 2160x1920 after a scroll-mode crop on a 1080x1920 screen.
                        wallpaperManager.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
                        
                        wallpaperManager.setBitmap(bitmap);
                        
                    } catch (Exception e) {
                    	e.printStackTrace();
                    	Toast.makeText(this, R.string.file_view_setWallpaper_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
               }
          }
    }

    /**
     * Screen size comes from ScSize rather than AppParam; the width is doubled for scroll mode
     * before being passed on.
     */
    private void setClipWallpaper(){
        ScSize util = new ScSize(ImgLargerActivity.this);
        int screenWidth = util.getScreenWidth();
        int screenHeigth = util.getScreenHeight();
        boolean twoScreens;
        if (singleStatus) {
        	System.out.println("----------340---" + "shifouzhix1" + "---------------");
        }
        CropWallpaper.CROP_MODE cropMode ; 

        // Chooses the crop mode and the two-screen flag together so the crop size and the mode
        // CropWallpaper receives always agree.
        if (!singleStatus) {
        	cropMode = CropWallpaper.CROP_MODE.SCROLL;
            twoScreens = true;
        } else {
        	cropMode = CropWallpaper.CROP_MODE.SINGLE;
            twoScreens = false;
        }        
        
        // 滚动模式时裁剪宽度为两屏
        Intent in1 = cropImage(paths[iPosition], tmpSavePath, twoScreens ? screenWidth * 2:screenWidth, screenHeigth, twoScreens ? screenWidth * 2:screenWidth, screenHeigth, cropMode);
        // For a 1080x1920 screen in scroll mode the aspect and output are both 2160x1920, in
        // single mode 1080x1920; code 2 is what onActivityResult matches to set the wallpaper.
        startActivityForResult(in1, 2);
    }
    
    /** 
     * 生成打开壁纸裁剪界面的 Intent
     * @param path 图片位置
     */
    public Intent cropImage(String path, String desPath, int aspectX, int aspectY, int outputX, int outputY,CropWallpaper.CROP_MODE cropMode) {

        // Explicit intent to CropWallpaper; the extras carry the source path, aspect, output size,
        // output file Uri, JPEG format and crop mode under fixed keys.
        Intent intent = new Intent(ImgLargerActivity.this, CropWallpaper.class);
        
        Bundle extras = new Bundle();
        extras.putString("data", path);
        //设置截图大小(比例)
        extras.putInt("aspectX", aspectX);
        extras.putInt("aspectY", aspectY);
        //设置输出图像大小
        extras.putInt("outputX", outputX);
        extras.putInt("outputY", outputY);
        extras.putParcelable("output", Uri.fromFile(new File(desPath)));
        extras.putString("outputFormat", "JPEG"); // 图像输出格式
        // The enum travels as a Serializable extra and must be read back with the same key.
        extras.putSerializable("crop_mode", cropMode); 
        
        intent.putExtras(extras);
        return intent;
    }    
    
    /**
     * Builds an implicit intent for the crop.rect.CROPIMAGE action with a square crop: both aspect
     * values come from aspectX and both output sizes from outputX, so 300 gives a 300x300 result.
     */
    public Intent cropRectImage(String path, String desPath, int aspectX, int outputX) {

        Intent intent = new Intent("crop.rect.CROPIMAGE");
        Bundle extras = new Bundle();
        extras.putString("data", path);
        //设置截图大小(比例)
        extras.putInt("aspectX", aspectX);
        extras.putInt("aspectY", aspectX);
        //设置输出图像大小
        extras.putInt("outputX", outputX);
        extras.putInt("outputY", outputX);
        extras.putParcelable("output", Uri.fromFile(new File(desPath)));
        extras.putString("outputFormat", "JPEG"); // 图像输出格式
        intent.putExtras(extras);
        return intent;
    }     
    
    /**
     * 直接设置图片作为头像
     */
    public void setPhone(){
    	    	
         // Nothing happens when the file at the current position does not exist; otherwise
         // ACTION_ATTACH_DATA with an image type lets the system offer apps that accept the
         // picture, under request code 1.
         File fn = new File(paths[iPosition]);
         if (fn.exists()){
             Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
             intent.setDataAndType(Uri.fromFile(fn), "image/*");
             intent.putExtra("mimeType", "image/*");
             startActivityForResult(intent, 1);
         }

    }

	/**
	 * 直接设置图片作为壁纸
	 * 
	 * @param {InputStream} data
	 */
	@Override
	public void setWallpaper(InputStream data) throws IOException {
		// Passes the stream straight to the superclass implementation.
		super.setWallpaper(data);
	}
	    
	/**
	 * 按手机屏幕调整图片大小
	 * @param bmInput
	 * @return
	 */
    public Bitmap resizeBitMap(Bitmap bmInput){
		// Scaling is delegated to WallUtil, built with this activity as its context.
		WallUtil wputil = new WallUtil(this);
		return wputil.resizeBitmapByPhone(bmInput);
    }    
    
    private void initData() {
        
        bundle = getIntent().getExtras();
        // The launching intent must carry "position" and a "paths" array with an element at that
        // position, since every later step reads paths[iPosition].
        iPosition = bundle.getInt("position");
        paths = bundle.getStringArray("paths");
        iTotalCount = paths.length;
        
        // Decodes the file at full resolution; the same bitmap is displayed and its size drives
        // centring and zoom.
        pngBM = BitmapFactory.decodeFile(paths[iPosition]);
        
        System.out.println("---pngBM-45454566-----" + pngBM);
        
        imgWallpaperSrc.setImageBitmap(pngBM);
        // An empty message is enough, since the handler only checks pngBM and ignores the message
        // contents.
        Message msg = new Message();
        handler.sendMessage(msg);
    }

    private void setListener() {
        // 拦截背景的触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        imgWallpaperSrc.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
               
                ImageView imgView = (ImageView) view;
                // 触屏点的个数
                final int pointerCount = event.getPointerCount();
                // 触屏动作
                final int action = event.getAction();
                System.out.println("----pointerCount-" + pointerCount);
                // One finger drags; the matrix is only snapped into place on UP, not during the
                // move.
                if (pointerCount == 1) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            isMove = false;
                            lastPoint.x = event.getX();
                            lastPoint.y = event.getY();
                            isSingleTouchModle = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isSingleTouchModle) {
                                int mX = (int) event.getX();
                                int mY = (int) event.getY();
                                // Moves by the finger's delta since the last event, e.g. from
                                // (100,200) to (130,190) shifts the image by (30,-10).
                                matrix.postTranslate(mX - lastPoint.x, mY - lastPoint.y);
                                lastPoint.x = mX;
                                lastPoint.y = mY;
                                imgView.setImageMatrix(matrix);
                            }
                            isMove = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            isSingleTouchModle = false;
                            // Reads the scale and translation out of the matrix; the displayed
                            // size is the bitmap size times the scale, and MTRANS_X/Y give the
                            // image's top-left on screen.
                            float[] values = new float[9];
                            matrix.getValues(values);
                            final float nowImgWidth = drawableWidth * values[Matrix.MSCALE_X];
                            final float nowImgHeight = drawableHeight * values[Matrix.MSCALE_Y];
                            // 图片不超出屏幕时居中
                            if (nowImgWidth <= AppParam.SCREEN_w && nowImgHeight <= AppParam.SCREEN_h) {
                                matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                            }
                            // 其它情况时的位置
                            else {
                                // 第一项
                                if (values[Matrix.MTRANS_X] > 0 && values[Matrix.MTRANS_Y] > 0) {
                                    if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(-values[Matrix.MTRANS_X], (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
                                    } else {
                                        matrix.postTranslate(-values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
                                    }
                                }
                                // 第二项
                                else if (values[Matrix.MTRANS_X] > 0 && values[Matrix.MTRANS_Y] + nowImgHeight < AppParam.SCREEN_h) {
                                    if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(-values[Matrix.MTRANS_X], (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], AppParam.SCREEN_h - (values[Matrix.MTRANS_Y] + nowImgHeight));
                                    } else {
                                        matrix.postTranslate(-values[Matrix.MTRANS_X], AppParam.SCREEN_h - (values[Matrix.MTRANS_Y] + nowImgHeight));
                                    }
                                }
                                // 第三项
                                else if (values[Matrix.MTRANS_X] + nowImgWidth < AppParam.SCREEN_w && values[Matrix.MTRANS_Y] > 0) {
                                    if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(AppParam.SCREEN_w - (values[Matrix.MTRANS_X] + nowImgWidth), (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
                                    } else {
                                        matrix.postTranslate(AppParam.SCREEN_w - (values[Matrix.MTRANS_X] + nowImgWidth), -values[Matrix.MTRANS_Y]);
                                    }
                                }
                                // 第四项
                                else if (values[Matrix.MTRANS_X] + nowImgWidth < AppParam.SCREEN_w && values[Matrix.MTRANS_Y] + nowImgHeight < AppParam.SCREEN_h) {
                                    if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(AppParam.SCREEN_w - (values[Matrix.MTRANS_X] + nowImgWidth), (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], AppParam.SCREEN_h - (values[Matrix.MTRANS_Y] + nowImgHeight));
                                    } else {
                                        matrix.postTranslate(AppParam.SCREEN_w - (values[Matrix.MTRANS_X] + nowImgWidth), AppParam.SCREEN_h - (values[Matrix.MTRANS_Y] + nowImgHeight));
                                    }
                                }
                                // 上边处理完毕
                                // 处理左右的图片状态
                                else if (values[Matrix.MTRANS_X] > 0) {
                                    if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], 0);
                                    } else if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(-values[Matrix.MTRANS_X], (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else {
                                        matrix.postTranslate(-values[Matrix.MTRANS_X], 0);
                                    }
                                } else if (values[Matrix.MTRANS_X] + nowImgWidth < AppParam.SCREEN_w) {
                                    if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], 0);
                                    } else if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(AppParam.SCREEN_w - (values[Matrix.MTRANS_X] + nowImgWidth), (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else {
                                        matrix.postTranslate(AppParam.SCREEN_w - (values[Matrix.MTRANS_X] + nowImgWidth), 0);
                                    }
                                }
                                // 处理上下
                                else if (values[Matrix.MTRANS_Y] > 0) {
                                    if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
                                    } else if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(0, (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else {
                                        matrix.postTranslate(0, -values[Matrix.MTRANS_Y]);
                                    }
                                } else if (values[Matrix.MTRANS_Y] + nowImgHeight < AppParam.SCREEN_h) {
                                    if (nowImgWidth < AppParam.SCREEN_w) {
                                        matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], AppParam.SCREEN_h - (values[Matrix.MTRANS_Y] + nowImgHeight));
                                    } else if (nowImgHeight < AppParam.SCREEN_h) {
                                        matrix.postTranslate(0, (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                                    } else {
                                        matrix.postTranslate(0, AppParam.SCREEN_h - (values[Matrix.MTRANS_Y] + nowImgHeight));
                                    }
                                }
                            }
                            // Applied on every single-finger UP, even when no branch changed the
                            // matrix.
                            imgView.setImageMatrix(matrix);
                            break;
                    }
                }
                // 多点触屏
                else if (pointerCount == 2) {
                    // Any two-finger event ends single-finger dragging, as described for the flag.
                    isSingleTouchModle = false;
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    switch (action) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                        // Both constants are listed because the raw action value, with its pointer
                        // index bits, is compared here.
                        case MotionEvent.ACTION_POINTER_2_DOWN:
                            oldDistance = calculateDistance(x0, y0, x1, y1);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float nowDistance = calculateDistance(x0, y0, x1, y1);
                            // Steps under 10 pixels are ignored to damp jitter; with old spacing
                            // 200 and new 250 the image scales by 1.25 about the midpoint between
                            // the fingers.
                            if (Math.abs(oldDistance - nowDistance) > 10) {
                                float scale = nowDistance / oldDistance;
                                matrix.postScale(scale, scale, (x0 + x1) / 2, (y0 + y1) / 2);
                                oldDistance = nowDistance;
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                        case MotionEvent.ACTION_POINTER_2_UP:
                            float[] values = new float[9];
                            matrix.getValues(values);
                            float nowImgWidth = drawableWidth * values[Matrix.MSCALE_X];
                            float nowImgHeight = drawableHeight * values[Matrix.MSCALE_Y];
                            // When the pinch leaves the image smaller than the screen both ways,
                            // its longer side is scaled to the screen and it is recentred: a
                            // 540x400 image on 1080x1920 gets scale 2, becomes 1080x800 and is
                            // then moved to the centre.
                            if (nowImgWidth < AppParam.SCREEN_w && nowImgHeight < AppParam.SCREEN_h) {
                                float moveScale;
                                if (nowImgWidth > nowImgHeight) {
                                    moveScale = AppParam.SCREEN_w / (nowImgWidth);
                                } else {
                                    moveScale = AppParam.SCREEN_h / (nowImgHeight);
                                }
                                matrix.postScale(moveScale, moveScale);
                                // Values are read again because the scale just applied changed
                                // both the size and the translation used for centring.
                                matrix.getValues(values);
                                nowImgWidth = drawableWidth * values[Matrix.MSCALE_X];
                                nowImgHeight = drawableHeight * values[Matrix.MSCALE_Y];
                                matrix.postTranslate((AppParam.SCREEN_w - nowImgWidth) / 2 - values[Matrix.MTRANS_X], (AppParam.SCREEN_h - nowImgHeight) / 2 - values[Matrix.MTRANS_Y]);
                            }
                            break;
                    }
                    // Applied after every two-finger event, including the down event that leaves
                    // the matrix unchanged.
                    imgView.setImageMatrix(matrix);
                }
                // Returning true keeps MOVE and UP events coming to this listener for the rest of
                // the gesture.
                return true;
            }
        });

    }

    /**
     * Plain Euclidean distance, e.g. (0,0) to (30,40) gives 50.
     */
    private float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }
}
