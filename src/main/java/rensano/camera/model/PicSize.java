package rensano.camera.model;

import java.io.Serializable;

/**
 * A photo size in pixels, with its name and what it is used for.
 */
public class PicSize implements Serializable {
    public int width;
    public int height;
    public String name;
    public String desc;

    public PicSize(int width, int height, String name, String desc) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.desc = desc;
    }
}
