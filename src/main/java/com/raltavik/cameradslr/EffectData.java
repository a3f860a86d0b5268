/*
 * Plain holder filled one setter at a time from a single mask entry. Each setter stores its string
 * unchanged, with no parsing, trimming or null check, so a second call keeps the last value and
 * null clears the field. Effects come in three shapes: a status alone (sepia, grayscale,
 * monochrome, sketch); a status with a value (blur, pixelation, posterize); and the curve and
 * blend groups, which pair a status with a default file, with the blend groups adding an opacity.
 * The class declares setters only.
 */
package com.raltavik.cameradslr;

/**
 * One mask of a frame's default.json, every value kept as the string read from it.
 */
public class EffectData {

    /**
     * Blur is stored as a status and an amount, both as text; nothing here checks that the amount
     * is numeric.
     */
    private String blurStatus;
    private String blurValue;
    /**
     * Pixelation has the same status-and-value pair as blur.
     */
    private String pixelationStatus;
    private String pixelationValue;
    /**
     * These four effects have a status field and no strength or file field in this class.
     */
    private String sepiaStatus;
    private String grayscaleStatus;
    private String monochromeStatus;
    private String sketchStatus;
    /**
     * Name of the mask this entry describes, stored exactly as given.
     */
    private String maskName;
    /**
     * Posterize is the third effect with a status-and-value pair.
     */
    private String posterizeStatus;
    private String posterizeValue;
    /**
     * Curve pairs a status with a default file name but has no opacity, unlike the blend groups
     * below.
     */
    private String curveStatus;
    private String curveDefaultFile;
    /**
     * From here to the end, each blend mode uses three fields with the suffixes Status, Opacity
     * and DefaultFile: 21 modes and 63 fields, after the 13 fields above.
     */
    private String blendDifferenceStatus;
    private String blendDifferenceOpacity;
    private String blendDifferenceDefaultFile;
    /**
     * Color burn follows the same three-field layout as difference.
     */
    private String blendColorBurnStatus;
    private String blendColorBurnOpacity;
    private String blendColorBurnDefaultFile;
    private String blendDodgeStatus;
    private String blendDodgeOpacity;
    private String blendDodgeDefaultFile;
    private String blendDarkenStatus;
    private String blendDarkenOpacity;
    private String blendDarkenDefaultFile;
    /**
     * Disolve keeps this spelling in its fields and in its setters.
     */
    private String blendDisolveStatus;
    private String blendDisolveOpacity;
    private String blendDisolveDefaultFile;
    private String blendExclusionStatus;
    private String blendExclusionOpacity;
    private String blendExclusionDefaultFile;
    /**
     * Hard light, like the other blend groups, stores its opacity as text, so any range is
     * unchecked here.
     */
    private String blendHardLightStatus;
    private String blendHardLightOpacity;
    private String blendHardLightDefaultFile;
    private String blendLightenStatus;
    private String blendLightenOpacity;
    private String blendLightenDefaultFile;
    private String blendAddStatus;
    private String blendAddOpacity;
    private String blendAddDefaultFile;
    private String blendDivideStatus;
    private String blendDivideOpacity;
    private String blendDivideDefaultFile;
    private String blendMultiplyStatus;
    private String blendMultiplyOpacity;
    private String blendMultiplyDefaultFile;
    private String blendOverlayStatus;
    private String blendOverlayOpacity;
    private String blendOverlayDefaultFile;
    private String blendScreenStatus;
    private String blendScreenOpacity;
    private String blendScreenDefaultFile;
    /**
     * Alpha is also stored as a blend group with status, opacity and default file, the same as the
     * blend modes around it.
     */
    private String blendAlphaStatus;
    private String blendAlphaOpacity;
    private String blendAlphaDefaultFile;
    private String blendColorStatus;
    private String blendColorOpacity;
    private String blendColorDefaultFile;
    private String blendHueStatus;
    private String blendHueOpacity;
    private String blendHueDefaultFile;
    private String blendSaturationStatus;
    private String blendSaturationOpacity;
    private String blendSaturationDefaultFile;
    /**
     * Luminosity is the last of the four color-component groups: color, hue, saturation and
     * luminosity.
     */
    private String blendLuminosityStatus;
    private String blendLuminosityOpacity;
    private String blendLuminosityDefaultFile;
    private String blendLinearBurnStatus;
    private String blendLinearBurnOpacity;
    private String blendLinearBurnDefaultFile;
    private String blendSoftLightStatus;
    private String blendSoftLightOpacity;
    private String blendSoftLightDefaultFile;
    /**
     * Subtract is the last group; adding a blend mode means adding three fields and three setters
     * in the same pattern.
     */
    private String blendSubtractStatus;
    private String blendSubtractOpacity;
    private String blendSubtractDefaultFile;

