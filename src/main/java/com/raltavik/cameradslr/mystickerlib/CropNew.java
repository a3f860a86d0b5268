/*
 * Decodes the picture path from the intent, hands the bitmap to CropView, and on Done saves
 * CropView's cropped bitmap through MyConst.saveToInternalStorage and returns that path. CropView
 * keeps only the frame in picture pixels and recomputes the picture-to-view mapping in fit()
 * before every draw and every touch, so no screen coordinates are stored between events. A touch
 * chooses a drag mode on ACTION_DOWN, and ACTION_MOVE applies that mode as a move or a corner
 * resize. setBitmap must run before getCropped or any resize, which read bitmap without a null
 * check.
 */
package com.raltavik.cameradslr.mystickerlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltavik.cameradslr.MyConst;
import com.raltavik.cameradslr.R;


/**
 * Crops the "picturePath" picture. The frame starts as the largest centred rectangle (square when
 * "Crop" is "Yes"); Done writes the framed part as a new PNG in the app's storage and returns RESULT_OK
 * with "result_path". Back returns RESULT_CANCELED.
 */
public class CropNew extends AppCompatActivity {
    CropView crop_view;
    TextView btn_done;
    ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_new);

        crop_view = findViewById(R.id.crop_view);
        btn_done = findViewById(R.id.btn_done);
        btn_back = findViewById(R.id.btn_back);

        String picturePath = getIntent().getStringExtra("picturePath");
        Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
        // A null path and an undecodable file both end here, so setBitmap never receives null,
        // which it would dereference.
        if (bitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Any value but exactly "Yes", including a missing extra, gives a free frame that starts
        // as the whole picture.
        crop_view.setBitmap(bitmap, "Yes".equals(getIntent().getStringExtra("Crop")));

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = MyConst.saveToInternalStorage(crop_view.getCropped(), CropNew.this);
                // A failed save sets no result and keeps the screen open, so Done can be pressed
                // again.
                if (path == null) {
                    Toast.makeText(CropNew.this, "Could not save the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("result_path", path));
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Draws the picture fit-centred (scale = min(viewW / bitmapW, viewH / bitmapH), centred) and
     * the frame over it. The frame is kept in picture pixels; a drag that starts within 24dp of a
     * frame corner resizes from that corner, one that starts inside the frame moves it. Finger
     * movement is divided by the scale, and the frame stays inside the picture.
     */
    public static class CropView extends View {
        /**
         * The mode is chosen on ACTION_DOWN and kept until the gesture ends; NONE ignores
         * movement.
         */
        static final int NONE = 0, MOVE = 1, TOP_LEFT = 2, TOP_RIGHT = 3, BOTTOM_LEFT = 4, BOTTOM_RIGHT = 5;
        Bitmap bitmap;
        boolean square;
        /**
         * The frame in picture pixels.
         */
        RectF frame = new RectF();
        /**
         * scale, offX and offY map picture pixels to view pixels and are set by fit(); lastX and
         * lastY are the previous event in view pixels; minSide is the smallest frame side in
         * picture pixels.
         */
        float scale, offX, offY, lastX, lastY, minSide;
        int mode = NONE;
        Paint line = new Paint(), shade = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            line.setStyle(Paint.Style.STROKE);
            line.setColor(Color.WHITE);
            line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            shade.setColor(0x99000000);
        }

        void setBitmap(Bitmap b, boolean sq) {
            bitmap = b;
            square = sq;
            int bw = b.getWidth(), bh = b.getHeight();
            // Example: a 4000x3000 picture gives 300; a 5x5 picture gives max(1, 0.5) = 1.
            minSide = Math.max(1, Math.min(bw, bh) / 10f);
            if (square) {
                float side = Math.min(bw, bh);
                // Example: 4000x3000 gives side 3000 and a frame of (500, 0, 3500, 3000).
                frame.set((bw - side) / 2, (bh - side) / 2, (bw + side) / 2, (bh + side) / 2);
            } else {
                frame.set(0, 0, bw, bh);
            }
            invalidate();
        }

        /**
         * The framed part of the picture, in picture pixels.
         */
        Bitmap getCropped() {
            int l = Math.round(frame.left), t = Math.round(frame.top);
            // Rounding can push the right or bottom edge past the picture, so each side is cut to
            // what remains: left 0.6 rounds to 1 and width 3999.6 rounds to 4000, which is cut to
            // 3999.
            int w = Math.min(Math.round(frame.width()), bitmap.getWidth() - l);
            int h = Math.min(Math.round(frame.height()), bitmap.getHeight() - t);
            if (square) {
                // After that cut the sides can differ by a pixel, so a square frame takes the
                // smaller one.
                w = h = Math.min(w, h);
            }
            // The floor of 1 keeps createBitmap from being asked for a zero-sized bitmap.
            return Bitmap.createBitmap(bitmap, l, t, Math.max(1, w), Math.max(1, h));
        }

        private void fit() {
            // Example: a 1080x1500 view and a 4000x3000 picture give scale min(0.27, 0.5) = 0.27,
            // offX 0 and offY (1500 - 810) / 2 = 345.
            scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            offX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offY = (getHeight() - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            fit();
            canvas.drawBitmap(bitmap, null, new RectF(offX, offY, offX + bitmap.getWidth() * scale, offY + bitmap.getHeight() * scale), null);
            float l = offX + frame.left * scale, t = offY + frame.top * scale;
            float r = offX + frame.right * scale, b = offY + frame.bottom * scale;
            // Four bands shade outside the frame: full width above and below, then left and right
            // strips between t and b, so no area is shaded twice.
            canvas.drawRect(0, 0, getWidth(), t, shade);
            canvas.drawRect(0, b, getWidth(), getHeight(), shade);
            canvas.drawRect(0, t, l, b, shade);
            canvas.drawRect(r, t, getWidth(), b, shade);
            canvas.drawRect(l, t, r, b, line);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            fit();
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners are tested in the order below, so when a small frame's corner zones
                    // overlap the first match wins.
                    float near = 24 * getResources().getDisplayMetrics().density;
                    float l = offX + frame.left * scale, t = offY + frame.top * scale;
                    float r = offX + frame.right * scale, b = offY + frame.bottom * scale;
                    if (Math.abs(x - l) <= near && Math.abs(y - t) <= near) {
                        mode = TOP_LEFT;
                    } else if (Math.abs(x - r) <= near && Math.abs(y - t) <= near) {
                        mode = TOP_RIGHT;
                    } else if (Math.abs(x - l) <= near && Math.abs(y - b) <= near) {
                        mode = BOTTOM_LEFT;
                    } else if (Math.abs(x - r) <= near && Math.abs(y - b) <= near) {
                        mode = BOTTOM_RIGHT;
                    } else if (x > l && x < r && y > t && y < b) {
                        mode = MOVE;
                    } else {
                        mode = NONE;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: at scale 0.27 a 27-pixel finger move is 100 picture pixels.
                    float dx = (x - lastX) / scale, dy = (y - lastY) / scale;
                    if (mode == MOVE) {
                        // Each shift is clamped between -left and the room past right (or bottom),
                        // so a move stops at the picture edge instead of shrinking the frame.
                        frame.offset(Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right)),
                                Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom)));
                    } else if (mode != NONE) {
                        resize(dx, dy);
                    }
                    invalidate();
                    break;
                // Up, cancel and any other action end the drag.
                default:
                    mode = NONE;
                    break;
            }
            // Stored after every event, including ACTION_DOWN, so each move delta is taken from
            // the previous event.
            lastX = x;
            lastY = y;
            // Returning true on ACTION_DOWN is what makes the view receive the following moves.
            return true;
        }

        /**
         * Moves the dragged corner by (dx, dy) picture pixels while the opposite corner stays put.
         * A square frame follows whichever of the two moves is larger.
         */
        private void resize(float dx, float dy) {
            boolean left = mode == TOP_LEFT || mode == BOTTOM_LEFT;
            boolean top = mode == TOP_LEFT || mode == TOP_RIGHT;
            // The anchor is the corner opposite the dragged one; room is the distance from the
            // anchor to the picture edge the dragged corner moves toward.
            float ax = left ? frame.right : frame.left, ay = top ? frame.bottom : frame.top;
            float roomX = left ? ax : bitmap.getWidth() - ax, roomY = top ? ay : bitmap.getHeight() - ay;
            // Positive growth means the drag enlarges the frame on that axis.
            float growX = left ? -dx : dx, growY = top ? -dy : dy;
            float w, h;
            if (square) {
                // Example: a 1000-pixel square dragged at bottom-right by (50, -20) takes growX
                // 50, giving side 1050, then caps it by the smaller room.
                float side = frame.width() + (Math.abs(growX) > Math.abs(growY) ? growX : growY);
                w = h = Math.min(Math.max(minSide, side), Math.min(roomX, roomY));
            } else {
                w = Math.min(Math.max(minSide, frame.width() + growX), roomX);
                h = Math.min(Math.max(minSide, frame.height() + growY), roomY);
            }
            // The frame is rebuilt from the anchor, so the opposite corner never moves.
            frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
        }
    }
}
