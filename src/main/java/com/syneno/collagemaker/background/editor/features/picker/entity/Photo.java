/*
 * Holds a photo's numeric id and file path. Equality and hashing use only the id, so two photos
 * with id 7 and different paths count as the same photo.
 */
package com.syneno.collagemaker.background.editor.features.picker.entity;

public class Photo {
    public int id;
    public String path;

    public Photo() {}

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;

        return this.id == ((Photo) o).id;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, which also ignores the path.
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
