/*
 * Carries a required flag fixed at construction, plus int title, image and buttonText values and a
 * dark flag, each 0 or false until set. Every setter returns this, so calls can be chained after
 * the constructor.
 */
package com.evnonia.plink.screens.pro;

public class ProRequiredInfo {
    private final boolean required;
    private int title;
    private int image;
    private int buttonText;
    private boolean dark;

    public ProRequiredInfo setDark(boolean dark) {
        this.dark = dark;
        return this;
    }

    public boolean isDark() {
        return dark;
    }

    public ProRequiredInfo(boolean required) {
        this.required = required;
    }

    public int getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public ProRequiredInfo setTitle(int title) {
        this.title = title;
        return this;
    }

    public int getImage() {
        return image;
    }

    public ProRequiredInfo setImage(int image) {
        this.image = image;
        return this;
    }

    public int getButtonText() {
        return buttonText;
    }

    public ProRequiredInfo setButtonText(int buttonText) {
        this.buttonText = buttonText;
        return this;
    }
}
