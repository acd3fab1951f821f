// Stand-in for the crop library's aspect ratio class (the library can't be had here): it holds a
// width and a height and gives their ratio. A ratio of 0 x 0 means free (any shape).
package c.o.a;

public class a_2 {
    private final int width;
    private final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width divided by height, e.g. 0.75 for 3:4. */
    public float getRatio() {
        return (float) width / height;
    }
}