    /**
     * Overwrites the previous value even with null; setters do not depend on each other and may be
     * called in any order.
     */
    public void setBlurStatus(String blurStatus) {
        this.blurStatus = blurStatus;
    }

    /**
     * The blur amount is accepted as any string, including an empty one.
     */
    public void setBlurValue(String blurValue) {
        this.blurValue = blurValue;
    }

    public void setPixelationStatus(String pixelationStatus) {
        this.pixelationStatus = pixelationStatus;
    }

    /**
     * Stored independently of the pixelation status, so a value can be set while the status is
     * not, and the reverse.
     */
    public void setPixelationValue(String pixelationValue) {
        this.pixelationValue = pixelationValue;
    }

    public void setSepiaStatus(String sepiaStatus) {
        this.sepiaStatus = sepiaStatus;
    }

    public void setGrayscaleStatus(String grayscaleStatus) {
        this.grayscaleStatus = grayscaleStatus;
    }

    public void setMonochromeStatus(String monochromeStatus) {
        this.monochromeStatus = monochromeStatus;
    }

    public void setSketchStatus(String sketchStatus) {
        this.sketchStatus = sketchStatus;
    }

    /**
     * Replaces any earlier mask name; nothing checks for duplicates across instances.
     */
    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setPosterizeStatus(String posterizeStatus) {
        this.posterizeStatus = posterizeStatus;
    }

    /**
     * As with blur, the posterize value stays text until some other code converts it.
     */
    public void setPosterizeValue(String posterizeValue) {
        this.posterizeValue = posterizeValue;
    }

    public void setCurveStatus(String curveStatus) {
        this.curveStatus = curveStatus;
    }

    /**
     * Records only a file name string; no file is opened or checked here.
     */
    public void setCurveDefaultFile(String curveDefaultFile) {
        this.curveDefaultFile = curveDefaultFile;
    }

    /**
     * The 63 blend setters from here on all follow one pattern: one assignment each, with no link
     * between a group's status, opacity and file.
     */
    public void setBlendDifferenceStatus(String blendDifferenceStatus) {
        this.blendDifferenceStatus = blendDifferenceStatus;
    }

    /**
     * Opacity arrives as a string; for example "0.5" and "50" are both stored as they are, without
     * normalising.
     */
    public void setBlendDifferenceOpacity(String blendDifferenceOpacity) {
        this.blendDifferenceOpacity = blendDifferenceOpacity;
    }

    /**
     * Like the curve file, only the name is stored.
     */
    public void setBlendDifferenceDefaultFile(String blendDifferenceDefaultFile) {
        this.blendDifferenceDefaultFile = blendDifferenceDefaultFile;
    }

    public void setBlendColorBurnStatus(String blendColorBurnStatus) {
        this.blendColorBurnStatus = blendColorBurnStatus;
    }

    public void setBlendColorBurnOpacity(String blendColorBurnOpacity) {
        this.blendColorBurnOpacity = blendColorBurnOpacity;
    }

    public void setBlendColorBurnDefaultFile(String blendColorBurnDefaultFile) {
        this.blendColorBurnDefaultFile = blendColorBurnDefaultFile;
    }

    public void setBlendDodgeStatus(String blendDodgeStatus) {
        this.blendDodgeStatus = blendDodgeStatus;
    }

    public void setBlendDodgeOpacity(String blendDodgeOpacity) {
        this.blendDodgeOpacity = blendDodgeOpacity;
    }

    public void setBlendDodgeDefaultFile(String blendDodgeDefaultFile) {
        this.blendDodgeDefaultFile = blendDodgeDefaultFile;
    }

