/*
 * Mutable holder for the guide mode, attached to the guide view as its tag.
 */
package unnamed;

class UserGuideTag {
    int mode;
}
