/*
 * Scans codes with the legacy Camera API. Settings come from a ZxingConfig extra, or defaults when
 * it is absent, and set the reader's formats once in onCreate. onResume opens the camera and
 * starts preview as soon as the surface exists; otherwise surfaceCreated starts it. Each preview
 * frame is decoded in the background, one at a time. The first decoded text triggers an optional
 * beep or vibration, then returns with RESULT_OK under "codedContent" and ends the activity.
 * onPause stops the preview and releases the camera, so the next onResume reopens it.
 */
package com.syvovan.students.utils.zxing.android;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSThreadHelper;
import com.brivenor.utils.YDSToastHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syvovan.students.R;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫: 打开相机, 逐帧识别预览画面(YUV)里的二维码(配置允许时也识别条形码), 识别到后以"codedContent"返回结果并关闭
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ZxingConfig config;
    private SurfaceView mPreviewView;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide between
     * starting preview directly and waiting for the callback.
     */
    private boolean hasSurface;
    // 一次只识别一帧, 识别中到来的帧跳过
    private boolean decoding;
    /**
     * Set once a code is handled; every later frame is dropped, so the result is delivered only
     * once.
     */
    private boolean finished;
    /**
     * Shared across frames. This works because the decoding flag allows only one decode at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        // A missing extra falls back to default settings rather than failing.
        if (config == null) config = new ZxingConfig();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        // QR_CODE is always included; the five barcode formats below are added only when the
        // config asks for them.
        formats.add(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Hints are set once here; decodeWithState later reuses them for every frame.
        reader.setHints(hints);

        mPreviewView = findViewById(R.id.preview_view);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // open throws a RuntimeException when the camera is busy or permission is denied. The
            // activity then stays open with no preview and mCamera left null.
            mCamera = Camera.open();
            // The camera delivers onPreviewFrame on the thread that called open, here the main
            // thread.
            mCamera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            YDSLogHelper.i("打开相机失败: " + e.getMessage());
            YDSToastHelper.getInstance().showLongToast("打开相机失败，请检查相机权限");
            return;
        }
        SurfaceHolder holder = mPreviewView.getHolder();
        // When resuming with the surface still alive, surfaceCreated will not fire again, so
        // preview must start here.
        if (hasSurface) {
            startPreview(holder);
        } else {
            holder.addCallback(this);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        // Guards against the case where opening the camera failed in onResume.
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            YDSLogHelper.i("相机预览失败: " + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before stopping and releasing so no frame arrives for a released
        // camera. Nulling the field makes startPreview a no-op until the next onResume.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // If the surface never appeared, the registration from onResume is dropped so a later
        // onResume does not rely on a stale one.
        if (!hasSurface) {
            mPreviewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against starting preview twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; preview and camera are stopped in onPause.
        hasSurface = false;
    }

    /**
     * 相机的一帧预览(NV21, 宽高为相机的预览尺寸), 在后台线程识别
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames arriving while a decode is running, or after a result, are dropped rather than
        // queued.
        if (decoding || finished || data == null || camera == null) return;
        // Reads the current preview size, for example 1280x720, which decode needs to interpret
        // the raw bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Set before handing off so frames arriving meanwhile are skipped by the check above.
        decoding = true;
        // A one-element array carries the decoded text from the worker Runnable to the completion
        // listener.
        final String[] text = new String[1];
        // YDSThreadHelper runs the Runnable and then calls threadRunResult. isSuccess is not
        // checked; only whether text was found.
        YDSThreadHelper.getInstance().initSingleThread(new Runnable() {
            @Override
            public void run() {
                text[0] = decode(data, width, height);
            }
        }, new YDSThreadHelper.ThreadRunDoneListener() {
            @Override
            public void threadRunResult(boolean isSuccess) {
                // Reopens the gate for the next frame, even when nothing was found.
                decoding = false;
                if (text[0] != null) handleDecode(text[0]);
            }
        });
    }

    /**
     * 识别一帧, 非全屏扫描时只识别中间的正方形扫描框; 没有码时返回null
     */
    private String decode(byte[] data, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (!config.isFullScreenScan()) {
            // For a 1280x720 frame, side is 720*3/4 = 540, left = (1280-540)/2 = 370 and top =
            // (720-540)/2 = 90. That gives a centered 540x540 window in sensor coordinates.
            int side = Math.min(width, height) * 3 / 4;
            left = (width - side) / 2;
            top = (height - side) / 2;
            w = side;
            h = side;
        }
        // Reads only the luminance (Y) plane, the first width*height bytes of NV21. false means no
        // horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
        try {
            // A frame without a code makes the reader throw; that and any other failure become
            // null below.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // Clears the reader's per-decode state so the next frame starts fresh while keeping
            // the hints.
            reader.reset();
        }
    }

    private void handleDecode(String content) {
        // Set first so frames arriving before finish takes effect are ignored.
        finished = true;
        if (config.isPlayBeep()) {
            // Plays a 150 ms beep at volume 80 of 100 on the music stream.
            new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }
        // Reuses the launching intent, so its original extras travel back together with the
        // result.
        Intent intent = getIntent();
        intent.putExtra("codedContent", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
