/*
 * Starts the scanner screen and checks that its layout holds the zxing library's barcode scanner
 * view.
 */
package com.evvinia.liuliubike.ui;

import static org.junit.Assert.assertNotNull;

import com.evvinia.liuliubike.ScreenTest;

import org.junit.Test;

public class CaptureActivityAnyOrientationTest extends ScreenTest {

    @Test
    public void theScannerScreenOpens() {
        CaptureActivityAnyOrientation screen = start(CaptureActivityAnyOrientation.class);
        assertNotNull(screen.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));
    }
}
