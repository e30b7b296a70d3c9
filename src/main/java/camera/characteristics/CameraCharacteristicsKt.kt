/*
 * Extension properties that read camera2 characteristics and convert them into the project's size
 * and flash-mode types. Each one returns an empty array, or 0 for orientation, when the needed key
 * or configuration map is missing.
 */
package camera.characteristics

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.view.SurfaceHolder
import camera.parameters.CameraSize
import camera.parameters.FlashMode

val CameraCharacteristics.supportedFlashModes: Array<FlashMode>
    get() {
        val flashSupported = get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
        return if (flashSupported) {
            // When the flash unit is available, all four modes are offered together, with no
            // per-mode check.
            arrayOf(FlashMode.OFF, FlashMode.ON, FlashMode.AUTO, FlashMode.TORCH)
        } else emptyArray()
    }

val CameraCharacteristics.jpegSizes: Array<CameraSize>
    get() {
        val map = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return emptyArray()
        // The map can return null sizes for JPEG, and that case also yields an empty array.
        return map.getOutputSizes(ImageFormat.JPEG)?.map { CameraSize(it.width, it.height) }?.toTypedArray() ?: return emptyArray()
    }

val CameraCharacteristics.surfaceSizes: Array<CameraSize>
    get() {
        val map = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return emptyArray()
        // Sizes come from outputs targeting the SurfaceHolder class rather than from an image
        // format.
        return map.getOutputSizes(SurfaceHolder::class.java)?.map { CameraSize(it.width, it.height) }?.toTypedArray()
                ?: return emptyArray()
    }

val CameraCharacteristics.sensorOrientation: Int
    get() = get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
