package camera.parameters;

/**
 * Flash modes a camera can offer.
 */
public enum FlashMode {
    OFF,
    ON,
    AUTO,
    TORCH
}
