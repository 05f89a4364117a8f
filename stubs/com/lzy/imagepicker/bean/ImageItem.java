// Stand-in for lzy ImagePicker's ImageItem: one picked image, equal to another with the same path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        return path != null ? path.equals(((ImageItem) o).path) : ((ImageItem) o).path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
