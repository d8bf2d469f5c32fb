/*
 * Reads and writes an item's screen, cell coordinates and container id.
 */
package unnamed;

/**
 * 应用或快捷方式的位置
 */
public interface ItemPosition {
	int getScreen();
	void setScreen(int screen);

	int getCellX();

	void setCellX(int x);

	int getCellY();

	void setCellY(int y);

	long getContainer();

	void setContainer(long container);
}
