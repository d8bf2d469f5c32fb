/*
 * Icon kinds; FOLDER is set directly as a view tag.
 */
package unnamed;

enum IconType {
    FOLDER, SYSTEM_WIDGET_ENTRY, LAUNCHER_WIDGET, MORE_WIDGET_ENTRY;
}
