package unnamed;

/**
 * One load request of the widget sub panel. A loader thread checks cancelled between steps and
 * stops early once a newer request replaced it; includeAll asks for every widget provider as is.
 */
public class AppFilter {
    public volatile boolean cancelled;

    public boolean includeAll;
}
