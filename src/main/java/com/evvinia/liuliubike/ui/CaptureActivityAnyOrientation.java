package com.evvinia.liuliubike.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 功能：二维码扫描 类
 */
public class CaptureActivityAnyOrientation extends CaptureActivity {

}
