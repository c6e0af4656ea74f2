/*
 * Encodes the EXTRA_TEXT string with ZXing as a 400 by 400 QR bitmap and shows it; if encoding
 * fails, the screen closes.
 */
package com.zaltalor.smartsports.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaltalor.smartsports.R;

/**
 * Shows the text from EXTRA_TEXT as a QR code.
 */
public class QRCodeActivity extends AppCompatActivity {
    /**
     * The width and height in pixels of both the encoded matrix and the bitmap.
     */
    private static final int SIZE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The pixels are stored row by row, so pixel (x, y) sits at y * SIZE + x; for
                    // example, (3, 2) is at index 803.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 keeps the opaque black and white exactly as written.
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.qr_code)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // A failed encoding closes the screen instead of leaving the image empty.
            finish();
        }
    }
}
