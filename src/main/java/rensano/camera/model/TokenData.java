package rensano.camera.model;

/**
 * The token answer of the segmentation service.
 */
public class TokenData {
    public String access_token;
}
