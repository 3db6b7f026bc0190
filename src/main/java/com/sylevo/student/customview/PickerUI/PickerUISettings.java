package com.sylevo.student.customview.PickerUI;

/**
 * Options for a PickerUI, made with its Builder.
 */
public class PickerUISettings {
    private final boolean autoDismiss;

    private PickerUISettings(Builder builder) {
        autoDismiss = builder.autoDismiss;
    }

    /**
     * Whether the panel slides away once a row has been picked.
     */
    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public static class Builder {
        private boolean autoDismiss = true;

        public Builder withAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public PickerUISettings build() {
            return new PickerUISettings(this);
        }
    }
}
