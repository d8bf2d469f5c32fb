/*
 * Tag set on each widget sub-panel icon. It records whether the icon is the system-widget entry,
 * the "more widgets" entry or a launcher widget, and for a launcher widget it holds the
 * WidgetItem. The static factories fill these fields.
 */
package unnamed;

class IconTag {
    IconType type;
    WidgetItem widget;

    IconTag() {
    }

    boolean isSystemWidgetEntry() {
        return this.type == IconType.SYSTEM_WIDGET_ENTRY;
    }

    boolean isMoreWidgetEntry() {
        return this.type == IconType.MORE_WIDGET_ENTRY;
    }

    WidgetItem getWidget() {
        return this.widget;
    }

    static IconTag createSystemWidgetEntry() {
        IconTag t = new IconTag();
        t.type = IconType.SYSTEM_WIDGET_ENTRY;
        return t;
    }

    static IconTag createMoreWidgetEntry() {
        IconTag t = new IconTag();
        t.type = IconType.MORE_WIDGET_ENTRY;
        return t;
    }

    static IconTag createWidgetTag(WidgetItem item) {
        IconTag t = new IconTag();
        t.type = IconType.LAUNCHER_WIDGET;
        t.widget = item;
        return t;
    }

}
