package com.garbemex.prepayment.main.bind;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.base.MobileBaseActivity;

import java.io.IOException;
import java.util.List;

/**
 * QR scan screen. It shows the back camera's preview, decodes each preview frame and, on the first
 * code read, returns its text with result code 161 under the extra "qr_scan_result". The text is
 * returned as read: LoginActivity expects a server address, and MainActivity an "s" (meter SN) or
 * "p" (project) prefix, and each checks it there.
 */
public class CaptureActivity extends MobileBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null when the camera could not be opened (none, in use, or no permission); the screen then
     * stays open without a preview until the user goes back.
     */
    private Camera camera;
    private Camera.Size previewSize;

    /**
     * Starts the scan for a result. hasProjectId tells whether the signed-in user already has a
     * project (false on the login screen); it travels as the extra "hasProjectId".
     */
    public static void launch(Activity activity, int requestCode, boolean hasProjectId) {
        Intent starter = new Intent(activity, CaptureActivity.class);
        starter.putExtra("hasProjectId", hasProjectId);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        SurfaceView previewView = findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    /**
     * Opens the camera once the preview surface exists. Camera.open returns null without a back
     * camera and throws when it cannot connect; either way the screen stays without a preview.
     */
    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null)
                return;
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            previewSize = camera.getParameters().getPreviewSize();
            // The screen is used upright, so the landscape sensor image is turned a quarter.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewSize != null)
            decodeFrame(data, previewSize.width, previewSize.height);
    }

    /**
     * Decodes one preview frame (NV21, whose first width * height bytes are the luminance). When it
     * holds a QR code, the text is set as the result and the screen finishes; otherwise nothing
     * happens and the next frame is tried. A QR code reads in any rotation, so the frame is not
     * turned.
     *
     * @return the text read, or null when the frame holds no readable QR code
     */
    public String decodeFrame(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        }

        // Stops the frames first, so a second code is not read while the screen closes.
        releaseCamera();
        Intent resultData = new Intent();
        resultData.putExtra("qr_scan_result", result.getText());
        setResult(161, resultData);
        finish();
        return result.getText();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The surface goes when the screen leaves the foreground; the camera is given back then and
     * opened again when the surface returns.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
