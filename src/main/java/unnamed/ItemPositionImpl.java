/*
 * Implements ItemPosition as a live view over a BaseItemInfo: every getter and setter reads or
 * writes the item's public fields directly, so a change made through it shows at once in the item
 * and in what it later saves or prints.
 */
package unnamed;

class ItemPositionImpl implements ItemPosition {

    ItemPositionImpl(BaseItemInfo item) {
        this.item = item;
    }

    @Override
    public int getScreen() {
        return item.screen;
    }

    @Override
    public void setScreen(final int screen) {
        item.screen = screen;
    }

    @Override
    public int getCellX() {
        return item.cellX;
    }

    @Override
    public void setCellX(final int x) {
        item.cellX = x;
    }

    @Override
    public int getCellY() {
        return item.cellY;
    }

    @Override
    public void setCellY(final int y) {
        item.cellY = y;
    }

    @Override
    public long getContainer() {
        return item.container;
    }

    @Override
    public void setContainer(final long container) {
        item.container = container;
    }

    final BaseItemInfo item;
}
