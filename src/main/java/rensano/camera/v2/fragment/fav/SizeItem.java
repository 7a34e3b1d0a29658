/*
 * Holds one row's title and size text for SizeAdapter to display.
 */
package rensano.camera.v2.fragment.fav;

public class SizeItem {
    public String title;
    public String size;

    public SizeItem(String title, String size) {
        this.title = title;
        this.size = size;
    }
}
