package com.renbelia.weipai.widget.photopick.beans;

import java.io.Serializable;

/**
 * One picture of the picker. Two beans are equal when their paths are, so a bean handed back by
 * the preview screen matches the grid's bean for the same file.
 */
public class ImgBean implements Serializable {
    public String imgPath;
    private boolean selected;
    // 1-based pick order; 0 while not picked
    private int num;
    private String dirName;
    private boolean origin;

    public String getPath() {
        return imgPath;
    }

    public void setPath(String path) {
        this.imgPath = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImgBean)) {
            return false;
        }
        String other = ((ImgBean) o).imgPath;
        return imgPath == null ? other == null : imgPath.equals(other);
    }

    @Override
    public int hashCode() {
        return imgPath == null ? 0 : imgPath.hashCode();
    }
}
