package com.syvitia.sdk.qrcode;

import java.io.Serializable;

/**
 * Look of the QR code scanner, passed to IGGQRCodeScannerActivity as its "scanner_config" extra:
 * the margin and colour of the scan frame's border, and a layout that replaces the operation
 * panel (0 keeps the default one).
 */
public class IGGQRCodeScannerConfig implements Serializable {
    public int borderMargin;
    public int borderColor;
    public int layoutId;
}
