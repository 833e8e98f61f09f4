/*
 * Holds the camera preview open while the screen is resumed and closes it on pause. Each frame the
 * preview hands to onFrame is decoded with the ZXing QR reader. The decoded text goes to
 * UrlFilter.filterUrl and is opened in H5ShareActivity only when that answers true. Any successful
 * decode finishes the scanner.
 */
package com.melrolio.mobile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.ui.H5ShareActivity;
import com.melrolio.mobile.utils.UrlFilter;

import camera.CameraPreview;

/**
 * Scans a QR code and opens what it reads as the app opens links. Frames come from the camera
 * preview through onFrame.
 */
public class ZxingActivity extends BaseActivity implements CameraPreview.FrameListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        ((TextView) findViewById(R.id.title_text)).setText("扫一扫");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened in onResume and closed in onPause, so the camera is held only while the screen is
        // in front.
        CameraPreview.open(this);
    }

    @Override
    protected void onPause() {
        CameraPreview.close();
        super.onPause();
    }

    /**
     * Decodes one frame; answers false when it holds no readable QR code, so the next frame is
     * tried.
     */
    @Override
    public boolean onFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Holds the ARGB pixels row by row, with the stride equal to width, as RGBLuminanceSource
        // reads them; e.g. a 640x480 frame fills 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return false;
        }
        // When filterUrl answers false nothing is opened, but the scanner still finishes and
        // returns true.
        if (UrlFilter.filterUrl(text, "")) {
            H5ShareActivity.startActivity(this, text, "", false);
        }
        finish();
        return true;
    }
}
