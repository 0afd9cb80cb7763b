/*
 * Serves a startActivityForResult call. onCreate decodes the picture named by the extras and gives
 * it, with the aspect, to CropView. CropView keeps the frame in picture pixels and maps it to the
 * screen only for drawing. save reads that frame back, cuts it from the same bitmap, scales it and
 * writes it. The output extras are read only in save, so only data has to be valid for the screen
 * to open.
 */
package com.syvilor.InteriorDesign.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvilor.InteriorDesign.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen: shows the picture of extra "data" with a frame of ratio aspectX:aspectY that the
 * user drags. Save writes the framed part, scaled to outputX x outputY, in outputFormat, to the
 * file of the "output" Uri and returns RESULT_OK. Cancel, or a picture that cannot be read,
 * returns RESULT_CANCELED.
 */
public class CropWallpaper extends Activity {

	/** Single screen or scrolling wallpaper; the caller sizes the crop for it. */
	public enum CROP_MODE {
		SINGLE, SCROLL
	}

	/**
	 * Kept from onCreate so that save can read the output size, format and Uri later.
	 */
	private Bundle extras;
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		bitmap = BitmapFactory.decodeFile(extras.getString("data"));
		// The result stays RESULT_CANCELED unless Save succeeds.
		if (bitmap == null) {
			finish();
			return;
		}
		setContentView(R.layout.crop);
		cropView = (CropView) findViewById(R.id.crop_view);
		cropView.setPicture(bitmap, extras.getInt("aspectX"), extras.getInt("aspectY"));
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void save() {
		Rect frame = new Rect();
		// The frame is in floats, and createBitmap needs ints. The frame was clamped inside the
		// picture, so the rounded rectangle stays within the bitmap.
		cropView.frame.round(frame);
		Bitmap out = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height()),
				extras.getInt("outputX"), extras.getInt("outputY"), true);
		try {
			// The Uri's path is used as a file path, so output has to be a file Uri such as
			// Uri.fromFile gives.
			FileOutputStream fos = new FileOutputStream(((Uri) extras.getParcelable("output")).getPath());
			// outputFormat must be the exact name of a CompressFormat constant, such as JPEG or
			// PNG, or valueOf throws IllegalArgumentException.
			out.compress(Bitmap.CompressFormat.valueOf(extras.getString("outputFormat")), 90, fos);
			fos.close();
			// RESULT_OK is set only once the write and close succeed. After an IOException the
			// activity still finishes, with the default RESULT_CANCELED.
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * The picture scaled to fit and centred, with the crop frame over it. A drag moves the frame,
	 * which stays inside the picture.
	 */
	public static class CropView extends View {

		private Bitmap picture;
		private RectF frame;		// in the picture's own pixels
		private Matrix matrix = new Matrix();
		/**
		 * scale is screen pixels per picture pixel, set in onSizeChanged. lastX and lastY hold the
		 * previous touch point in view pixels.
		 */
		private float scale, lastX, lastY;
		private Paint paint = new Paint();

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.YELLOW);
		}

		/**
		 * Must be called before the first layout, because onSizeChanged and onDraw read picture.
		 * onCreate calls it right after setContentView.
		 */
		void setPicture(Bitmap picture, int aspectX, int aspectY) {
			this.picture = picture;
			// As large as fits in the picture, centred.
			float w = Math.min(picture.getWidth(), (float) picture.getHeight() * aspectX / aspectY);
			float h = w * aspectY / aspectX;
			frame = new RectF(0, 0, w, h);
			frame.offset((picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Fits the whole picture in the view. On a 320 x 470 view, a 200 x 100 picture gets
			// min(1.6, 4.7) = 1.6.
			scale = Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight());
			matrix.setScale(scale, scale);
			// Centres the scaled picture. With the numbers above it is 320 x 160 and is offset by
			// (0, 155).
			matrix.postTranslate((w - picture.getWidth() * scale) / 2, (h - picture.getHeight() * scale) / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(picture, matrix, null);
			RectF shown = new RectF();
			matrix.mapRect(shown, frame);
			canvas.drawRect(shown, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Turns the finger's step in view pixels into picture pixels by dividing by scale,
				// because frame is kept in picture pixels.
				float left = frame.left + (event.getX() - lastX) / scale;
				float top = frame.top + (event.getY() - lastY) / scale;
				// Clamps the new corner to [0, picture size minus frame size]. A drag of -1000
				// therefore pins the frame to the left edge instead of leaving the picture.
				frame.offsetTo(Math.max(0, Math.min(left, picture.getWidth() - frame.width())),
						Math.max(0, Math.min(top, picture.getHeight() - frame.height())));
				invalidate();
			}
			// Updated on every event, DOWN included, so the first MOVE measures from where the
			// finger went down.
			lastX = event.getX();
			lastY = event.getY();
			// Claiming every event, DOWN included, is what keeps the later MOVE events coming to
			// this view.
			return true;
		}
	}
}
