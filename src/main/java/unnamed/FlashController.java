package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Drives the torch of the first camera that has a flash unit. It is busy from a request until the
 * camera service reports the torch in the requested mode.
 */
public class FlashController {
    private final CameraManager cameraManager;
    private final String cameraId;
    private final CameraManager.TorchCallback torchCallback;
    private Boolean requested = null;
    private boolean torchOn = false;

    private FlashController(CameraManager cameraManager, String cameraId) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean enabled) {
                if (FlashController.this.cameraId.equals(id)) {
                    torchOn = enabled;
                }
            }
        };
        cameraManager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
    }

    /**
     * @return a controller, or null when no camera has a flash unit
     */
    public static FlashController create(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                for (String id : manager.getCameraIdList()) {
                    Boolean flash = manager.getCameraCharacteristics(id).get(
                            CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (Boolean.TRUE.equals(flash)) {
                        return new FlashController(manager, id);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "no camera flash", e);
        }
        return null;
    }

    public void turnOn() throws Exception {
        requested = Boolean.TRUE;
        cameraManager.setTorchMode(cameraId, true);
    }

    /**
     * Turns the torch off and stops following it.
     */
    public void release() {
        try {
            requested = Boolean.FALSE;
            cameraManager.setTorchMode(cameraId, false);
        } catch (Exception e) {
            Log.e("Launcher.SwitcherView", "release torch error", e);
        } finally {
            cameraManager.unregisterTorchCallback(torchCallback);
        }
    }

    public boolean isBusy() {
        return requested != null && requested.booleanValue() != torchOn;
    }
}
