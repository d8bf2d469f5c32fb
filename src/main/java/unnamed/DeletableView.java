/*
 * Contract for views that can show, hide and report a delete badge.
 */
package unnamed;

public interface DeletableView {
    public void showDeleteImage();

    public void hideDeleteImage(boolean animated);

    public boolean isClickedDeleteImage();

    public boolean isShowDeleteImage();
}
