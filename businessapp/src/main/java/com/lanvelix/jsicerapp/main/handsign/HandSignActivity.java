/*
 * The Pad view owns an offscreen bitmap: each touch move draws a line into it, and onDraw copies
 * it to the screen. The bitmap is created in onSizeChanged, so no stroke is kept before the first
 * layout, and each resize replaces it with a blank one and clears the drawn flag. On confirm, the
 * activity reads Pad's bitmap and flag directly.
 */
package com.lanvelix.jsicerapp.main.handsign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import business.phcx.com.businessapp.R;

import com.lanvelix.jsicerapp.base.BaseTitleActivity;
import com.lanvelix.jsicerapp.utils.Base64Code;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 手写签名采集: a pad the user writes a signature on. Confirm returns the drawing as a Base64
 * PNG under "ResultBundle"/"cachetImg" with result code 1001; back returns nothing.
 */
public class HandSignActivity extends BaseTitleActivity {

    private Pad pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handsign);
        setRightBtnGone();
        setTitleText("手写签名", true);
        setLeftBtnDisplay(R.drawable.selector_back);
        setLeftText("返回");

        pad = new Pad(this);
        ((FrameLayout) findViewById(R.id.handsign_pad)).addView(pad);
        findViewById(R.id.handsign_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawn becomes true only after at least one ACTION_MOVE, so a single tap does not
                // count as a signature.
                if (!pad.drawn) {
                    Toast.makeText(HandSignActivity.this, "请先签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect.
                pad.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("cachetImg", Base64Code.Encode(out.toByteArray()));
                } catch (IOException e) {
                    // If encoding fails, the screen stays open with no result and no message.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ResultBundle", bundle);
                // The caller tells this result apart from others by the code 1001; pressing back
                // sets no result.
                setResult(1001, intent);
                finish();
            }
        });
    }

    @Override
    protected void onLeftClick() {
        finish();
    }

    /** Draws the finger's strokes in black on a white bitmap of the view's size. */
    private static class Pad extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;
        private Canvas canvas;
        private float lastX, lastY;
        private boolean drawn;

        Pad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(6);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Math.max keeps createBitmap from throwing on a zero width or height. A new bitmap
            // erases earlier strokes, which is why drawn is reset.
            bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            drawn = false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            // Only moves draw. ACTION_DOWN just stores its point below, so each stroke starts
            // where the finger lands; for example, down at (10,10) then a move to (15,12) draws
            // one segment between those two points.
            if (event.getAction() == MotionEvent.ACTION_MOVE && canvas != null) {
                canvas.drawLine(lastX, lastY, x, y, paint);
                drawn = true;
                invalidate();
            }
            lastX = x;
            lastY = y;
            // Returning true for ACTION_DOWN is what makes the view receive the following move
            // events.
            return true;
        }

        @Override
        protected void onDraw(Canvas c) {
            // bitmap is null until the first onSizeChanged, so nothing is drawn before layout.
            if (bitmap != null) {
                c.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }
}
