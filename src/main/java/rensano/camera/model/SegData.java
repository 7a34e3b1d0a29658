package rensano.camera.model;

/**
 * The segmentation answer: foreground is a base64 PNG of the person on a transparent ground.
 */
public class SegData {
    public String foreground;
}
