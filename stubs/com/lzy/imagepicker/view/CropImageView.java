// Stand-in for lzy ImagePicker's CropImageView, for its crop-frame style constant only: this
// picker stand-in does not crop.
package com.lzy.imagepicker.view;

public class CropImageView {
    private CropImageView() {
    }

    public enum Style {
        RECTANGLE
    }
}
