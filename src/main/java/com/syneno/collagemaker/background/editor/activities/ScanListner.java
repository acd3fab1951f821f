/*
 * A stateless scan-completion listener with an empty callback. The single INSTANCE can serve
 * wherever a listener is required.
 */
package com.syneno.collagemaker.background.editor.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanListner implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanListner INSTANCE = new ScanListner();

    public final void onScanCompleted(String path, Uri uri) {
    }
}
