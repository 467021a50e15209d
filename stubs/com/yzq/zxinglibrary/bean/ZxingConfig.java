package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Stand-in for the QR library's ZxingConfig (com.yzq:zxing, not served): the scanner settings passed
 * to CaptureActivity as the extra "zxingConfig". The stand-in scanner has no camera view, sound or
 * vibration, so only decodeBarCode has an effect; the other setters are accepted and ignored.
 */
public class ZxingConfig implements Serializable {
    private boolean decodeBarCode = true;

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setPlayBeep(boolean playBeep) {
    }

    public void setShake(boolean shake) {
    }

    public void setReactColor(int reactColor) {
    }

    public void setFrameLineColor(int frameLineColor) {
    }

    public void setScanLineColor(int scanLineColor) {
    }

    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
