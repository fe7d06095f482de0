package app.uikit.clickeffect;

/**
 * The click-effect attributes of a view's theme (HwClickEffect); the values here stand when the
 * theme sets none: no colour, full alpha, no scaling, square corners.
 */
public class ClickEffectAttrs {
    public int color = 0;

    public float alpha = 1.0f;

    public float minRecScale = 1.0f;

    public float maxRecScale = 1.0f;

    public float cornerRadius = 0.0f;

    public boolean forceDoScaleAnim = false;
}