    public void setBlendDarkenStatus(String blendDarkenStatus) {
        this.blendDarkenStatus = blendDarkenStatus;
    }

    public void setBlendDarkenOpacity(String blendDarkenOpacity) {
        this.blendDarkenOpacity = blendDarkenOpacity;
    }

    public void setBlendDarkenDefaultFile(String blendDarkenDefaultFile) {
        this.blendDarkenDefaultFile = blendDarkenDefaultFile;
    }

    /**
     * Setter names keep the Disolve spelling of their fields.
     */
    public void setBlendDisolveStatus(String blendDisolveStatus) {
        this.blendDisolveStatus = blendDisolveStatus;
    }

    public void setBlendDisolveOpacity(String blendDisolveOpacity) {
        this.blendDisolveOpacity = blendDisolveOpacity;
    }

    public void setBlendDisolveDefaultFile(String blendDisolveDefaultFile) {
        this.blendDisolveDefaultFile = blendDisolveDefaultFile;
    }

    public void setBlendExclusionStatus(String blendExclusionStatus) {
        this.blendExclusionStatus = blendExclusionStatus;
    }

    public void setBlendExclusionOpacity(String blendExclusionOpacity) {
        this.blendExclusionOpacity = blendExclusionOpacity;
    }

    public void setBlendExclusionDefaultFile(String blendExclusionDefaultFile) {
        this.blendExclusionDefaultFile = blendExclusionDefaultFile;
    }

    public void setBlendHardLightStatus(String blendHardLightStatus) {
        this.blendHardLightStatus = blendHardLightStatus;
    }

    public void setBlendHardLightOpacity(String blendHardLightOpacity) {
        this.blendHardLightOpacity = blendHardLightOpacity;
    }

    public void setBlendHardLightDefaultFile(String blendHardLightDefaultFile) {
        this.blendHardLightDefaultFile = blendHardLightDefaultFile;
    }

    public void setBlendLightenStatus(String blendLightenStatus) {
        this.blendLightenStatus = blendLightenStatus;
    }

    public void setBlendLightenOpacity(String blendLightenOpacity) {
        this.blendLightenOpacity = blendLightenOpacity;
    }

    public void setBlendLightenDefaultFile(String blendLightenDefaultFile) {
        this.blendLightenDefaultFile = blendLightenDefaultFile;
    }

    public void setBlendAddStatus(String blendAddStatus) {
        this.blendAddStatus = blendAddStatus;
    }

    public void setBlendAddOpacity(String blendAddOpacity) {
        this.blendAddOpacity = blendAddOpacity;
    }

    public void setBlendAddDefaultFile(String blendAddDefaultFile) {
        this.blendAddDefaultFile = blendAddDefaultFile;
    }

    public void setBlendDivideStatus(String blendDivideStatus) {
        this.blendDivideStatus = blendDivideStatus;
    }

    public void setBlendDivideOpacity(String blendDivideOpacity) {
        this.blendDivideOpacity = blendDivideOpacity;
    }

    public void setBlendDivideDefaultFile(String blendDivideDefaultFile) {
        this.blendDivideDefaultFile = blendDivideDefaultFile;
    }

    public void setBlendMultiplyStatus(String blendMultiplyStatus) {
        this.blendMultiplyStatus = blendMultiplyStatus;
    }

    public void setBlendMultiplyOpacity(String blendMultiplyOpacity) {
        this.blendMultiplyOpacity = blendMultiplyOpacity;
    }

    public void setBlendMultiplyDefaultFile(String blendMultiplyDefaultFile) {
        this.blendMultiplyDefaultFile = blendMultiplyDefaultFile;
    }

    public void setBlendOverlayStatus(String blendOverlayStatus) {
        this.blendOverlayStatus = blendOverlayStatus;
    }

    public void setBlendOverlayOpacity(String blendOverlayOpacity) {
        this.blendOverlayOpacity = blendOverlayOpacity;
    }

    public void setBlendOverlayDefaultFile(String blendOverlayDefaultFile) {
        this.blendOverlayDefaultFile = blendOverlayDefaultFile;
    }

    public void setBlendScreenStatus(String blendScreenStatus) {
        this.blendScreenStatus = blendScreenStatus;
    }

