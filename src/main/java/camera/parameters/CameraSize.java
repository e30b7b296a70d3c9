package camera.parameters;

/**
 * Width and height of a camera output, in pixels. Sizes sort by area, then by width.
 */
public final class CameraSize implements Comparable<CameraSize> {

    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getArea() {
        return width * height;
    }

    @Override
    public int compareTo(CameraSize other) {
        int byArea = Integer.compare(getArea(), other.getArea());
        return byArea != 0 ? byArea : Integer.compare(width, other.width);
    }
}
