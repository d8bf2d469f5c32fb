package unnamed;

/**
 * How far the edit panel (top) or the dockbar (bottom) has come in a screen-edit swap, 0 to 1.
 */
class AnimationState {
    float progress;
}