    public void setBlendScreenOpacity(String blendScreenOpacity) {
        this.blendScreenOpacity = blendScreenOpacity;
    }

    public void setBlendScreenDefaultFile(String blendScreenDefaultFile) {
        this.blendScreenDefaultFile = blendScreenDefaultFile;
    }

    /**
     * Alpha's setters are written in the same way as the blend modes' setters.
     */
    public void setBlendAlphaStatus(String blendAlphaStatus) {
        this.blendAlphaStatus = blendAlphaStatus;
    }

    public void setBlendAlphaOpacity(String blendAlphaOpacity) {
        this.blendAlphaOpacity = blendAlphaOpacity;
    }

    public void setBlendAlphaDefaultFile(String blendAlphaDefaultFile) {
        this.blendAlphaDefaultFile = blendAlphaDefaultFile;
    }

    public void setBlendColorStatus(String blendColorStatus) {
        this.blendColorStatus = blendColorStatus;
    }

    public void setBlendColorOpacity(String blendColorOpacity) {
        this.blendColorOpacity = blendColorOpacity;
    }

    public void setBlendColorDefaultFile(String blendColorDefaultFile) {
        this.blendColorDefaultFile = blendColorDefaultFile;
    }

    public void setBlendHueStatus(String blendHueStatus) {
        this.blendHueStatus = blendHueStatus;
    }

    public void setBlendHueOpacity(String blendHueOpacity) {
        this.blendHueOpacity = blendHueOpacity;
    }

    public void setBlendHueDefaultFile(String blendHueDefaultFile) {
        this.blendHueDefaultFile = blendHueDefaultFile;
    }

    public void setBlendSaturationStatus(String blendSaturationStatus) {
        this.blendSaturationStatus = blendSaturationStatus;
    }

    public void setBlendSaturationOpacity(String blendSaturationOpacity) {
        this.blendSaturationOpacity = blendSaturationOpacity;
    }

    public void setBlendSaturationDefaultFile(String blendSaturationDefaultFile) {
        this.blendSaturationDefaultFile = blendSaturationDefaultFile;
    }

    public void setBlendLuminosityStatus(String blendLuminosityStatus) {
        this.blendLuminosityStatus = blendLuminosityStatus;
    }

    public void setBlendLuminosityOpacity(String blendLuminosityOpacity) {
        this.blendLuminosityOpacity = blendLuminosityOpacity;
    }

    public void setBlendLuminosityDefaultFile(String blendLuminosityDefaultFile) {
        this.blendLuminosityDefaultFile = blendLuminosityDefaultFile;
    }

    public void setBlendLinearBurnStatus(String blendLinearBurnStatus) {
        this.blendLinearBurnStatus = blendLinearBurnStatus;
    }

    public void setBlendLinearBurnOpacity(String blendLinearBurnOpacity) {
        this.blendLinearBurnOpacity = blendLinearBurnOpacity;
    }

    public void setBlendLinearBurnDefaultFile(String blendLinearBurnDefaultFile) {
        this.blendLinearBurnDefaultFile = blendLinearBurnDefaultFile;
    }

    public void setBlendSoftLightStatus(String blendSoftLightStatus) {
        this.blendSoftLightStatus = blendSoftLightStatus;
    }

    public void setBlendSoftLightOpacity(String blendSoftLightOpacity) {
        this.blendSoftLightOpacity = blendSoftLightOpacity;
    }

    public void setBlendSoftLightDefaultFile(String blendSoftLightDefaultFile) {
        this.blendSoftLightDefaultFile = blendSoftLightDefaultFile;
    }

    /**
     * Subtract's three setters close the class; no validation or grouping method is provided.
     */
    public void setBlendSubtractStatus(String blendSubtractStatus) {
        this.blendSubtractStatus = blendSubtractStatus;
    }

    public void setBlendSubtractOpacity(String blendSubtractOpacity) {
        this.blendSubtractOpacity = blendSubtractOpacity;
    }

    public void setBlendSubtractDefaultFile(String blendSubtractDefaultFile) {
        this.blendSubtractDefaultFile = blendSubtractDefaultFile;
    }
}
