/*
 * Pairs a bitmap with a rotation in degrees and builds the matrix that turns it about its centre
 * into bounds whose width and height swap on odd quarter turns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap origin) {
        this.bitmap = origin;
        this.rotation = 0;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();

        if (rotation != 0) {
            // Example: a 100x60 bitmap at 90 degrees is moved by (-50, -30) to centre it on the
            // origin, rotated, then shifted by (30, 50) into the 60x100 result.
            matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public boolean isDimensionsSwapped() {
        return (rotation / 90) % 2 != 0;
    }

    public int getRotatedHeight() {
        return isDimensionsSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getRotatedWidth() {
        return isDimensionsSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
