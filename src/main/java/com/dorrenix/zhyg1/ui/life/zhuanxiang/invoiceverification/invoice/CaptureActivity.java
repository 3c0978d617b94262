package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

/**
 * The QR scanner screen started by IntentIntegrator: zxing-android-embedded's scanner, which shows
 * the prompt it is given and returns the scanned text (SCAN_RESULT) to the caller.
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
