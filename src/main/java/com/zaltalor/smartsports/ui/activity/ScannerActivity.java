/*
 * Opens the camera once the preview surface exists and gives each preview frame to a ZXing QR
 * reader. On the first decoded text it returns that text as RESULT_OK in the extra "result" and
 * finishes. The camera is released both on pause and when the surface goes away. releaseCamera
 * sets the field to null, so the second of those calls does nothing.
 */
package com.zaltalor.smartsports.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltalor.smartsports.R;

import java.io.IOException;

/**
 * Decodes QR codes from the camera's preview frames and returns the first text in the extra
 * "result".
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * One reader serves all frames; it is reset after each attempt so no state carries over from
     * one frame to the next.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    /**
     * Read once when the preview starts; onPreviewFrame needs this size to wrap the raw bytes.
     */
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        SurfaceView preview = findViewById(R.id.preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Without a display the preview cannot run, so the screen closes; the onPause that
            // follows releases the camera already opened.
            finish();
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        // The callback is set before startPreview so that frames are delivered from the first one.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The default preview format is NV21, whose first width times height bytes are the
        // luminance plane. The source reads that plane over the full frame, without mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // The finally block clears the reader after a success and after a failure alike.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames from arriving for a camera that is about to
            // be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
