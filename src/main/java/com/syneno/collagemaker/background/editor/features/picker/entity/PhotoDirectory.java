package com.syneno.collagemaker.background.editor.features.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the picker: its name, cover and photos. The picker's entry 0 is the "all photos"
 * directory that holds every photo.
 */
public class PhotoDirectory {
    public String name;
    public String coverPath;
    public List<Photo> photos = new ArrayList<>();

    public PhotoDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<Photo> getPhotos() {
        return this.photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    /** The paths of the photos, in their order, as a new list. */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : this.photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }
}
