// Stand-in for lzy ImagePicker's ImageFolder: the images of one folder of the media store.
package com.lzy.imagepicker.bean;

import java.util.ArrayList;

public class ImageFolder {
    public String name;
    public String path;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
